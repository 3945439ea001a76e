package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK (vendor jar, not served here): an image from a drawable resource. */
public class UMImage {

    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
