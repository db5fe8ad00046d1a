/*
 * Runs the whole start-up path from the manifest's launcher entry: builds that activity with the
 * launch intent, waits for the ad ids to arrive, advances the clock past the splash delay, then
 * builds whatever activity was started next. Nothing is asserted; it prints what it saw.
 */
package com.dorraro.mohit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Prefs;

/**
 * Starts the app from its manifest's launcher activity under Robolectric, as a phone would, with
 * the backend stand-in up (see README). It grants the storage permission as the user would and
 * prints the screen in front, the ad ids and the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before launch so the registration reads this fixed ANDROID_ID, which the last line
        // reports.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-device");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whichever activity
        // is declared there.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("screen in front: " + splash.getClass().getName());

        // Polls until videoAdId no longer starts with "YOUR_", giving up after Host.runUntil's ten
        // seconds.
        Host.runUntil(() -> !SplashActivity.videoAdId.startsWith("YOUR_"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Advancing three seconds lets the splash's delayed start of the next screen run, the
        // delay SplashActivityTest pins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        String snackbar = Host.snackbarText(splash);
        if (next != null) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            System.out.println("screen in front: " + next.getComponent().getClassName() + " (splash finished: " + splash.isFinishing() + ")");
        }
        System.out.println("ad ids: banner=" + SplashActivity.bannerAdId + " interstitial=" + SplashActivity.interstitialAdId
                + " video=" + SplashActivity.videoAdId);
        // Reads the player id kept under register_fid, empty when none was stored.
        System.out.println("registration: player id " + Prefs.getString(app, "register_id", "register_fid", "")
                + " sent for device launcher-device; " + (snackbar == null ? "no error shown" : "error shown: " + snackbar));
    }
}
