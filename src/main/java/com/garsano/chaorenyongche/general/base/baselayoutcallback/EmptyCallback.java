/*
 * A LoadSir empty-state page built from layout_empty. The three-argument constructor can override
 * its message, its secondary text and its image, while the no-argument form keeps what the layout
 * defines. The overrides are applied in onAttach, after the three views are looked up.
 */
package com.garsano.chaorenyongche.general.base.baselayoutcallback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;

public class EmptyCallback extends Callback {
    private ImageView mImagEmpty;
    private TextView mTvEmpty;
    private TextView mTvCommitEmpty;

    /**
     * imageR is a drawable resource id, and 0 means keep the layout's own image.
     */
    public EmptyCallback(String empty,String emptyCommit,int imageR){
        this.empty=empty;
        this.emptyCommit=emptyCommit;
        this.imageR=imageR;
    }

    public EmptyCallback(){

    }
    String empty;
    String emptyCommit;
    int imageR=0;
    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        mImagEmpty = view.findViewById(R.id.imag_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mTvCommitEmpty = view.findViewById(R.id.tv_commit_empty);
        // A null or empty string leaves the layout's text in place, so a caller can override only
        // one of the two lines.
        if(!TextUtils.isEmpty(empty)){
            mTvEmpty.setText(empty);
        }
        if(!TextUtils.isEmpty(emptyCommit)){
            mTvCommitEmpty.setText(emptyCommit);
        }

        // The image is loaded through Glide with the application instance, not the attach context.
        if(imageR!=0){
            Glide.with(ZXApplication.getInstance()).load(imageR).into(mImagEmpty);
        }
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
