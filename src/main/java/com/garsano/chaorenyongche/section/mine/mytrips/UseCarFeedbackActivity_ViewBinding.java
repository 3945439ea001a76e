/*
 * Looks up every view the feedback activity needs from an inflated layout, stores each one in the
 * activity's fields, and wires eight of them to the activity's single onViewClicked handler. The
 * constructor does all the lookups at once, so it must run after the activity's content view is
 * set. It throws if any listed id is missing or has the wrong type. The views that take clicks are
 * also kept in this object's own fields, and unbind uses them to detach the listeners after it has
 * cleared every field on the activity.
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

/**
 * Serves one activity. Once unbind has run, the target is null and this instance cannot bind
 * again.
 */
public class UseCarFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it both to reach the fields it clears and
   * to tell whether it has already run.
   */
  private UseCarFeedbackActivity target;

  /**
   * Each of these eight fields keeps a view that received a click listener. unbind can then call
   * setOnClickListener(null) on it even after the activity's matching field has been nulled.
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
  public UseCarFeedbackActivity_ViewBinding(UseCarFeedbackActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the window are found,
    // toolbar included. The window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarFeedbackActivity_ViewBinding(final UseCarFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent. The quoted string names
    // the field and method in that message and changes nothing else.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // For views that also take a click, lookup and cast are split. The plain View is kept for the
    // listener, and castView checks the type separately, throwing if the layout declares a
    // different class.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled
    // on the main thread. A double tap on submit or a photo slot therefore calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight listeners call the same method with the clicked view, so the activity has to
        // branch on the view's id. A new clickable view here needs a matching case there.
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need a
    // field but no listener.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'mTvRequired'", TextView.class);
    target.mImageCarPhotoOne = Utils.findRequiredViewAsType(source, R.id.image_car_photo_one, "field 'mImageCarPhotoOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_one, "field 'mRlCarPhotoOne' and method 'onViewClicked'");
    target.mRlCarPhotoOne = Utils.castView(view, R.id.rl_car_photo_one, "field 'mRlCarPhotoOne'", RelativeLayout.class);
    rlCarPhotoOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImageCarPhotoTwo = Utils.findRequiredViewAsType(source, R.id.image_car_photo_two, "field 'mImageCarPhotoTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_two, "field 'mRlCarPhotoTwo' and method 'onViewClicked'");
    target.mRlCarPhotoTwo = Utils.castView(view, R.id.rl_car_photo_two, "field 'mRlCarPhotoTwo'", RelativeLayout.class);
    rlCarPhotoTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImageCarPhotoThree = Utils.findRequiredViewAsType(source, R.id.image_car_photo_three, "field 'mImageCarPhotoThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_three, "field 'mRlCarPhotoThree' and method 'onViewClicked'");
    target.mRlCarPhotoThree = Utils.castView(view, R.id.rl_car_photo_three, "field 'mRlCarPhotoThree'", RelativeLayout.class);
    rlCarPhotoThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImageCarPhotoFour = Utils.findRequiredViewAsType(source, R.id.image_car_photo_four, "field 'mImageCarPhotoFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_four, "field 'mRlCarPhotoFour' and method 'onViewClicked'");
    target.mRlCarPhotoFour = Utils.castView(view, R.id.rl_car_photo_four, "field 'mRlCarPhotoFour'", RelativeLayout.class);
    rlCarPhotoFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mImageCarPhotoFive = Utils.findRequiredViewAsType(source, R.id.image_car_photo_five, "field 'mImageCarPhotoFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_photo_five, "field 'mRlCarPhotoFive' and method 'onViewClicked'");
    target.mRlCarPhotoFive = Utils.castView(view, R.id.rl_car_photo_five, "field 'mRlCarPhotoFive'", RelativeLayout.class);
    rlCarPhotoFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvOptional = Utils.findRequiredViewAsType(source, R.id.tv_optional, "field 'mTvOptional'", TextView.class);
    target.mRecycleOptional = Utils.findRequiredViewAsType(source, R.id.recycle_optional, "field 'mRecycleOptional'", RecyclerView.class);
    target.mLlMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'mLlMark'", LinearLayout.class);
    target.mEdtMark = Utils.findRequiredViewAsType(source, R.id.edt_mark, "field 'mEdtMark'", EditText.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_usecar_submit, "field 'mTvUsecarSubmit' and method 'onViewClicked'");
    target.mTvUsecarSubmit = Utils.castView(view, R.id.tv_usecar_submit, "field 'mTvUsecarSubmit'", TextView.class);
    tvUsecarSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usecar_skip, "field 'mTvUsecarSkip' and method 'onViewClicked'");
    target.mTvUsecarSkip = Utils.castView(view, R.id.tv_usecar_skip, "field 'mTvUsecarSkip'", TextView.class);
    tvUsecarSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The cast targets the project's NewOverScrollView, so the layout's scroll view must be that
    // class or this line throws.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NewOverScrollView.class);
    // Photo slot six and the container named for slot five get fields only and no click listener,
    // so taps on them never reach onViewClicked.
    target.mRlCarPhotoSix = Utils.findRequiredViewAsType(source, R.id.rl_car_photo_six, "field 'mRlCarPhotoSix'", RelativeLayout.class);
    target.mLlCarPhotoFive = Utils.findRequiredViewAsType(source, R.id.ll_car_photo_five, "field 'mLlCarPhotoFive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before nulling the field, so the clearing below can still
    // reach the activity.
    UseCarFeedbackActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it keeps no view references past unbind. Any
    // activity code that runs later must null-check these fields.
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
    target.mRlCarPhotoSix = null;
    target.mLlCarPhotoFive = null;

    // Listeners are removed through the views stored here, because the activity's own fields were
    // nulled above. This drops each listener's reference back to the activity.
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
