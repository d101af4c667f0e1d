/*
 * Hosts a landscape WebView that runs a local HTML game, starts it with a saved best score, and
 * stores any higher score the page reports back. The JavaScript bridge named "Android" writes the
 * page's score into intHighScore. Both onPause and onDestroy call saveGameResults, which writes
 * that score to the activity's preferences only when it beats the value loaded in onCreate. The
 * game object is built by script injected once the page finishes loading, so the saved score has
 * to be read before then.
 */
package com.dorretra.spidersolitaire;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    WebView wvContent;
    int savedHighScore;
    /**
     * Starts at 0, so until the page reports a score there is nothing above the default of 0 to
     * store.
     */
    public Integer intHighScore = 0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        //Landscape mode before loading the webview
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //Debugging mode
        WebView.setWebContentsDebuggingEnabled(true);

        //Get webview reference
        wvContent = findViewById(R.id.wvContent);
        wvContent.setInitialScale(1);

        //Enable JavaScript and media files to play automatically
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //Behave like a window with the site's dimensions
        wvContent.getSettings().setLoadWithOverviewMode(true);
        wvContent.getSettings().setUseWideViewPort(true);

        //Scrollbar style and file access
        wvContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wvContent.setScrollbarFadingEnabled(false);
        wvContent.getSettings().setAllowFileAccessFromFileURLs(true);
        wvContent.getSettings().setAllowUniversalAccessFromFileURLs(true);

        //Disable scrollbars
        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setHorizontalScrollBarEnabled(false);

        //Load last high score saved (max score specified by JavaScript)
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        // A missing key yields 0, which is then passed to the game as max_score.
        savedHighScore = sharedPref.getInt(getString(R.string.saved_high_score_key), 0);

        //Injection of defined JavaScript interface in order to communicate with Android
        wvContent.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        wvContent.loadUrl("file:///android_asset/index.html");
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load completes; for example, a saved score of 1200 builds
                // the game with max_score:1200 and starting_score 500.
                wvContent.loadUrl("javascript:var oMain = new CMain({ points_to_lose: 1, points_to_win:100, starting_score:500, max_score:"+savedHighScore+"});");
            }
        });
    }

    @Override
    protected void onPause() {
        saveGameResults();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        saveGameResults();
        super.onDestroy();
    }

    public void saveGameResults(){
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // savedHighScore is not refreshed after a save, so later pauses still compare against the
        // value read at startup.
        if(intHighScore>savedHighScore) {
            editor.putInt(getString(R.string.saved_high_score_key), intHighScore);
        }
        // commit writes synchronously, so the score is stored before pausing or destruction
        // continues.
        editor.commit();
    }

    class JavaScriptInterface {
        Context mContext;
        Integer intLevel;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void sendHighScore(int iScore) {
            // Invoked by page script on a WebView background thread; the value is only read later
            // by saveGameResults.
            intHighScore = iScore;
        }
    }
}
