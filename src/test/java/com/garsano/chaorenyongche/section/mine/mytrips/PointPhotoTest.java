/*
 * Opens PickCarPositionActivity and ReturnCarPositionActivity with a photo path. For each, the
 * test waits until the image is loaded and uses matrix scaling, lays it out at 1080×1600 and sends
 * a synthetic two-finger spread. It then checks that the horizontal scale in the image matrix grew
 * by more than half.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pick-up and return point photos, loaded from the server and zoomed with two fingers. */
public class PointPhotoTest extends AppTestCase {

    /** Two fingers moving apart across the middle of the view. */
    private static void pinchOut(ImageView view) {
        // Every event shares one down time t, so the sequence reads as a single gesture.
        long t = SystemClock.uptimeMillis();
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The pointer count is 1 here, so only the first entry of each array is used, placed 100
        // px left of centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords(cx, cy, 100), 0, 0, 1, 1, 0, 0, 0, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action bits adds the second
        // finger, 100 px right of centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords(cx, cy, 100), 0, 0, 1, 1, 0, 0, 0, 0));
        // Ten moves of 20 px per side widen the half span from 100 to 300, so the finger distance
        // goes from 200 to 600 px, three times wider.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE, 2, props,
                    coords(cx, cy, 100 + i * 20), 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The second finger lifts first, again with its index in the action bits, then the last
        // finger lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, coords(cx, cy, 300), 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, 1, props, coords(cx, cy, 300), 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static MotionEvent.PointerCoords[] coords(float cx, float cy, float halfSpan) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        // Both points share the centre's y and sit halfSpan either side of it, so the span grows
        // only along x.
        a.x = cx - halfSpan;
        a.y = cy;
        b.x = cx + halfSpan;
        b.y = cy;
        return new MotionEvent.PointerCoords[]{a, b};
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // getValues fills the 3×3 matrix row by row; MSCALE_X picks the horizontal scale.
        return values[Matrix.MSCALE_X];
    }

    private void showsAndZooms(ImageView photo) {
        // loaded and made zoomable (the attacher draws through the image matrix)
        waitUntil(() -> photo.getDrawable() != null && photo.getScaleType() == ImageView.ScaleType.MATRIX);
        // Without a layout the width and height are 0, and pinchOut would centre the fingers at
        // (0, 0).
        photo.layout(0, 0, 1080, 1600);
        float before = scale(photo);
        pinchOut(photo);
        // The fingers' distance triples, but the check only requires the scale to grow past 1.5
        // times.
        assertTrue(scale(photo) > before * 1.5f);
    }

    @Test
    public void pickUpAndReturnPointPhotosZoom() {
        PickCarPositionActivity pick = Robolectric.buildActivity(PickCarPositionActivity.class,
                new Intent().putExtra("takeDotPicture", "upload/start.png")).setup().get();
        assertEquals("取车点", ((TextView) pick.findViewById(R.id.tvTitle)).getText().toString());
        showsAndZooms(pick.findViewById(R.id.iv_pick_car_position));

        ReturnCarPositionActivity back = Robolectric.buildActivity(ReturnCarPositionActivity.class,
                new Intent().putExtra("returnDotPicture", "upload/start.png")).setup().get();
        showsAndZooms(back.findViewById(R.id.iv_return_car_position));
    }
}
