/*
 * A LoadSir no-data state backed by layout_no_data, with no behaviour beyond the layout.
 */
package com.garsano.chaorenyongche.general.base.baselayoutcallback;

import com.kingja.loadsir.callback.Callback;
import com.garsano.chaorenyongche.R;

public class NoDataCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_no_data;
    }
}
