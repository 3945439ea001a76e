package com.luck.picture.lib.config;

/**
 * Stand-in for PictureConfig of PictureSelector 2.x (not served here): request code and selection
 * mode constants.
 */
public final class PictureConfig {

    /** Multi-choice selection mode (single choice is 1). */
    public static final int MULTIPLE = 2;

    /** Default request code of a picture selection. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
