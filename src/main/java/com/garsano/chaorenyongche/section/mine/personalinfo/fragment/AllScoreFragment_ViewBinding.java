/*
 * Assigns AllScoreFragment's two view fields from a layout by id, and clears them on unbind. The
 * constructor looks up recyclerView and smart_refresh through findRequiredViewAsType, which throws
 * if a view is missing or has the wrong type. unbind works once; target is nulled so a second call
 * throws.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsano.chaorenyongche.R;

public class AllScoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null as the already-cleared marker.
   */
  private AllScoreFragment target;

  @UiThread
  public AllScoreFragment_ViewBinding(AllScoreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllScoreFragment target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment holding views after onDestroyView.
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
  }
}
