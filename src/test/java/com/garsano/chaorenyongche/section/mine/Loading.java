package com.garsano.chaorenyongche.section.mine;

import android.app.Dialog;

import com.garsano.chaorenyongche.R;

import org.robolectric.shadows.ShadowDialog;

/** The app's loading dialog, which HttpUtils keeps on screen until the reply of a request has been handled. */
public final class Loading {
    private Loading() {
    }

    public static boolean showing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_progress_loading) != null) {
                return true;
            }
        }
        return false;
    }
}
