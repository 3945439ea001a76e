package com.garsano.chaorenyongche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.other.baseble.ViseBluetooth;
import com.garsano.chaorenyongche.other.baseble.manager.BLESendManager;
import com.garsano.chaorenyongche.other.baseble.manager.ParseManager;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.ztc.home.ShareCarFragment;
import com.garsano.chaorenyongche.section.ztc.home.ZTCFragment;

import org.greenrobot.eventbus.EventBus;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, with the permissions that the manifest
 * asks for granted, and moves from screen to screen the way Android does. Robolectric keeps static
 * fields from one test to the next, where a phone starts a fresh process: each test starts with the
 * app's statics as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        freshProcess();
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void stopServer() {
        CountDownUtil.getInstance().removeCallBack();
        server.stop();
    }

    /**
     * Sets back what an earlier test left in the app's statics and the libraries': a request whose answer was
     * still on its way when that test ended stays "waiting" and the app drops each later one to its path;
     * flags, the Toast, the loading dialog and the Bluetooth link belong to that test's screens; ButterKnife's
     * tap guard opens again on a main-looper turn that was cleared; EventBus still holds the screens that
     * that test left alive; FileProvider keeps the roots of that test's card, while the photo folder
     * (ApiConfig.PHOTO_DIR) was fixed on the first test's card.
     */
    private static void freshProcess() {
        ReflectionHelpers.<List<?>>getStaticField(HttpUtils.class, "requesList").clear();
        HomeActivity.isRequestBanner = true;
        ShareCarFragment.isNeedRefresh_ShareCar = false;
        ZTCFragment.isNeedRefresh_ZTC = true;
        ZXApplication.nowCity = "";
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ReflectionHelpers.setStaticField(ProgressDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(ViseBluetooth.class, "instance", null);
        ReflectionHelpers.setStaticField(BLESendManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ParseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(ApiConfig.PHOTO_DIR.getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper, with the clock moving on, until done holds (the stand-in server answers on other threads). */
    protected void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the clock run for the given time, answering what arrives meanwhile. */
    protected void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen that from starts, checks its class and starts it. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The first view under root whose text is text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
