package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.widget.NumberPicker;

/**
 * Stand-in for WheelView of AndroidPicker (not served here): the wheel of the pickers, here a
 * framework NumberPicker that draws the selection lines from a DividerConfig.
 */
public class WheelView extends NumberPicker {

    private DividerConfig dividerConfig = new DividerConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            setSelectionDividerHeight(0);
        }
        setWillNotDraw(false);
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config == null ? new DividerConfig() : config;
        invalidate();
    }

    /** Text colour of the selected item (the framework wheel has one colour for all items). */
    public void setTextColor(int focusColor, int normalColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(focusColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!dividerConfig.visible) {
            return;
        }
        paint.setColor(dividerConfig.color);
        paint.setAlpha(dividerConfig.alpha);
        paint.setStrokeWidth(dividerConfig.thick);
        float inset = getWidth() * dividerConfig.ratio;
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2f / 3f;
        canvas.drawLine(inset, top, getWidth() - inset, top, paint);
        canvas.drawLine(inset, bottom, getWidth() - inset, bottom, paint);
    }

    /** 选中项上下分割线的配置 */
    public static class DividerConfig {
        boolean visible = true;
        int color = 0xFF83CDE6;
        int alpha = 220;
        float ratio = 0;
        float thick = 2;

        public DividerConfig() {
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Share of the width left out at each end of the lines. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
