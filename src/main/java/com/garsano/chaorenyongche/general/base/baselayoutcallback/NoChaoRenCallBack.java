/*
 * A LoadSir state that shows layout_no_chaoren_data in place of content and has no extra
 * behaviour.
 */
package com.garsano.chaorenyongche.general.base.baselayoutcallback;

import com.kingja.loadsir.callback.Callback;
import com.garsano.chaorenyongche.R;

public class NoChaoRenCallBack  extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_no_chaoren_data;
    }
}
