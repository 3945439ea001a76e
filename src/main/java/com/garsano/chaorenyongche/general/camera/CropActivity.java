/*
 * Reuses the camera page from MainActivity and adds a guide frame. onCreate reads the frame
 * settings from the intent and lays a MaskView over the preview, and cropPicture cuts the same
 * frame out of the rotated photo. Both use getFrame, so the drawn frame and the cropped area come
 * from one calculation; cropPicture then scales it from preview pixels to photo pixels.
 */
package com.garsano.chaorenyongche.general.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.garsano.chaorenyongche.R;

/**
 * 证件拍照：在相机预览上盖一层遮罩，中间留出取景框，拍照后只保留框内部分。
 * extras：ratio_width / ratio_height 取景框宽高比，percent_width 框宽占预览宽度的比例，
 * mask_color 框外遮罩颜色，rect_corner_color 框四角颜色，text_color / hint_text 框下方的提示文字，
 * IMAGE_PATH 输出文件（结果也以这个 extra 返回）。
 */
public class CropActivity extends MainActivity {

    private int mRatioWidth;
    private int mRatioHeight;
    private float mPercentWidth;
    private int mMaskColor;
    private int mCornerColor;
    private int mTextColor;
    private String mHintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults give a square frame 80% of the preview width; without hint_text, no text is
        // drawn.
        mRatioWidth = getIntent().getIntExtra("ratio_width", 1);
        mRatioHeight = getIntent().getIntExtra("ratio_height", 1);
        mPercentWidth = getIntent().getFloatExtra("percent_width", 0.8f);
        mMaskColor = getIntent().getIntExtra("mask_color", 0x80000000);
        mCornerColor = getIntent().getIntExtra("rect_corner_color", 0xFFFFFFFF);
        mTextColor = getIntent().getIntExtra("text_color", 0xFFFFFFFF);
        mHintText = getIntent().getStringExtra("hint_text");
        FrameLayout flCamera = (FrameLayout) findViewById(R.id.fl_camera);
        // 放在预览之上、底部按钮之下
        flCamera.addView(new MaskView(this), 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** 取景框在宽 width、高 height 的区域中的位置：按比例定宽，按宽高比定高，居中 */
    private RectF getFrame(float width, float height) {
        // Example: a 1080 by 1920 area with percent 0.8 and ratio 16:10 gives a frame 864 wide and
        // 540 high, at left 108 and top 690.
        float frameWidth = width * mPercentWidth;
        float frameHeight = frameWidth * mRatioHeight / mRatioWidth;
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    /** 预览铺满整个预览区域，按两边的比例把取景框换算到照片上再裁出 */
    @Override
    protected Bitmap cropPicture(Bitmap picture) {
        View preview = getPreviewView();
        RectF frame = getFrame(preview.getWidth(), preview.getHeight());
        // Separate x and y scales map preview coordinates onto the photo even when their aspect
        // ratios differ; for example, a 1080-wide preview over a 3024-wide photo gives scaleX 2.8.
        float scaleX = (float) picture.getWidth() / preview.getWidth();
        float scaleY = (float) picture.getHeight() / preview.getHeight();
        Rect crop = new Rect(Math.round(frame.left * scaleX), Math.round(frame.top * scaleY),
                Math.round(frame.right * scaleX), Math.round(frame.bottom * scaleY));
        // Clipped to the bitmap so rounding cannot push the crop rectangle past the photo's edge,
        // which createBitmap would reject.
        crop.intersect(0, 0, picture.getWidth(), picture.getHeight());
        return Bitmap.createBitmap(picture, crop.left, crop.top, crop.width(), crop.height());
    }

    /** 遮罩：框外涂 mask_color，框的四角画线，框下方写提示文字 */
    private class MaskView extends View {

        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            RectF frame = getFrame(width, height);
            float density = getResources().getDisplayMetrics().density;

            // Four rectangles cover the areas above, below, left and right of the frame, leaving
            // the frame itself clear.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mMaskColor);
            canvas.drawRect(0, 0, width, frame.top, mPaint);
            canvas.drawRect(0, frame.bottom, width, height, mPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);

            // Corner arms are 20 dp long and 3 dp thick, converted to pixels by density; each
            // corner is two lines meeting at the frame's corner point.
            float corner = 20 * density;
            mPaint.setColor(mCornerColor);
            mPaint.setStrokeWidth(3 * density);
            canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, mPaint);
            canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, mPaint);
            canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, mPaint);
            canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, mPaint);
            canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, mPaint);
            canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, mPaint);
            canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, mPaint);
            canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, mPaint);

            if (mHintText != null) {
                mPaint.setColor(mTextColor);
                // Text is 15 sp, placed 32 dp below the frame's bottom edge and centered
                // horizontally by the CENTER alignment at width/2.
                mPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mHintText, width / 2f, frame.bottom + 32 * density, mPaint);
            }
        }
    }
}
