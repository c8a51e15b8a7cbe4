/*
 * Connects AddMemberActivity's fields and click handler to its layout's views. The constructor
 * fills the search field, avatar, nickname, mobile, user-info panel and clear icon fields by id.
 * It puts debouncing listeners on iv_clear and tv_add_member that both forward to the activity's
 * onClick, which dispatches on view id. unbind clears every field and listener set here and throws
 * if run a second time.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
    private AddMemberActivity target;

    private View clearView;
    private View addMemberView;

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view is not of the given
        // class; the quoted label names the field in the message.
        target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
        target.mImg_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImg_avatar'", ImageView.class);
        target.mTv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTv_nickname'", TextView.class);
        target.mTv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTv_mobile'", TextView.class);
        target.mCon_userinfo = Utils.findRequiredViewAsType(source, R.id.con_userinfo, "field 'mCon_userinfo'", ConstraintLayout.class);
        // iv_clear is both a field and a click source, so it is found once as a plain View and
        // then cast, keeping the untyped reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIv_clear' and method 'onClick'");
        target.mIv_clear = Utils.castView(view, R.id.iv_clear, "field 'mIv_clear'", ImageView.class);
        clearView = view;
        // Clicks that arrive before the debouncing listener re-enables itself on the main thread's
        // next pass are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_add_member gets no field; keeping its view lets unbind remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onClick'");
        addMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMemberActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEt_search = null;
        target.mImg_avatar = null;
        target.mTv_nickname = null;
        target.mTv_mobile = null;
        target.mCon_userinfo = null;
        target.mIv_clear = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        clearView.setOnClickListener(null);
        clearView = null;
        addMemberView.setOnClickListener(null);
        addMemberView = null;
    }
}
