/*
 * Wires MeInfoActivity to its layout. The constructor finds six required views by id, stores four
 * of them on the activity, and forwards clicks from five to onViewClicked through debouncing
 * listeners. unbind clears the activity's fields and removes each listener, and it can run only
 * once.
 */
package com.zensavex.main.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeInfoActivity_ViewBinding implements Unbinder {
  private MeInfoActivity target;

  private View imgHeadView;

  private View tvNicknameView;

  private View tvUsernameView;

  private View tvUpdatePassView;

  private View tvLoginOutView;

  public MeInfoActivity_ViewBinding(MeInfoActivity target) {
    // Takes the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MeInfoActivity_ViewBinding(final MeInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once and then cast, so a view of the
    // wrong type fails with a message naming the field.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password and logout rows have no field on the activity, so only the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_update_pass, "method 'onViewClicked'");
    tvUpdatePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second call fails at the check above rather than on views that
    // are already cleared.
    this.target = null;

    target.imgHead = null;
    target.tvNickname = null;
    target.username = null;
    target.tvUsername = null;

    // Removing the listeners stops late clicks from reaching the activity after its fields are
    // cleared.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    tvUpdatePassView.setOnClickListener(null);
    tvUpdatePassView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
