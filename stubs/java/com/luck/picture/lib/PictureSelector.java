package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (not served here). Instead of its own picker screens it hands
 * on to the framework: the system gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE),
 * and turns what comes back into LocalMedia in obtainMultipleResult().
 */
public final class PictureSelector {

    /** The last selection started; its result is read back by obtainMultipleResult(). */
    static PictureSelectionModel sLastRequest;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the system gallery. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, false);
    }

    /** Takes a picture with the system camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, true);
    }

    /** For openExternalPreview (the theme is the system viewer's own). */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, 1, false).theme(themeStyleId);
    }

    /**
     * The selection of the last openGallery/openCamera: in multiple mode the media passed to
     * selectionMedia() followed by the new picks (at most maxSelectNum, the newest kept), in
     * single mode only the new pick.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = sLastRequest;
        if (request == null) {
            return new ArrayList<>();
        }
        return request.obtainResult(data);
    }
}
