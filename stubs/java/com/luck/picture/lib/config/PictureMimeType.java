package com.luck.picture.lib.config;

/**
 * Stand-in for PictureMimeType of PictureSelector 2.x (not served here): media kinds (1 image,
 * 2 video, 3 audio) and the mapping from a mime type to its kind.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    /** Kind of a mime type such as "image/jpeg": 1 image, 2 video, 3 audio. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
