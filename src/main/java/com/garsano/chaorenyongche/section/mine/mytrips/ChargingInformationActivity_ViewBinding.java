/*
 * Connects each view field of ChargingInformationActivity to the view with the matching id under a
 * root view, and later clears those fields again. The constructors look up all 29 views in one
 * pass and fail fast on any view that is absent or of the wrong type. unbind nulls every field, so
 * the activity no longer holds the views. The activity gets one of these from ButterKnife.bind and
 * calls unbind in onDestroy.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

import pl.droidsonroids.gif.GifImageView;

public class ChargingInformationActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private ChargingInformationActivity target;

    @UiThread
    public ChargingInformationActivity_ViewBinding(ChargingInformationActivity target) {
        // With no root given, the window's decor view is used, so lookups search the whole
        // activity window and setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargingInformationActivity_ViewBinding(ChargingInformationActivity target, View source) {
        this.target = target;

        // statusBar is fetched as a plain View with no type check; every other lookup also casts
        // to the declared class and throws IllegalStateException if the view is of another type.
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        // The quoted field text is used only in the IllegalStateException message ButterKnife
        // throws when the id is not found.
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mAllKilometre = Utils.findRequiredViewAsType(source, R.id.allKilometre, "field 'mAllKilometre'", TextView.class);
        target.mAllTime = Utils.findRequiredViewAsType(source, R.id.allTime, "field 'mAllTime'", TextView.class);
        target.tv_rent_type_title = Utils.findRequiredViewAsType(source, R.id.tv_rent_type_title, "field 'tv_rent_type_title'", TextView.class);
        target.tv_rent_type_content = Utils.findRequiredViewAsType(source, R.id.tv_rent_type_content, "field 'tv_rent_type_content'", TextView.class);
        target.rl_rent_type = Utils.findRequiredViewAsType(source, R.id.rl_rent_type, "field 'rl_rent_type'", RelativeLayout.class);
        target.tv_out_mile_title = Utils.findRequiredViewAsType(source, R.id.tv_out_mile_title, "field 'tv_out_mile_title'", TextView.class);
        target.tv_out_mile_content = Utils.findRequiredViewAsType(source, R.id.tv_out_mile_content, "field 'tv_out_mile_content'", TextView.class);
        target.rl_miles_out = Utils.findRequiredViewAsType(source, R.id.rl_miles_out, "field 'rl_miles_out'", RelativeLayout.class);
        target.tv_out_time_title = Utils.findRequiredViewAsType(source, R.id.tv_out_time_title, "field 'tv_out_time_title'", TextView.class);
        target.tv_out_time_content = Utils.findRequiredViewAsType(source, R.id.tv_out_time_content, "field 'tv_out_time_content'", TextView.class);
        target.rl_time_out = Utils.findRequiredViewAsType(source, R.id.rl_time_out, "field 'rl_time_out'", RelativeLayout.class);
        target.mTvKilometreFeeUnivalent = Utils.findRequiredViewAsType(source, R.id.tv_kilometreFee_univalent, "field 'mTvKilometreFeeUnivalent'", TextView.class);
        target.mKilometreFee = Utils.findRequiredViewAsType(source, R.id.kilometreFee, "field 'mKilometreFee'", TextView.class);
        target.rl_miles = Utils.findRequiredViewAsType(source, R.id.rl_miles, "field 'rl_miles'", RelativeLayout.class);
        target.mTvTimeFeeUnivalent = Utils.findRequiredViewAsType(source, R.id.tv_timeFee_univalent, "field 'mTvTimeFeeUnivalent'", TextView.class);
        target.mTimeFee = Utils.findRequiredViewAsType(source, R.id.timeFee, "field 'mTimeFee'", TextView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.mReturnCarFee = Utils.findRequiredViewAsType(source, R.id.returnCarFee, "field 'mReturnCarFee'", TextView.class);
        target.mRlRemotePic = Utils.findRequiredViewAsType(source, R.id.rl_remote_pic, "field 'mRlRemotePic'", RelativeLayout.class);
        target.mInsurance = Utils.findRequiredViewAsType(source, R.id.insurance, "field 'mInsurance'", TextView.class);
        // All lookups happen at bind time, so a layout missing any one of these ids fails in
        // onCreate rather than when the field is first used.
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargingInformationActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        // After this the activity's view fields all read null, so code that runs later must not
        // rely on them.
        target.mStatusBar = null;
        target.mIvLeft = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mTvNum = null;
        target.mToolbar = null;
        target.mGifImageView = null;
        target.mAllKilometre = null;
        target.mAllTime = null;
        target.tv_rent_type_title = null;
        target.tv_rent_type_content = null;
        target.rl_rent_type = null;
        target.tv_out_mile_title = null;
        target.tv_out_mile_content = null;
        target.rl_miles_out = null;
        target.tv_out_time_title = null;
        target.tv_out_time_content = null;
        target.rl_time_out = null;
        target.mTvKilometreFeeUnivalent = null;
        target.mKilometreFee = null;
        target.rl_miles = null;
        target.mTvTimeFeeUnivalent = null;
        target.mTimeFee = null;
        target.rl_time = null;
        target.mReturnCarFee = null;
        target.mRlRemotePic = null;
        target.mInsurance = null;
        target.mTotal = null;
    }
}
