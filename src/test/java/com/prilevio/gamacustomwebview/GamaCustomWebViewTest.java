/*
 * Drives the custom web view from the game side. open starts it through GamaCustomWebViewEntry,
 * takes the intent the game activity started and builds the web activity from that intent, so the
 * activity sees the same extras. Tests cover loading the URL, the close image, the progress bar
 * following page start and finish, back navigation, and empty or absent URLs.
 */
package com.prilevio.gamacustomwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilevio.gamacustomwebview.activity.GamaCustomWebViewActivity;
import com.prilevio.gamacustomwebview.widget.GamaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GamaCustomWebViewTest {

    /**
     * Robolectric's WebView records loads instead of fetching them, so this address is only
     * compared, never reached.
     */
    private static final String URL = "http://127.0.0.1:1/page.html";

    private GamaCustomWebViewActivity open(Activity game, String url) {
        GamaCustomWebViewEntry.openWebViewWithUrl(game, url);
        // Runs any work the entry posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(game).getNextStartedActivity();
        // The started intent must target the web view activity.
        assertEquals(GamaCustomWebViewActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(GamaCustomWebViewActivity.class, started).setup().get();
    }

    @Test
    public void opensTheUrlAndTheCloseImageFinishes() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GamaCustomWebViewActivity page = open(game, URL);
        GamaWebView webView = page.findViewById(R.id.gamaCustomWebView);
        // The shadow remembers the last URL passed to loadUrl.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        page.findViewById(R.id.gamaCustomWebViewClose).performClick();
        // Clicking the close image finishes the activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void progressBarShowsWhileLoadingAndBackWalksHistoryFirst() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GamaCustomWebViewActivity page = open(game, URL);
        GamaWebView webView = page.findViewById(R.id.gamaCustomWebView);
        View bar = page.findViewById(R.id.gamaCustomWebViewProgressBar);
        ShadowWebView shadow = shadowOf(webView);

        // The test calls the web view client the activity installed directly, standing for a page
        // starting and finishing.
        shadow.getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.GONE, bar.getVisibility());

        // With history available, back goes back in the web view once and keeps the activity open.
        // Without history, back finishes it.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyUrlStartsNothingAndNoUrlFinishes() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GamaCustomWebViewEntry.openWebViewWithUrl(game, "");
        ShadowLooper.idleMainLooper();
        // An empty URL starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());

        // Built with no intent extras, so there is no URL and the activity finishes during setup.
        GamaCustomWebViewActivity page = Robolectric.buildActivity(GamaCustomWebViewActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
