/*
 * A LoadSir error state that only supplies layout_error and adds no behaviour of its own.
 */
package com.garsano.chaorenyongche.general.base.baselayoutcallback;

import com.kingja.loadsir.callback.Callback;
import com.garsano.chaorenyongche.R;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
