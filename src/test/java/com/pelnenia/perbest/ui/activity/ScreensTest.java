/*
 * Robolectric tests of the app's screens, driven through their intents. Each test starts a screen
 * from a bare host activity, takes the started intent with next, and builds that screen from it.
 * await polls for about 5 seconds, sleeping and draining the main looper so that background
 * network or geocoder work can post back. The scenic and live lists load from the stub API through
 * TestApi.start, and the address search uses FakeGeocoder. The web view and player tests only
 * check the URL each screen was handed.
 */
package com.pelnenia.perbest.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.net.net.common.vo.VideoSourceVO;
import com.pelnenia.perbest.TestApi;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * A bare Activity serves as the launcher, and next reads back the intents it starts.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    // The device's geocoder service (Robolectric's own shadow leaves the blocking form unanswered).
    @Implements(Geocoder.class)
    public static class FakeGeocoder {
        /**
         * Static so a test can change the answer between searches; it stays empty until set.
         */
        static List<Address> result = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return result;
        }
    }

    /**
     * Checks that the next intent started by from targets the expected class, then builds that
     * screen with the intent so its extras reach onCreate.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 50 rounds of a 100 ms sleep. The sleep lets network threads run, and idle then
        // runs whatever they posted to the main thread.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Rows appear only after the asynchronous load answers, so the list is polled until it has at
     * least one row.
     */
    private static ListView loadedList(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        await(() -> list.getCount() > 0);
        return list;
    }

    @Test
    public void webViewLoadsSpotPage() {
        ScenicSpotVO spot = new ScenicSpotVO();
        spot.setUrl("http://127.0.0.1/gugong.html");
        spot.setTitle("故宫");
        ScenicWebViewActivity.start(host, spot);
        ScenicWebViewActivity page = next(host, ScenicWebViewActivity.class);
        assertEquals("故宫", page.getTitle());
        // ShadowWebView records the last url given to loadUrl, which must be the spot's url.
        assertEquals(spot.getUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void playerPlaysVideoSource() {
        VideoSourceVO source = new VideoSourceVO();
        source.setVideoUrl("http://127.0.0.1:1/live.mp4");
        PlayerActivity.startWithVideoSource(host, source);
        PlayerView view = next(host, PlayerActivity.class).findViewById(R.id.playerView);
        assertEquals(Uri.parse(source.getVideoUrl()), view.getPlayer().getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void scenicTabListsSpotsAndOpensPage() throws InterruptedException {
        TestApi.start();
        host.startActivity(new Intent(host, ScenicTabActivity.class));
        ScenicTabActivity tabs = next(host, ScenicTabActivity.class);
        ListView list = loadedList(tabs);
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ScenicWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The first row's label must equal the title extra passed to the web page, which ties rows
        // to spots in order.
        assertEquals(list.getItemAtPosition(0), page.getStringExtra("title"));
    }

    @Test
    public void liveTabOpensAtPandaTab() throws InterruptedException {
        TestApi.start();
        // Opens at tab 1. Every row loaded for that tab must contain the expected name, and the
        // first row's url must contain panda.
        LiveTabActivity.start(host, 1);
        LiveTabActivity live = next(host, LiveTabActivity.class);
        ListView list = loadedList(live);
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(((String) list.getItemAtPosition(i)).contains("熊猫"));
        }
        list.performItemClick(null, 0, 0);
        assertTrue(next(live, PlayerActivity.class).getIntent().getStringExtra("url").contains("panda"));
    }

    @Test
    @Config(shadows = FakeGeocoder.class)
    public void searchAddressOpensPanorama() throws InterruptedException {
        host.startActivity(new Intent(host, SearchAddressActivity.class));
        SearchAddressActivity search = next(host, SearchAddressActivity.class);
        // An empty field only shows the enter_place toast and makes no lookup.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals(search.getString(R.string.enter_place), ShadowToast.getTextOfLatestToast());
        EditText keyword = search.findViewById(R.id.etKeyword);
        keyword.setText("无此地");
        // This checks the editor-action path. FakeGeocoder still returns its empty list, so the
        // test waits for the no_result toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.getString(R.string.no_result).equals(ShadowToast.getTextOfLatestToast()));

        Address address = new Address(Locale.CHINA);
        address.setFeatureName("故宫");
        address.setLatitude(39.9163);
        address.setLongitude(116.3972);
        // Switching the shadow's answer to one address fills the list. Its feature name becomes
        // both the row label and the panorama's name extra.
        FakeGeocoder.result = Collections.singletonList(address);
        keyword.setText("故宫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loadedList(search).performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(PoiPanoramaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("故宫", intent.getStringExtra("name"));
        assertEquals(39.9163, intent.getDoubleExtra("lat", 0), 0);
    }

    @Test
    public void panoramaNearPointElseNoPanoramaText() throws InterruptedException {
        // A point close to a panorama gives a PanoramaView as the frame's second child. The point
        // (20, 150) shows the no-panorama text instead.
        PoiPanoramaActivity.start(host, 39.9165, 116.3970, "故宫");
        FrameLayout frame = next(host, PoiPanoramaActivity.class).findViewById(R.id.frame);
        await(() -> frame.getChildCount() == 2);
        assertTrue(frame.getChildAt(1) instanceof PanoramaView);

        PoiPanoramaActivity.start(host, 20, 150, "太平洋");
        View noPanorama = next(host, PoiPanoramaActivity.class).findViewById(R.id.tvNoPanorama);
        await(() -> noPanorama.getVisibility() == View.VISIBLE);
    }
}
