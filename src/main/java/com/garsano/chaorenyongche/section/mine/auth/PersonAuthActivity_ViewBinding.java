/*
 * Binds the personal identity authentication screen's widgets into a PersonAuthActivity, covering
 * the face check, three ID photo slots and the name and ID number inputs. Nine clickable widgets
 * send their clicks to the activity's single onViewClicked. The constructor looks up each view
 * from one root in a fixed order, assigns it to the matching activity field and stores the
 * clickable ones in dedicated fields. unbind, allowed once, later nulls the activity's fields and
 * strips those listeners so nothing from the old layout keeps the activity reachable.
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

public class PersonAuthActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null afterwards, and unbind uses that null to reject a
   * second call.
   */
  private PersonAuthActivity target;

  /**
   * These nine View fields hold the clickable widgets only so unbind can detach their listeners,
   * each of which captures the activity.
   */
  private View view2131231069;

  private View view2131231674;

  private View view2131231671;

  private View view2131231673;

  private View view2131231420;

  private View view2131231419;

  private View view2131231421;

  private View view2131231687;

  private View view2131231028;

  /**
   * The one-argument form searches the whole window from its decor view, so it only works once the
   * activity's content layout is in place.
   */
  @UiThread
  public PersonAuthActivity_ViewBinding(PersonAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAuthActivity_ViewBinding(final PersonAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not under source; the quoted text
    // is used only to name the field in that message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // Untyped lookup first, then castView, so one instance fills the typed field and is also kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // DebouncingOnClickListener ignores a click that lands before its posted re-enable runs on the
    // main thread, with that gate shared among such listeners, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same handler with the clicked view; the activity must branch
        // on that view, for example its id, to act.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast; a widget of another class throws
    // IllegalStateException naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCertificates = Utils.findRequiredViewAsType(source, R.id.tv_certificates, "field 'mTvCertificates'", TextView.class);
    target.mTvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'mTvFace'", TextView.class);
    target.mTvAuthResult = Utils.findRequiredViewAsType(source, R.id.tv_auth_result, "field 'mTvAuthResult'", TextView.class);
    target.mLlStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'mLlStep'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_face_submit, "field 'mTvFaceSubmit' and method 'onViewClicked'");
    target.mTvFaceSubmit = Utils.castView(view, R.id.tv_face_submit, "field 'mTvFaceSubmit'", TextView.class);
    view2131231674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlFaceRenzheng = Utils.findRequiredViewAsType(source, R.id.ll_face_renzheng, "field 'mLlFaceRenzheng'", LinearLayout.class);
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
    // The three photo slots repeat one pattern: a plain indicator image, a preview image, and a
    // clickable RelativeLayout that receives the tap.
    target.mImageIdcardFront = Utils.findRequiredViewAsType(source, R.id.image_idcard_front, "field 'mImageIdcardFront'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_idcard_front, "field 'mRlIdcardFront' and method 'onViewClicked'");
    target.mRlIdcardFront = Utils.castView(view, R.id.rl_idcard_front, "field 'mRlIdcardFront'", RelativeLayout.class);
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImagTakeTwo = Utils.findRequiredViewAsType(source, R.id.imag_take_two, "field 'mImagTakeTwo'", ImageView.class);
    target.mImageIdcardBack = Utils.findRequiredViewAsType(source, R.id.image_idcard_back, "field 'mImageIdcardBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_idcard_back, "field 'mRlIdcardBack' and method 'onViewClicked'");
    target.mRlIdcardBack = Utils.castView(view, R.id.rl_idcard_back, "field 'mRlIdcardBack'", RelativeLayout.class);
    view2131231419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImagTakeThree = Utils.findRequiredViewAsType(source, R.id.imag_take_three, "field 'mImagTakeThree'", ImageView.class);
    target.mImageIdcardHand = Utils.findRequiredViewAsType(source, R.id.image_idcard_hand, "field 'mImageIdcardHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_idcard_hand, "field 'mRlIdcardHand' and method 'onViewClicked'");
    target.mRlIdcardHand = Utils.castView(view, R.id.rl_idcard_hand, "field 'mRlIdcardHand'", RelativeLayout.class);
    view2131231421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    target.mEdtIdcardNum = Utils.findRequiredViewAsType(source, R.id.edt_idcard_num, "field 'mEdtIdcardNum'", EditText.class);
    target.mLlIdcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'mLlIdcard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_idcard_submit, "field 'mTvIdcardSubmit' and method 'onViewClicked'");
    target.mTvIdcardSubmit = Utils.castView(view, R.id.tv_idcard_submit, "field 'mTvIdcardSubmit'", TextView.class);
    view2131231687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast here checks against RelativeLayout, so the ll_idcard_renzheng element must be a
    // RelativeLayout or a subclass of it, or binding fails.
    target.mLlIdcardRenzheng = Utils.findRequiredViewAsType(source, R.id.ll_idcard_renzheng, "field 'mLlIdcardRenzheng'", RelativeLayout.class);
    // Last clickable binding; if any earlier lookup had thrown, this listener and all later fields
    // would stay unset while earlier ones remain assigned.
    view = Utils.findRequiredView(source, R.id.image_face, "field 'mImageFace' and method 'onViewClicked'");
    target.mImageFace = Utils.castView(view, R.id.image_face, "field 'mImageFace'", ImageView.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException; this.target is nulled before anything else, so a
   * repeat fails even after a partial run.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the old views be released; code touching these fields after
    // unbind sees null.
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
    target.mTvType = null;
    target.mTvFaceSubmit = null;
    target.mLlFaceRenzheng = null;
    target.mImagStatus = null;
    target.mTvFaceStatus = null;
    target.mTvFaceDetail = null;
    target.mTvFaceStatusSubmit = null;
    target.mRlFaceStatus = null;
    target.mImagTakeOne = null;
    target.mImageIdcardFront = null;
    target.mRlIdcardFront = null;
    target.mImagTakeTwo = null;
    target.mImageIdcardBack = null;
    target.mRlIdcardBack = null;
    target.mImagTakeThree = null;
    target.mImageIdcardHand = null;
    target.mRlIdcardHand = null;
    target.mTvOne = null;
    target.mEdtName = null;
    target.mLlName = null;
    target.mEdtIdcardNum = null;
    target.mLlIdcard = null;
    target.mTvIdcardSubmit = null;
    target.mLlIdcardRenzheng = null;
    target.mImageFace = null;

    // The constructor sets all nine view fields before returning, so none is null here; clearing
    // each listener removes the anonymous class that still references the activity.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231674.setOnClickListener(null);
    view2131231674 = null;
    view2131231671.setOnClickListener(null);
    view2131231671 = null;
    view2131231673.setOnClickListener(null);
    view2131231673 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
  }
}
