/*
 * Binds the driving-licence authentication screen's widgets into fields of a DrivingAuthActivity
 * and routes the clicks of six of them to that activity's onViewClicked. The constructor resolves
 * every view from one root in a fixed order and stores each clickable view in its own field. Those
 * fields exist so that unbind can later detach the listeners. unbind then nulls the activity's
 * fields and the listeners, and it may run only once per binding.
 */
package com.garsano.chaorenyongche.section.mine.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class DrivingAuthActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null here means the bindings were already cleared.
   */
  private DrivingAuthActivity target;

  /**
   * Each of these View fields keeps one clickable widget alive only so unbind can remove its
   * listener, since that listener captures the activity.
   */
  private View view2131231069;

  private View view2131231671;

  private View view2131231673;

  private View view2131231414;

  private View view2131231413;

  private View view2131231661;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public DrivingAuthActivity_ViewBinding(DrivingAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivingAuthActivity_ViewBinding(final DrivingAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the quoted text only
    // names the field in that error message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // Clickable views are fetched untyped first so the same instance can be cast into its field
    // and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable runs
    // on the main thread, and that gate is shared across such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to one onViewClicked, so the activity must tell them apart
        // by the passed view, for example by its id.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType looks up and casts in one step; a widget of the wrong class fails
    // with IllegalStateException instead of a ClassCastException later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCertificates = Utils.findRequiredViewAsType(source, R.id.tv_certificates, "field 'mTvCertificates'", TextView.class);
    target.mTvAuthResult = Utils.findRequiredViewAsType(source, R.id.tv_auth_result, "field 'mTvAuthResult'", TextView.class);
    target.mLlStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'mLlStep'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mImagStatus = Utils.findRequiredViewAsType(source, R.id.imag_status, "field 'mImagStatus'", ImageView.class);
    target.mTvFaceStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_status, "field 'mTvFaceStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_face_detail, "field 'mTvFaceDetail' and method 'onViewClicked'");
    target.mTvFaceDetail = Utils.castView(view, R.id.tv_face_detail, "field 'mTvFaceDetail'", TextView.class);
    view2131231671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_status_submit, "field 'mTvFaceStatusSubmit' and method 'onViewClicked'");
    target.mTvFaceStatusSubmit = Utils.castView(view, R.id.tv_face_status_submit, "field 'mTvFaceStatusSubmit'", TextView.class);
    view2131231673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlFaceStatus = Utils.findRequiredViewAsType(source, R.id.rl_face_status, "field 'mRlFaceStatus'", RelativeLayout.class);
    target.mImagTakeOne = Utils.findRequiredViewAsType(source, R.id.imag_take_one, "field 'mImagTakeOne'", ImageView.class);
    target.mImageDrivingFront = Utils.findRequiredViewAsType(source, R.id.image_driving_front, "field 'mImageDrivingFront'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_driving_front, "field 'mRlDrivingFront' and method 'onViewClicked'");
    target.mRlDrivingFront = Utils.castView(view, R.id.rl_driving_front, "field 'mRlDrivingFront'", RelativeLayout.class);
    view2131231414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImagTakeTwo = Utils.findRequiredViewAsType(source, R.id.imag_take_two, "field 'mImagTakeTwo'", ImageView.class);
    target.mImageDrivingBack = Utils.findRequiredViewAsType(source, R.id.image_driving_back, "field 'mImageDrivingBack'", ImageView.class);
    // The error text names mRlIdcardBack while the id reads rl_driving_back, so a missing view
    // here is reported under that field name.
    view = Utils.findRequiredView(source, R.id.rl_driving_back, "field 'mRlIdcardBack' and method 'onViewClicked'");
    target.mRlIdcardBack = Utils.castView(view, R.id.rl_driving_back, "field 'mRlIdcardBack'", RelativeLayout.class);
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDrivingRenzheng = Utils.findRequiredViewAsType(source, R.id.ll_driving_renzheng, "field 'mLlDrivingRenzheng'", LinearLayout.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtIsueDate = Utils.findRequiredViewAsType(source, R.id.edt_isue_date, "field 'mEdtIsueDate'", EditText.class);
    target.mEdtQuasiVehicle = Utils.findRequiredViewAsType(source, R.id.edt_quasi_vehicle, "field 'mEdtQuasiVehicle'", EditText.class);
    target.mEdtValidityVehicle = Utils.findRequiredViewAsType(source, R.id.edt_validity_vehicle, "field 'mEdtValidityVehicle'", EditText.class);
    target.mEdtFileNum = Utils.findRequiredViewAsType(source, R.id.edt_file_num, "field 'mEdtFileNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_driving_submit, "field 'mTvDrivingSubmit' and method 'onViewClicked'");
    target.mTvDrivingSubmit = Utils.castView(view, R.id.tv_driving_submit, "field 'mTvDrivingSubmit'", TextView.class);
    view2131231661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDrivingData = Utils.findRequiredViewAsType(source, R.id.ll_driving_data, "field 'mLlDrivingData'", LinearLayout.class);
    // If any lookup above throws, the constructor aborts with earlier fields and listeners already
    // assigned; for example, a missing tv_driving_submit leaves everything up to mEdtFileNum
    // bound.
    target.mEdtDrvingLinceNum = Utils.findRequiredViewAsType(source, R.id.edt_drving_lince_num, "field 'mEdtDrvingLinceNum'", EditText.class);
  }

  /**
   * Calling this twice throws; this.target is cleared before the rest runs, so a repeat call fails
   * even if a later step throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    DrivingAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views from the torn-down layout; any
    // use of them after unbind sees null.
    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvCertificates = null;
    target.mTvAuthResult = null;
    target.mLlStep = null;
    target.mTvType = null;
    target.mImagStatus = null;
    target.mTvFaceStatus = null;
    target.mTvFaceDetail = null;
    target.mTvFaceStatusSubmit = null;
    target.mRlFaceStatus = null;
    target.mImagTakeOne = null;
    target.mImageDrivingFront = null;
    target.mRlDrivingFront = null;
    target.mImagTakeTwo = null;
    target.mImageDrivingBack = null;
    target.mRlIdcardBack = null;
    target.mLlDrivingRenzheng = null;
    target.mTvOne = null;
    target.mEdtName = null;
    target.mEdtIsueDate = null;
    target.mEdtQuasiVehicle = null;
    target.mEdtValidityVehicle = null;
    target.mEdtFileNum = null;
    target.mTvDrivingSubmit = null;
    target.mLlDrivingData = null;
    target.mEdtDrvingLinceNum = null;

    // All six view fields were set by the constructor, so these calls cannot meet null; removing
    // each listener cuts the view-to-activity link the anonymous class holds.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231671.setOnClickListener(null);
    view2131231671 = null;
    view2131231673.setOnClickListener(null);
    view2131231673 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
    view2131231661.setOnClickListener(null);
    view2131231661 = null;
  }
}
