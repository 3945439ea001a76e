/*
 * A LoadSir loading state that inflates layout_loading, starts the frame animation on its image
 * and swallows retry taps while it is shown.
 */
package com.garsano.chaorenyongche.general.base.baselayoutcallback;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.kingja.loadsir.callback.Callback;
import com.garsano.chaorenyongche.R;

public class LoadingCallback extends Callback {


    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The null checks let a layout without an img view pass silently, and the cast requires
        // loading_progress to be a frame-animation drawable.
        ImageView imageView = view.findViewById(R.id.img);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.loading_progress);
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
            if (drawable != null) {
                drawable.start();
            }
        }
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
