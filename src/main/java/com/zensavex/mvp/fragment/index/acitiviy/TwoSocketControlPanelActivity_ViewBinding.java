/*
 * Connects the two-socket control panel screen to its layout. The constructor looks up the title,
 * the icon, three checkboxes and a linear container by id, and stores them in the activity's
 * fields. It then routes taps on the lin_more and lin_back views to the activity's single onClick
 * method. The views that carry listeners are kept in fields so that unbind can detach them later,
 * and unbind can succeed only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class TwoSocketControlPanelActivity_ViewBinding implements Unbinder {
	private TwoSocketControlPanelActivity target;

	private View viewLinMore;
	private View viewLinBack;

	/**
	 * Uses the window's decor view as the search root, so the activity's content view must already
	 * be set when this runs.
	 */
	@UiThread
	public TwoSocketControlPanelActivity_ViewBinding(TwoSocketControlPanelActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TwoSocketControlPanelActivity_ViewBinding(final TwoSocketControlPanelActivity target, View source) {
		this.target = target;

		View view;
		target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
		target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
		target.mCheckbox_one = Utils.findRequiredViewAsType(source, R.id.checkbox_one, "field 'mCheckbox_one'", CheckBox.class);
		target.mCheckbox_two = Utils.findRequiredViewAsType(source, R.id.checkbox_two, "field 'mCheckbox_two'", CheckBox.class);
		target.mCheckbox_three = Utils.findRequiredViewAsType(source, R.id.checkbox_three, "field 'mCheckbox_three'", CheckBox.class);
		target.mLin_three = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'mLin_three'", LinearLayout.class);
		// findRequiredView fails with an error that names onClick if the id is missing from the
		// layout, so a layout edit that drops lin_more or lin_back breaks binding at once.
		view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
		viewLinMore = view;
		// The debouncing listener filters rapid repeat taps before they reach target.onClick,
		// which tells the two views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
		viewLinBack = view;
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
		TwoSocketControlPanelActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of repeating the nulling on a
		// released activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTv_title = null;
		target.mImg_icon = null;
		target.mCheckbox_one = null;
		target.mCheckbox_two = null;
		target.mCheckbox_three = null;
		target.mLin_three = null;

		viewLinMore.setOnClickListener(null);
		viewLinMore = null;
		viewLinBack.setOnClickListener(null);
		viewLinBack = null;
	}
}
