/*
 * Connects FaceAuthActivity's annotated fields to views in its layout and sends clicks on ivLeft
 * and tv_next to onViewClicked. The one-argument constructor searches under the activity's window
 * decor view. The two-argument constructor does the work and fails at once through Utils when a
 * required view is missing or has the wrong type. unbind reverses all of it: it nulls every field,
 * detaches both listeners and can run only once.
 */
package com.garsano.chaorenyongche.section.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class FaceAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to tell whether bindings were already
   * cleared.
   */
  private FaceAuthActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View ivLeftView;
  private View tvNextView;

  @UiThread
  public FaceAuthActivity_ViewBinding(FaceAuthActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthActivity_ViewBinding(final FaceAuthActivity target, View source) {
    this.target = target;

    View view;
    // mStatusBar is a plain View, so no cast is needed.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // The description names both the field and the method and is used in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before passing the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCertificates = Utils.findRequiredViewAsType(source, R.id.tv_certificates, "field 'mTvCertificates'", TextView.class);
    target.mTvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'mTvFace'", TextView.class);
    target.mTvAuthResult = Utils.findRequiredViewAsType(source, R.id.tv_auth_result, "field 'mTvAuthResult'", TextView.class);
    target.mLlStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'mLlStep'", LinearLayout.class);
    target.mImageFace = Utils.findRequiredViewAsType(source, R.id.image_face, "field 'mImageFace'", ImageView.class);
    target.mImagStatus = Utils.findRequiredViewAsType(source, R.id.imag_status, "field 'mImagStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_status_content, "field 'mTvStatusContent'", TextView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.mTvFaceButtom = Utils.findRequiredViewAsType(source, R.id.tv_face_buttom, "field 'mTvFaceButtom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released while the rest of unbind runs.
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvCertificates = null;
    target.mTvFace = null;
    target.mTvAuthResult = null;
    target.mLlStep = null;
    target.mImageFace = null;
    target.mImagStatus = null;
    target.mTvStatus = null;
    target.mTvStatusContent = null;
    target.mLlStatus = null;
    target.mTvFaceButtom = null;
    target.mTvNext = null;

    // Removing the listeners drops the views' references to the anonymous callbacks, which hold
    // the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
