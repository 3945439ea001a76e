/*
 * Binds SplashActivity's views and skip click when ButterKnife.bind is called. The constructor
 * finds each view by id, casts it into the matching field and makes a click on the skip view call
 * onClickView; unbind reverses this. The single-argument form searches the window's decor view, so
 * it finds the views only after setContentView, which is why onCreate binds after setting the
 * layout.
 */
package com.garsano.chaorenyongche.section.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so that unbind can detach the click listener from the skip view.
   */
  private View view2131231494;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mAppLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'mAppLogo'", ImageView.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    // The required lookup fails when the id is missing; its description names both the field and
    // the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.skip_view, "field 'mSkipView' and method 'onClickView'");
    target.mSkipView = Utils.castView(view, R.id.skip_view, "field 'mSkipView'", TextView.class);
    view2131231494 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on skip calls
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    target.mSplashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'mSplashHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppLogo = null;
    target.mSplashContainer = null;
    target.mSkipView = null;
    target.mSplashHolder = null;

    view2131231494.setOnClickListener(null);
    view2131231494 = null;
  }
}
