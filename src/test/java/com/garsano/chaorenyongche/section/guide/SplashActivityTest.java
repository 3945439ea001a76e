package com.garsano.chaorenyongche.section.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestCase {

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** A first run asks for the start image and the lead pages, then shows the guide with them; skip goes home. */
    @Test
    public void firstRunGoesThroughTheGuideToHome() {
        SplashActivity splash = launch();
        GuideActivity guide = next(splash, GuideActivity.class);
        assertNotNull(server.last("mobile/view/appstart/appstart-list"));
        assertEquals("CHAORENYONGCHE", server.last("mobile/view/leadpage/leadpage-list").params.get("appType"));
        assertNotNull(guide.getIntent().getSerializableExtra("leadpage"));
        assertFalse(SharedPreferencesUtil.getBoolean(SplashActivity.SPLASH, true));

        guide.findViewById(R.id.tv_guide_skip).performClick();
        next(guide, HomeActivity.class);
    }

    /** A later run goes from the splash straight home, without asking for lead pages. */
    @Test
    public void laterRunGoesHome() {
        SharedPreferencesUtil.saveBoolean(SplashActivity.SPLASH, false);
        SplashActivity splash = launch();
        next(splash, HomeActivity.class);
        assertEquals(null, server.last("mobile/view/leadpage/leadpage-list"));
    }

    /** With the splash ad switched on and no ad to show, one screen follows the splash: the guide on a first run. */
    @Test
    public void noAdLeadsToOneScreenOnly() {
        server.reply("mobile/view/appstart/appstart-list", "{\"code\":1,\"msg\":\"成功\",\"content\":{\"isInternal\":\"1\"}}");
        SplashActivity splash = launch();
        next(splash, GuideActivity.class);
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
