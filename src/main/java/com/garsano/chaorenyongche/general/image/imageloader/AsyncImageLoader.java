package com.garsano.chaorenyongche.general.image.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.AppLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * All members are static, so the map, the list and the option sets are shared by every caller in
 * the process.
 */
public class AsyncImageLoader {
    /**
     * Maps each view to the url of its pending avatar load; the entry is removed once that load
     * ends or another kind of request is made for the view.
     */
    static HashMap<View, String> mImageHash = new HashMap<View, String>();

    /**
     * Holds each URI that has completed at least once, across all views; it is wrapped as a
     * synchronized list so that each contains and add call is atomic.
     */
    private static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    /**
     * A single listener instance serves every avatar load; it keeps no state of its own and reads
     * the two static collections.
     */
    private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Avatar options: the default head is shown while loading, for an empty uri and on failure;
     * the image is cached in memory and on disk, has EXIF orientation applied, is scaled exactly
     * to the view and is decoded as RGB_565 (two bytes per pixel, no alpha).
     */
    private static DisplayImageOptions avaterOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_head)
            .showImageForEmptyUri(R.drawable.ic_default_head)
            .showImageOnFail(R.drawable.ic_default_head)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Same settings as the avatar options but with ic_empty placeholders; here it is used by both
     * setAsynImage overloads.
     */
    public static DisplayImageOptions normalOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_empty)
            .showImageForEmptyUri(R.drawable.ic_empty)
            .showImageOnFail(R.drawable.ic_empty)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Same as normalOptions except for the ic_empty2 placeholder; here it is used only by
     * setAsynImage2.
     */
    public static DisplayImageOptions normalOptions2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_empty2)
            .showImageForEmptyUri(R.drawable.ic_empty2)
            .showImageOnFail(R.drawable.ic_empty2)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Sets no placeholders, scale type or bitmap config, so the synchronous getBitmap loads keep
     * the library defaults while still using both caches.
     */
    private static DisplayImageOptions originaloptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build(); // 创建配置过得DisplayImageOption对象

    public static Bitmap getBitmap(String url) {
        // Blocks the calling thread until the bitmap is loaded or the load fails; this overload
        // does not call init, so the singleton must already be initialised.
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .loadImageSync(url, originaloptions);
    }

    public static Bitmap getBitmap(Context context, String url) {
        // Initialises the singleton with the library's default configuration for this context on
        // every call, then does the same blocking load as the one-argument overload.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(context));
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
                .getInstance();
        return imageLoader.loadImageSync(url, originaloptions);
    }

    /**
     * 异步加载图片方法
     *
     * @param mImageView
     * @param url
     */
    public static void setAsynAvatarImage(ImageView mImageView, String url) {
        try {
            if (url != null) {
                // Registered before dispatch; the res and sdcard branches finish synchronously and
                // remove it at once, while the http branch leaves it for the listener's release to
                // clear.
                mImageHash.put(mImageView, url);

                if (url.startsWith("res://")) {
                    Drawable drawable = ImageUtils.GetDrawableByResName(mImageView.getContext(), url);
                    mImageView.setImageDrawable(drawable);
                    mImageHash.remove(mImageView);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Both branches pass an equal string, so qlogo hosts and all other hosts get
                    // the same avatar options and fade-in listener.
                    if (url.startsWith("http://q.qlogo.cn") || url.startsWith("http://wx.qlogo.cn/"))
                        ImageLoader.getInstance().displayImage(url.toString(), mImageView, avaterOptions, animateFirstListener);
                    else {
                        StringBuilder sb = new StringBuilder(url);
                        ImageLoader.getInstance().displayImage(sb.toString(), mImageView, avaterOptions, animateFirstListener);
                    }
                } else if (url.startsWith("sdcard://")) {
                    Bitmap img = ImageUtils.File2Bitmap(url.replace("sdcard://", ""));
                    if (img != null) {
                        mImageView.setImageBitmap(img);
                    }
                    mImageHash.remove(mImageView);
                }
            } else {
                // A null url shows the older default head and registers nothing.
                mImageView.setImageResource(R.drawable.ic_default_head_old);
            }
        } catch (Exception e) {
            // On any failure the registration is dropped, so no later callback can match this
            // view, and the older default head is shown.
            mImageHash.remove(mImageView);
            mImageView.setImageResource(R.drawable.ic_default_head_old);
        }
    }

    /**
     * 异步加载图片方法
     *
     * @param mImageView
     * @param url
     */
    public static void setAsynImage(ImageView mImageView, String url, ImageLoadingListener listener) {
        try {
            // Clearing the entry makes any avatar load still pending for this view fail the url
            // check in AnimateFirstDisplayListener, so it cannot replace this image.
            mImageHash.remove(mImageView);
            // A null url gives the tag Asyn:null and then reaches the catch block through
            // startsWith.
            mImageView.setTag("Asyn:" + url);
            if (url.startsWith("res://")) {
                Drawable drawable = ImageUtils.GetDrawableByResName(mImageView.getContext(), url);
                mImageView.setImageDrawable(drawable);
                // Local sources notify the listener synchronously with the bitmap they produced.
                if (listener != null)
                    listener.onLoadingComplete(url, mImageView, ImageUtils.Drawable2Bitmap(drawable));
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // The caller's listener, possibly null, is passed to the library unchanged and
                // receives its callbacks for remote loads.
                ImageLoader.getInstance().displayImage(url, mImageView, normalOptions, listener);
            } else if (url.startsWith("sdcard://")) {
                Bitmap img = ImageUtils.File2Bitmap(url.replace("sdcard://", ""));
                if (img != null) {
                    mImageView.setImageBitmap(img);
                }
                // The listener is notified even when decoding fails, with img null.
                if (listener != null)
                    listener.onLoadingComplete(url, mImageView, img);
            } else {
                // An unrecognised scheme clears only the background; the current image drawable
                // stays and no listener is called.
                mImageView.setBackgroundResource(0);
            }

        } catch (Exception e) {
            AppLog.redLog("setAsynAvatarImages", e.toString());
            mImageView.setBackgroundResource(0);
        }
    }

    /**
     * 异步加载图片方法
     *
     * @param mImageView
     * @param url
     */
    public static void setAsynImage(ImageView mImageView, String url) {
        // Same dispatch as the listener overload but without callbacks; a null url clears the
        // background instead of throwing.
        if (url != null) {
            try {
                mImageHash.remove(mImageView);
                mImageView.setTag("Asyn:" + url);
                if (url.startsWith("res://")) {
                    Drawable drawable = ImageUtils.GetDrawableByResName(mImageView.getContext(), url);
                    mImageView.setImageDrawable(drawable);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    ImageLoader.getInstance().displayImage(url, mImageView, normalOptions);
                } else if (url.startsWith("sdcard://")) {
                    Bitmap img = ImageUtils.File2Bitmap(url.replace("sdcard://", ""));
                    if (img != null) {
                        mImageView.setImageBitmap(img);
                    }
                } else {
                    mImageView.setBackgroundResource(0);
                }
            } catch (Exception e) {
                AppLog.redLog("setAsynAvatarImages", e.toString());
                mImageView.setBackgroundResource(0);
            }
        } else
            mImageView.setBackgroundResource(0);
    }

    /**
     * 异步加载图片方法
     *
     * @param mImageView
     * @param url
     */
    public static void setAsynImage2(ImageView mImageView, String url) {
        // Differs from the two-argument setAsynImage only in using normalOptions2.
        if (url != null) {
            try {
                mImageHash.remove(mImageView);
                mImageView.setTag("Asyn:" + url);
                if (url.startsWith("res://")) {
                    Drawable drawable = ImageUtils.GetDrawableByResName(mImageView.getContext(), url);
                    mImageView.setImageDrawable(drawable);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    ImageLoader.getInstance().displayImage(url, mImageView, normalOptions2);
                } else if (url.startsWith("sdcard://")) {
                    Bitmap img = ImageUtils.File2Bitmap(url.replace("sdcard://", ""));
                    if (img != null) {
                        mImageView.setImageBitmap(img);
                    }
                } else {
                    mImageView.setBackgroundResource(0);
                }
            } catch (Exception e) {
                AppLog.redLog("setAsynAvatarImages", e.toString());
                mImageView.setBackgroundResource(0);
            }
        } else
            mImageView.setBackgroundResource(0);
    }

    /**
     * 首次显示时渐入，且仅当视图仍对应该地址时才设置图片
     **/
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips display but still falls through to release.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                String url = mImageHash.get(view);
                // First display is tracked per URI over all views, so a URI already shown in one
                // row appears without a fade in another.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The 500 ms fade runs only on visible views, but the URI is recorded either
                    // way, so a URI first loaded into a hidden view never fades later.
                    if (imageView.getVisibility() == View.VISIBLE)
                        FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                // Guards against reused views: if the view was registered to url B while url A was
                // loading, A's completion finds B in the map and leaves the view alone.
                if (imageUri.equals(url))
                    imageView.setImageBitmap(loadedImage);
            }
            release(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Failure and cancellation show nothing here and only release the registration.
            release(imageUri, view);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            release(imageUri, view);
        }

        private static void release(String imageUri, View view) {
            // Removes the entry only if it still holds this URI, so an older load finishing late
            // cannot drop a newer request's registration for the same view; a null URI removes
            // nothing.
            if (imageUri != null && imageUri.equals(mImageHash.get(view)))
                mImageHash.remove(view);
        }


    }

    public static void deleteCache(String url) {
        // Removes the url from the disk cache and, for every cached size, from the memory cache,
        // so the next display fetches it again.
        DiskCacheUtils.removeFromCache(url,ImageLoader.getInstance().getDiscCache());
        MemoryCacheUtils.removeFromCache(url,ImageLoader.getInstance().getMemoryCache());
    }
}
