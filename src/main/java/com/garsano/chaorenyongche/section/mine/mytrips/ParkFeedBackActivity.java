/*
 * Shows the park feedback layout and nothing else, without bound views, extras or listeners.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.os.Bundle;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;

public class ParkFeedBackActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_feedback);
    }
}
