/*
 * Binds the return-car feedback screen's views to fields of ReturnCarFeedbackActivity and sends
 * clicks on eight of them to its single onViewClicked method. The constructor looks up each view
 * by resource id under a root view and casts it to the field's type. For each clickable view it
 * also keeps a private reference here, next to the activity field. unbind() clears every activity
 * field, detaches the click listeners through those private references and then drops them. It
 * works only once; a second call throws.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.garsano.chaorenyongche.general.util.NewOverScrollView;

public class ReturnCarFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private ReturnCarFeedbackActivity target;

  /**
   * Clickable views are held here apart from the activity's fields so that unbind() can still
   * remove their listeners after it has nulled those fields.
   */
  private View ivLeftView;

  private View rlCarPhotoOneView;

  private View rlCarPhotoTwoView;

  private View rlCarPhotoThreeView;

  private View rlCarPhotoFourView;

  private View rlCarPhotoFiveView;

  private View tvUsecarSubmitView;

  private View tvUsecarSkipView;

  @UiThread
  public ReturnCarFeedbackActivity_ViewBinding(ReturnCarFeedbackActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content. The layout must therefore be set before this runs, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCarFeedbackActivity_ViewBinding(final ReturnCarFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is not
    // found under source. A layout missing any of these ids fails at bind time instead of leaving
    // a null field.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // Looked up as a plain View first so the same instance can be cast for the field, stored for
    // unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores a repeat click that comes before the previous one has been
    // handled. It then passes the tapped view to onViewClicked. All eight clickable views share
    // that one method and are told apart only by the view argument.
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
    target.mTvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'mTvRequired'", TextView.class);
    target.mImageCarPhotoOne = Utils.findRequiredViewAsType(source, R.id.image_car_photo_one, "field 'mImageCarPhotoOne'", ImageView.class);
    // Each of the five photo slots pairs an ImageView field with a RelativeLayout wrapper; only
    // the wrapper gets a click listener.
    view = Utils.findRequiredView(source, R.id.rl_car_photo_one, "field 'mRlCarPhotoOne' and method 'onViewClicked'");
    target.mRlCarPhotoOne = Utils.castView(view, R.id.rl_car_photo_one, "field 'mRlCarPhotoOne'", RelativeLayout.class);
    rlCarPhotoOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageCarPhotoTwo = Utils.findRequiredViewAsType(source, R.id.image_car_photo_two, "field 'mImageCarPhotoTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_two, "field 'mRlCarPhotoTwo' and method 'onViewClicked'");
    target.mRlCarPhotoTwo = Utils.castView(view, R.id.rl_car_photo_two, "field 'mRlCarPhotoTwo'", RelativeLayout.class);
    rlCarPhotoTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageCarPhotoThree = Utils.findRequiredViewAsType(source, R.id.image_car_photo_three, "field 'mImageCarPhotoThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_three, "field 'mRlCarPhotoThree' and method 'onViewClicked'");
    target.mRlCarPhotoThree = Utils.castView(view, R.id.rl_car_photo_three, "field 'mRlCarPhotoThree'", RelativeLayout.class);
    rlCarPhotoThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageCarPhotoFour = Utils.findRequiredViewAsType(source, R.id.image_car_photo_four, "field 'mImageCarPhotoFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_four, "field 'mRlCarPhotoFour' and method 'onViewClicked'");
    target.mRlCarPhotoFour = Utils.castView(view, R.id.rl_car_photo_four, "field 'mRlCarPhotoFour'", RelativeLayout.class);
    rlCarPhotoFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageCarPhotoFive = Utils.findRequiredViewAsType(source, R.id.image_car_photo_five, "field 'mImageCarPhotoFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_five, "field 'mRlCarPhotoFive' and method 'onViewClicked'");
    target.mRlCarPhotoFive = Utils.castView(view, R.id.rl_car_photo_five, "field 'mRlCarPhotoFive'", RelativeLayout.class);
    rlCarPhotoFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOptional = Utils.findRequiredViewAsType(source, R.id.tv_optional, "field 'mTvOptional'", TextView.class);
    // Plain field binding with no click handling; the activity fills this list itself.
    target.mRecycleOptional = Utils.findRequiredViewAsType(source, R.id.recycle_optional, "field 'mRecycleOptional'", RecyclerView.class);
    target.mLlMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'mLlMark'", LinearLayout.class);
    target.mEdtMark = Utils.findRequiredViewAsType(source, R.id.edt_mark, "field 'mEdtMark'", EditText.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    // The submit and skip buttons also route through the same onViewClicked as the photo slots and
    // the back icon.
    view = Utils.findRequiredView(source, R.id.tv_usecar_submit, "field 'mTvUsecarSubmit' and method 'onViewClicked'");
    target.mTvUsecarSubmit = Utils.castView(view, R.id.tv_usecar_submit, "field 'mTvUsecarSubmit'", TextView.class);
    tvUsecarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usecar_skip, "field 'mTvUsecarSkip' and method 'onViewClicked'");
    target.mTvUsecarSkip = Utils.castView(view, R.id.tv_usecar_skip, "field 'mTvUsecarSkip'", TextView.class);
    tvUsecarSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll container is bound to the app's own NewOverScrollView type, so the layout must
    // declare that class for the cast to succeed.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NewOverScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCarFeedbackActivity target = this.target;
    // This guard makes unbind() one-shot: the first call clears target, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; any later use of these fields by the activity
    // will see null.
    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvRequired = null;
    target.mImageCarPhotoOne = null;
    target.mRlCarPhotoOne = null;
    target.mImageCarPhotoTwo = null;
    target.mRlCarPhotoTwo = null;
    target.mImageCarPhotoThree = null;
    target.mRlCarPhotoThree = null;
    target.mImageCarPhotoFour = null;
    target.mRlCarPhotoFour = null;
    target.mImageCarPhotoFive = null;
    target.mRlCarPhotoFive = null;
    target.mTvOptional = null;
    target.mRecycleOptional = null;
    target.mLlMark = null;
    target.mEdtMark = null;
    target.mTvCountdown = null;
    target.mTvUsecarSubmit = null;
    target.mTvUsecarSkip = null;
    target.mScrollview = null;

    // Listeners are removed through the locally kept views because the activity fields were just
    // nulled. Each listener captures target, so a listener left attached would keep the activity
    // reachable from its view.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    rlCarPhotoOneView.setOnClickListener(null);
    rlCarPhotoOneView = null;
    rlCarPhotoTwoView.setOnClickListener(null);
    rlCarPhotoTwoView = null;
    rlCarPhotoThreeView.setOnClickListener(null);
    rlCarPhotoThreeView = null;
    rlCarPhotoFourView.setOnClickListener(null);
    rlCarPhotoFourView = null;
    rlCarPhotoFiveView.setOnClickListener(null);
    rlCarPhotoFiveView = null;
    tvUsecarSubmitView.setOnClickListener(null);
    tvUsecarSubmitView = null;
    tvUsecarSkipView.setOnClickListener(null);
    tvUsecarSkipView = null;
  }
}
