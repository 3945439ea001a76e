package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garsano.chaorenyongche.R;

/**
 * Stand-in for RCRelativeLayout of rclayout (not served here): a RelativeLayout clipped to rounded
 * corners (or a circle), with an optional border. Attributes: round_corner,
 * round_corner_top_left/_top_right/_bottom_left/_bottom_right, round_as_circle, stroke_width,
 * stroke_color, clip_background.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final float[] radii = new float[8];
    private boolean roundAsCircle;
    private int strokeWidth;
    private int strokeColor;
    private boolean clipBackground;
    private final Path clipPath = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
        float corner = ta.getDimension(R.styleable.RCRelativeLayout_round_corner, 0);
        float topLeft = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_top_left, corner);
        float topRight = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_top_right, corner);
        float bottomRight = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_bottom_right, corner);
        float bottomLeft = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_bottom_left, corner);
        roundAsCircle = ta.getBoolean(R.styleable.RCRelativeLayout_round_as_circle, false);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_stroke_width, 0);
        strokeColor = ta.getColor(R.styleable.RCRelativeLayout_stroke_color, 0xFFFFFFFF);
        clipBackground = ta.getBoolean(R.styleable.RCRelativeLayout_clip_background, false);
        ta.recycle();
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        strokePaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clipPath.reset();
        if (roundAsCircle) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setColor(strokeColor);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restore();
        }
    }
}
