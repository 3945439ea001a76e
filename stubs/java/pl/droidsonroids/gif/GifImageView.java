package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for GifImageView of android-gif-drawable (its native decoder doesn't load here): an
 * ImageView that plays an animated android:src through the framework's decoder (API 28+);
 * otherwise it shows the picture as a plain ImageView does.
 */
public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            playAnimated(attrs.getAttributeResourceValue(ANDROID_NS, "src", 0));
        }
    }

    private void playAnimated(int resId) {
        if (resId == 0 || Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            if (drawable instanceof AnimatedImageDrawable) {
                setImageDrawable(drawable);
                ((AnimatedImageDrawable) drawable).start();
            }
        } catch (Exception e) {
            // 解码失败时保留ImageView自己加载的图片
        }
    }
}
