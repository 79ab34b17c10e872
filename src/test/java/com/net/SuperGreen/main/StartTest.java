/*
 * Launches SplashActivity with all three permissions already granted and follows it into
 * MainActivity. The shadow application records started services in order, so the two reads check
 * that CoreService starts before CleanerService. The splash's next-activity intent is then used to
 * build a new MainActivity, whose HomeFragment must be added, visible and hosted in the main_vp
 * container. The last statement only prints the home screen's figures for a reader of the test
 * output and asserts nothing.
 */
package com.net.SuperGreen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.net.SuperGreen.R;
import com.net.SuperGreen.service.CleanerService;
import com.net.SuperGreen.service.CoreService;
import com.net.SuperGreen.ui.home.HomeFragment;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Issue 2: the launcher starts the services, gets no ad and lands on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithPermissionsEndsInMainWithHome() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Granted before the splash is built, so its start-up already sees them.
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Work the splash posted to the main looper runs here, including what starts the services
        // and the next activity.
        shadowOf(Looper.getMainLooper()).idle();

        // Each getNextStartedService call removes the oldest recorded start, so this pair also
        // fixes the order of the two starts.
        assertEquals(CoreService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(CleanerService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after handing over to MainActivity.
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertNotNull(home);
        assertTrue(home.isAdded() && home.isVisible());
        // The fragment's view sits directly inside the main_vp view, the container it was added
        // to.
        assertEquals(R.id.main_vp, ((android.view.View) home.getView().getParent()).getId());
        HomeFragment shown = (HomeFragment) home;
        System.out.println("Landed on " + main.get().getClass().getSimpleName() + " showing "
                + shown.getClass().getSimpleName() + ": memory used " + shown.progress.getText()
                + ", free/total " + shown.capacity.getText() + ", " + shown.memory_tv.getText()
                + ", " + shown.file_tv.getText());
    }
}
