/*
 * Binds IdenAuthActivity's four step and status views plus tv_next, whose click calls
 * onViewClicked with no arguments. unbind nulls those fields, removes the tv_next listener and
 * throws if called a second time.
 */
package com.garsano.chaorenyongche.section.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class IdenAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind, which relies on it being non-null.
   */
  private IdenAuthActivity target;

  private View tvNextView;

  @UiThread
  public IdenAuthActivity_ViewBinding(IdenAuthActivity target) {
    // Searches from the window decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdenAuthActivity_ViewBinding(final IdenAuthActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCertificates = Utils.findRequiredViewAsType(source, R.id.tv_certificates, "field 'mTvCertificates'", TextView.class);
    target.mTvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'mTvFace'", TextView.class);
    target.mTvAuthResult = Utils.findRequiredViewAsType(source, R.id.tv_auth_result, "field 'mTvAuthResult'", TextView.class);
    target.mLlStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'mLlStep'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // Clicks are debounced, and the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdenAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCertificates = null;
    target.mTvFace = null;
    target.mTvAuthResult = null;
    target.mLlStep = null;
    target.mTvNext = null;

    // Detaching the listener releases the callback's hold on the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
