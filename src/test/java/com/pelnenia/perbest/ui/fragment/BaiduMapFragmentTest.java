/*
 * Drives MainActivity's Baidu map tab under Robolectric against the stub API. open grants the
 * given permissions, builds MainActivity, clicks the Baidu tab, and keeps the fragment and its
 * map. find looks in the fragment first and then in the activity. fix feeds a GPS location to the
 * shadow LocationManager, await polls the panorama entry's visibility for about 5 seconds, and
 * next checks which screen was started. The tests cover centring on the location, zoom limits with
 * the paid-feature gate, map type and traffic toggles, marker taps, the timing of the
 * location-permission prompt, and the live video panels.
 */
package com.pelnenia.perbest.ui.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.CacheUtils;
import com.pelnenia.net.net.common.vo.VideoSourceVO;
import com.pelnenia.net.net.util.SharePreferenceUtils;
import com.pelnenia.perbest.MyApplication;
import com.pelnenia.perbest.TestApi;
import com.pelnenia.perbest.ui.activity.LiveTabActivity;
import com.pelnenia.perbest.ui.activity.MainActivity;
import com.pelnenia.perbest.ui.activity.PandaLiveActivity;
import com.pelnenia.perbest.ui.activity.PlayerActivity;
import com.pelnenia.perbest.ui.activity.PoiPanoramaActivity;
import com.pelnenia.perbest.ui.activity.SearchAddressActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can run the activity through pause, stop and destroy after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BaiduMapFragment fragment;
    private BaiduMap map;

    @Before
    public void setUp() {
        TestApi.start();
    }

    @After
    public void tearDown() {
        // User features are global cache state. Clearing them keeps a paid feature set by one test
        // from carrying into the next.
        CacheUtils.setUserFeatures(Collections.emptySet());
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(String... granted) {
        // Permissions are granted before the activity is built, so the fragment sees them when it
        // first checks.
        shadowOf(app).grantPermissions(granted);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        click(R.id.tabBaidu);
        fragment = (BaiduMapFragment) activity.getSupportFragmentManager().findFragmentByTag("baidu");
        map = ((MapView) find(R.id.mapView)).getMap();
    }

    /** A view of the Baidu screen, else of the activity (the globe screen shares some ids). */
    private <T extends View> T find(int id) {
        // fragment is still null during open's first click, so that lookup goes straight to the
        // activity.
        T v = fragment == null ? null : fragment.requireView().findViewById(id);
        return v != null ? v : activity.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
    }

    private void await(int visibility) throws InterruptedException {
        View v = find(R.id.llPanorama);
        // Up to 50 rounds of a 100 ms sleep, idling the main looper each round so that posted
        // panorama lookups can land.
        for (int i = 0; i < 50 && v.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(visibility, v.getVisibility());
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void fixCentresOnceThenOnlyOnLocate() throws Exception {
        // The fix is set before open, so the first location centres the map on it at zoom 14 and
        // sets MyApplication.currentLocation.
        fix(39.9163, 116.3972); // a panorama point (故宫)
        open(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        assertEquals(14, map.getMapStatus().zoom, 0);
        assertEquals(39.9163, map.getMapStatus().target.latitude, 0);
        assertEquals(116.3972, MyApplication.currentLocation.getLongitude(), 0);
        assertEquals("我的位置", MyApplication.currentLocation.getName());
        // A point with a panorama makes the panorama entry appear, and clicking the entry opens
        // PoiPanoramaActivity at that latitude.
        await(View.VISIBLE);
        click(R.id.llPanorama);
        assertEquals(39.9163, next(PoiPanoramaActivity.class).getDoubleExtra("lat", 0), 0);

        // A heading update goes into the map's location data and keeps the last latitude.
        fragment.onOrientationChanged(90.5f);
        assertEquals(90.5f, map.getLocationData().direction, 0);
        assertEquals(39.9163, map.getLocationData().latitude, 0);

        // Zooming out to 13 first shows that the later locate click keeps the current zoom rather
        // than resetting it to 14.
        click(R.id.ivScaleOut);
        fix(31.0, 121.0);
        // currentLocation keeps the first fix, so a later fix neither recentres the map nor
        // replaces the location until locate is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // a scan: ignored
        assertEquals(39.9163, MyApplication.currentLocation.getLatitude(), 0);
        click(R.id.ivLocation);
        assertEquals(31.0, map.getMapStatus().target.latitude, 0);
        assertEquals(13, map.getMapStatus().zoom, 0);
        assertEquals(90, map.getLocationData().direction, 0);
        // The new point (31, 121) has no panorama, so the entry hides.
        await(View.GONE);

        // Pausing the activity turns the map's my-location layer off, and resuming turns it back
        // on.
        controller.pause();
        assertFalse(map.isMyLocationEnabled());
        controller.resume();
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void zoomWithinLimitsPayGateTypeAndTraffic() {
        open();
        // Ten zoom-out clicks reach the map's minimum zoom, and further clicks must stop there.
        for (int i = 0; i < 10; i++) {
            click(R.id.ivScaleOut);
        }
        assertEquals(map.getMinZoomLevel(), map.getMapStatus().zoom, 0);
        for (int i = 0; i < 15; i++) {
            click(R.id.ivScaleIn);
        }
        assertEquals(15, map.getMapStatus().zoom, 0); // 19 unpaid: back to 15
        assertEquals(app.getString(R.string.pay_title), dialogTitle());
        // Granting MAP_VR lifts the gate, so eight more clicks reach the map's maximum zoom.
        CacheUtils.setUserFeatures(Collections.singleton("MAP_VR"));
        for (int i = 0; i < 8; i++) {
            click(R.id.ivScaleIn);
        }
        assertEquals(map.getMaxZoomLevel(), map.getMapStatus().zoom, 0);

        // Each click alternates the map type between normal and satellite, and the traffic layer
        // toggles the same way.
        click(R.id.ivMapType);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.ivMapType);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        click(R.id.ivTraffic);
        assertTrue(map.isTrafficEnabled());
        click(R.id.ivTraffic);
        assertFalse(map.isTrafficEnabled());
    }

    @Test
    public void markerOpensVideoWhenPaidOrPandaLive() {
        open();
        VideoSourceVO video = new VideoSourceVO();
        video.setVideoUrl("http://127.0.0.1/v.m3u8");
        Bundle extra = new Bundle();
        extra.putParcelable("path", video);
        Marker marker = new Marker(new LatLng(30, 104), extra);
        // The marker's extra holds the video under the key path. An unpaid tap is consumed but
        // only shows the pay dialog and starts nothing.
        assertTrue(map.performMarkerClick(marker));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.pay_title), dialogTitle());
        CacheUtils.setUserFeatures(Collections.singleton("MAP_VR"));
        map.performMarkerClick(marker);
        assertEquals(video.getVideoUrl(), next(PlayerActivity.class).getStringExtra("url"));
        // A marker with no video extra opens PandaLiveActivity instead.
        map.performMarkerClick(new Marker(marker.getPosition(), new Bundle()));
        next(PandaLiveActivity.class);
    }

    @Test
    public void permissionPromptAtMostEvery20MinutesAndBeforeSearch() {
        open();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", dialogTitle());
        // The first prompt stored its time under permissionTime, and an immediate second check
        // shows no new dialog.
        long time = (long) SharePreferenceUtils.get("permissionTime", 0L);
        fragment.checkLocationPermission();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        // Moving that time 21 minutes back, past the 20-minute gap, lets the next check prompt
        // again.
        SharePreferenceUtils.put("permissionTime", time - 21 * 60 * 1000);
        fragment.checkLocationPermission();
        // prompt is reassigned inside the assertion to the new dialog, which the search checks
        // below compare against.
        assertNotSame(prompt, prompt = ShadowAlertDialog.getLatestAlertDialog());

        // Without location permission, the search card prompts again and starts nothing. Once
        // coarse location alone is granted, it opens SearchAddressActivity.
        click(R.id.searchCard);
        assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        click(R.id.searchCard);
        next(SearchAddressActivity.class);
    }

    @Test
    public void huaweiChannelSkipsTheFirstPrompt() {
        // Sets the app's channel meta-data before the activity is built, so the fragment reads it
        // on start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        open();
        // On this channel no dialog shows at first, yet permissionTime is still stamped as if a
        // prompt had been shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue((long) SharePreferenceUtils.get("permissionTime", 0L) > 0);
    }

    @Test
    public void liveVideosPlayPauseWhenHiddenAndOpenTheirScreens() {
        open();
        // With no user features, the pay badge shows and the ad container stays gone.
        assertEquals(View.VISIBLE, find(R.id.payBadge).getVisibility());
        assertEquals(View.GONE, find(R.id.adContainer).getVisibility());
        // Each panel has a player view, a full-screen button and a more link. Panel i's more link
        // must open LiveTabActivity at tab i.
        int[][] ids = {{R.id.videoView1, R.id.ivFullScreen1, R.id.tvMore}, {R.id.videoView2, R.id.ivFullScreen2, R.id.tvMore2}};
        for (int i = 0; i < 2; i++) {
            PlayerView view = find(ids[i][0]);
            Player player = view.getPlayer();
            assertTrue(player.getPlayWhenReady());
            click(ids[i][1]);
            // The url is read after the full-screen click, and the started PlayerActivity must
            // receive the same m3u8 url.
            String url = player.getCurrentMediaItem().playbackProperties.uri.toString();
            assertTrue(url.contains(".m3u8"));
            assertEquals(url, next(PlayerActivity.class).getStringExtra("url"));
            click(ids[i][2]);
            assertEquals(i, next(LiveTabActivity.class).getIntExtra("tab", -1));
            // Switching to the globe tab pauses the player and makes its view invisible, and
            // switching back resumes playback.
            click(R.id.tabEarth);
            assertFalse(player.getPlayWhenReady());
            assertEquals(View.INVISIBLE, view.getVisibility());
            click(R.id.tabBaidu);
            assertTrue(player.getPlayWhenReady());
        }
    }
}
