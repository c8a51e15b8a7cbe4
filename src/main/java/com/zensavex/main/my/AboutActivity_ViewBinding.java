/*
 * Connects AboutActivity to its layout. The constructor looks up the version text view and the
 * four clickable rows in a view tree, keeps the rows, and points each one at the activity's
 * onViewClicked through a debouncing listener. unbind undoes this: it clears the activity's field
 * and every listener so the views stop calling into the activity. It can run once, and a second
 * call throws.
 */
package com.zensavex.main.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvAboutUsView;

  private View layoutVersionView;

  private View tvPrivateUrlView;

  private View tvServiceView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    tvAboutUsView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onViewClicked'");
    layoutVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_url, "method 'onViewClicked'");
    tvPrivateUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above instead of on a
    // view that is already null.
    this.target = null;

    target.tvVersion = null;

    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    layoutVersionView.setOnClickListener(null);
    layoutVersionView = null;
    tvPrivateUrlView.setOnClickListener(null);
    tvPrivateUrlView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
