/*
 * Runs TrendingAppActivity under Robolectric against a local ads server that serves a given ads
 * file and an icons folder, and checks the requests it records. The tests cover the first-run grid
 * and its clicks, a download URL request on the second run, loading without a listening activity,
 * the offline case and a response that is not ads JSON. Each test starts its own server through
 * start, and stopServer shuts it down afterwards.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import adsserver.AdsServer;
import music.player.cas.photo.R;
import music.player.cas.photo.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppActivityTest {
    /**
     * Assigned by start. Every test calls start, so stopServer always has a server to stop.
     */
    private AdsServer server;

    /**
     * The base URL property is set before the activity is built, so it is in place when the
     * activity starts; setup runs it through create, start and resume.
     */
    private TrendingAppActivity start(String adsFile) throws Exception {
        server = new AdsServer(0, Paths.get(adsFile).toAbsolutePath(), Paths.get("stubs/server/icons").toAbsolutePath());
        System.setProperty("ads.base.url", server.baseUrl());
        return Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
    }

    /** Frames wait for the clock, so the endless marquee of the app names can't hold up idle(). */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsPlaceSevenAppsAndOpensTheirStorePages() throws Exception {
        final TrendingAppActivity activity = start("stubs/server/ads.json");
        final GridView grid = activity.findViewById(R.id.ads_gridview);
        // The wait covers both the grid adapter and the weather icon request, so the asserts run
        // after the ad list and its icons have been fetched.
        Wait.until(() -> grid.getAdapter() != null && server.requests.contains("GET /icons/weather.png"));

        // The first request must be the display call carrying this app's package name, and no
        // download request may happen on a first run.
        assertTrue(server.requests.get(0).matches("POST /display_ads .*package_name=music.player.cas.photo&.*"));
        assertFalse(server.requests.toString().contains("download_app"));
        // Three ads go to the grid and two to place 4.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(2, activity.adsLoader.place4Ads.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());

        // Clicking position 1 must open the store app link for that ad's package.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.notes",
                shadowOf(activity).getNextStartedActivity().getDataString());

        View privacy = activity.findViewById(R.id.privacy);
        // The first five characters of the privacy text must carry exactly one underline span.
        assertEquals(1, ((Spanned) ((TextView) privacy).getText()).getSpans(0, 5, UnderlineSpan.class).length);
        privacy.performClick();
        assertEquals(activity.getString(R.string.privacy_url), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForTheDownloadUrlFromTheSecondRunOn() throws Exception {
        // Starts a second activity after the first; only one download request should appear across
        // both runs.
        start("stubs/server/ads.json");
        Robolectric.buildActivity(TrendingAppActivity.class).setup();
        Wait.until(() -> server.requests.contains("POST /download_app package_name=music.player.cas.photo&"));
        assertEquals(1, server.requests.stream().filter(r -> r.contains("download_app")).count());
    }

    @Test
    public void aLoaderStartedByAnActivityWithoutTheListenerStillFillsBothPlaces() throws Exception {
        start("stubs/server/ads.json");
        // A plain Activity stands in for a host without the listener; the loader must still fill
        // place 4 with two ads and place 7 with three.
        final AdsLoader loader = new AdsLoader(Robolectric.buildActivity(Activity.class).setup().get());
        Wait.until(() -> loader.place4Ads.size() == 2);
        assertEquals(3, loader.place7Ads.size());
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before start makes the activity see no connection from its
        // first check.
        shadowOf(manager).setActiveNetworkInfo(null);
        TrendingAppActivity activity = start("stubs/server/ads.json");
        // There is no condition to wait for here, so a fixed pause gives any request the chance to
        // reach the server before the check.
        Thread.sleep(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aResponseThatIsNotTheAdsJsonLeavesTheGridHidden() throws Exception {
        Path notJson = Files.createTempFile("ads", ".json");
        // An HTML body stands in for a reply that fails to parse as the ads JSON.
        Files.write(notJson, "<html>busy</html>".getBytes());
        TrendingAppActivity activity = start(notJson.toString());
        Wait.until(() -> !server.requests.isEmpty());
        Thread.sleep(500);
        // After the request, the pause plus draining the main looper lets any parse result arrive.
        // The grid must stay hidden and the activity must stay open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
