package com.garsano.chaorenyongche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (mvn test -Dtest=Start): the stand-in server up, the manifest's launcher activity
 * launched as Android's launcher does, the permissions granted, and the app left to move on by itself
 * (splash, guide on a first run, home); on the guide it taps "skip" as a user does. Each screen reached is
 * printed and drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null; n++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen " + n + ": " + activity.getClass().getName());
            Intent[] started = new Intent[1];
            long end = System.currentTimeMillis() + 8000;
            while ((started[0] = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                idle(500);
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            View skip = activity.findViewById(R.id.tv_guide_skip);
            if (started[0] == null && skip != null) {
                skip.performClick();
                started[0] = shadowOf(activity).getNextStartedActivity();
            }
            intent = started[0];
        }
    }
}
