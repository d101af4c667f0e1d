/*
 * Robolectric tests that start MainActivity, check that its WebView first loads the bundled
 * index.html, then simulate the page finishing and read the next URL loaded, whose end carries the
 * best score held in SharedPreferences "MainActivity". One test seeds that score directly; the
 * other reports scores through the "Android" JavaScript interface and restarts the activity
 * between reports.
 */
package com.dorretra.spidersolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> app;

    /**
     * Builds a fresh activity through create, start and resume, then fires onPageFinished with a
     * null URL so the activity loads its start script, which is returned.
     */
    String startedGame() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowWebView page = shadowOf(app.get().wvContent);
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(app.get().wvContent, null);
        return page.getLastLoadedUrl();
    }

    @Test
    public void startsGameWithSavedBest() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("saved_high_score", 1200).commit();
        assertTrue(startedGame().endsWith("max_score:1200});"));
    }

    @Test
    public void keepsOnlyAHigherBest() {
        // Reports 900 and then the lower 800, so the 900 must survive the second round.
        for (int score : new int[] {900, 800}) {
            startedGame();
            ((MainActivity.JavaScriptInterface) shadowOf(app.get().wvContent).getJavascriptInterface("Android")).sendHighScore(score);
            // Pauses the activity before the next round builds a new one.
            app.pause();
        }
        assertTrue(startedGame().endsWith("max_score:900});"));
    }
}
