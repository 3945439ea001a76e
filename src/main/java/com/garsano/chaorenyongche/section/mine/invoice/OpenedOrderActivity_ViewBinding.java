/*
 * Assigns the activity's view fields from a view hierarchy and later clears them, as an Unbinder.
 * The one-argument constructor searches the window's decor view, while the two-argument form
 * searches any given root. unbind nulls the same fields and refuses to run a second time.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsano.chaorenyongche.R;

public class OpenedOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind treats null here as a sign of a repeated
     * call.
     */
    private OpenedOrderActivity target;

    @UiThread
    public OpenedOrderActivity_ViewBinding(OpenedOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenedOrderActivity_ViewBinding(OpenedOrderActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class throws, and the
        // quoted field name is what appears in that error.
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyHistory = Utils.findRequiredViewAsType(source, R.id.recy_history, "field 'mRecyHistory'", RecyclerView.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenedOrderActivity target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference also stops this binder from keeping the activity reachable.
        this.target = null;

        target.mStatusBar = null;
        target.mIvLeft = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mTvNum = null;
        target.mToolbar = null;
        target.mRecyHistory = null;
        target.mSmartRefresh = null;
    }
}
