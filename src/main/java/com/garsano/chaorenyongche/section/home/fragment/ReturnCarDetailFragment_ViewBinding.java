/*
 * Looks up the fragment's two required views in the inflated layout and stores them in its fields,
 * then clears those fields on unbind. A binding may be unbound only once, since a second call
 * throws IllegalStateException.
 */
package com.garsano.chaorenyongche.section.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garsano.chaorenyongche.R;

public class ReturnCarDetailFragment_ViewBinding implements Unbinder {
  private ReturnCarDetailFragment target;

  @UiThread
  public ReturnCarDetailFragment_ViewBinding(ReturnCarDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an exception naming the
    // field.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImageDotDescription = Utils.findRequiredViewAsType(source, R.id.image_dot_description, "field 'mImageDotDescription'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCarDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind is detected by the check above.
    this.target = null;

    target.mTvContent = null;
    target.mImageDotDescription = null;
  }
}
