/*
 * Binds the unbind-and-pair screen's three views into the activity's fields. Taps on tv_next go to
 * the activity's onClick through a debouncing listener that filters rapid repeat taps. unbind
 * later nulls those fields and removes the listener.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class UnBindAndNetActivity_ViewBinding implements Unbinder {
	private UnBindAndNetActivity target;

	private View viewTvNext;

	@UiThread
	public UnBindAndNetActivity_ViewBinding(UnBindAndNetActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UnBindAndNetActivity_ViewBinding(final UnBindAndNetActivity target, View source) {
		this.target = target;

		View view;
		// tv_next is both a field and a click target. It is looked up once, cast to TextView for
		// the field, and kept so that unbind can detach its listener.
		view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTv_next' and method 'onClick'");
		target.mTv_next = Utils.castView(view, R.id.tv_next, "field 'mTv_next'", TextView.class);
		viewTvNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
		target.mTv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'mTv_operate'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UnBindAndNetActivity target = this.target;
		// A second unbind throws because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTv_next = null;
		target.mImg_icon = null;
		target.mTv_operate = null;

		viewTvNext.setOnClickListener(null);
		viewTvNext = null;
	}
}
