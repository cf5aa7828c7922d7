/*
 * Drives the AppOpenManager that App builds through Robolectric activity and process lifecycle
 * events, then checks what it logs, which ad it holds and where the stub OpenAd shows it. Each
 * test reads the manager from the application and moves an activity between foreground and
 * background. It then inspects the AppOpenManager and OpenAd log tags. The static suppressAdShow
 * flag and the process-wide lifecycle observer outlive a single test, so stop resets both.
 */
package rr.open.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import rr.open.vpn.utils.AppOpenManager;
import unnamed.AdLoadFailure;
import unnamed.OpenAd;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    AppOpenManager manager;
    ActivityController<Activity> controller;

    @Before
    public void start() {
        // Robolectric has already run App.onCreate before the test, so this field is set.
        manager = ((App) RuntimeEnvironment.getApplication()).appOpenManager;
        // Starts ProcessLifecycleOwner so that activity starts and stops reach the manager as
        // process lifecycle events.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void stop() {
        AppOpenManager.suppressAdShow = false;
        if (controller != null) controller.close();
        idle();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
    }

    String log(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    void idle() {
        // One second covers the delay ProcessLifecycleOwner waits before it reports the process as
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void foreground() {
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    void backAndForth() {
        controller.pause().stop();
        idle();
        // Clearing here leaves only the logs from the return to the foreground for the assertions.
        ShadowLog.clear();
        controller.restart().resume();
    }

    @Test
    public void startLoadsAdOnForeground() {
        foreground();
        assertTrue(log("AppOpenManager").contains("Can not show ad."));
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void loadHoldsFreshAdAndNoneOnFailure() {
        manager.loadAd();
        // The stub load calls back before it returns, so the ad is already held at this point.
        OpenAd ad = manager.appOpenAd;
        assertNotNull(ad);
        manager.loadAd();
        // A second load while an ad is held keeps the same instance rather than replacing it.
        assertSame(ad, manager.appOpenAd);
        manager.appOpenAd = null;
        manager.loadCallback.onAdFailedToLoad(new AdLoadFailure());
        assertNull(manager.appOpenAd);
        assertTrue(log("AppOpenManager").contains("error in loading"));
    }

    @Test
    public void foregroundShowsHeldAdInCurrentActivity() {
        foreground();
        backAndForth();
        assertTrue(log("AppOpenManager").contains("Will show ad."));
        assertTrue(log("OpenAd").contains(controller.get().toString()));
        assertNull(manager.appOpenAd);
        controller.close();
        assertNull(manager.currentActivity);
    }

    @Test
    public void suppressShowsNothingButLoads() {
        AppOpenManager.suppressAdShow = true;
        foreground();
        assertNotNull(manager.appOpenAd);
        backAndForth();
        assertEquals("[]", log("OpenAd"));
    }

    @Test
    public void expiredAdIsNotShownAndReplaced() {
        manager.loadAd();
        OpenAd old = manager.appOpenAd;
        // Shifts the load time back four hours so the held ad counts as expired when the activity
        // comes to the foreground.
        manager.loadTimeMillis -= 4 * 3600 * 1000L;
        foreground();
        assertEquals("[]", log("OpenAd"));
        assertNotSame(old, manager.appOpenAd);
    }
}
