/*
 * Drives MainActivity under Robolectric and checks its EarthFragment2 map screen through the
 * Mapbox map, the fragment's annotation managers and the activity's views. Each test builds a
 * fresh activity in setUp. It then advances the main looper's virtual clock with idle so
 * animations and posted work can run, and reads camera state or annotations. Started intents and
 * dialogs are inspected through Robolectric shadows. Paid behaviour is switched on by putting the
 * MAP_VR feature into CacheUtils, which tearDown empties again, and markers are found by latitude
 * and tapped with synthetic touch events at their screen pixel.
 */
package com.pelnenia.perbest.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ldjz.ldswdqmap.R;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.pelnenia.net.net.CacheUtils;
import com.pelnenia.perbest.TestApi;
import com.pelnenia.perbest.ui.activity.MainActivity;
import com.pelnenia.perbest.ui.activity.ScenicTabActivity;
import com.pelnenia.perbest.ui.activity.ScenicWebViewActivity;
import com.pelnenia.perbest.ui.activity.SearchAddressActivity;
import com.pelnenia.perbest.widget.dialog.ProgressDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EarthFragment2Test {
    /**
     * Kept so a test can drive lifecycle steps after setup, as the permission test does by pausing
     * and resuming.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MapView mapView;
    private MapboxMap map;
    private EarthFragment2 fragment;

    @Before
    public void setUp() {
        TestApi.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Looked up by the tag "earth"; if the activity used another tag this gives null and every
        // later fragment access fails.
        fragment = (EarthFragment2) activity.getSupportFragmentManager().findFragmentByTag("earth");
        mapView = activity.findViewById(R.id.mapView);
        map = mapView.getMapboxMap();
        // Runs tasks already posted during creation without moving the virtual clock.
        idle(0);
    }

    @After
    public void tearDown() {
        // CacheUtils is called statically, so the feature set outlives the activity; clearing it
        // keeps MAP_VR granted in one test out of the next.
        CacheUtils.setUserFeatures(Collections.emptySet());
    }

    /**
     * Advances the paused main looper by the given virtual time and runs every task that falls
     * due; 0 runs only tasks that are already due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private double lng() {
        return map.getCameraState().getCenter().longitude();
    }

    private void camera(double lng, double lat, double zoom) {
        map.setCamera(new CameraOptions.Builder().center(Point.fromLngLat(lng, lat)).zoom(zoom).build());
    }

    /**
     * Reads the named PointAnnotationManager field of the fragment by reflection and returns the
     * first annotation whose latitude equals lat exactly, or null. The name must match the
     * fragment's field, and the latitude must match the stored double bit for bit.
     */
    private PointAnnotation find(String manager, double lat) {
        for (PointAnnotation a : ((PointAnnotationManager) ReflectionHelpers.getField(fragment, manager)).getAnnotations()) {
            if (a.getPoint().latitude() == lat) return a;
        }
        return null;
    }

    /**
     * Sends a down event and, 50 ms later, an up event at the annotation's screen pixel, so the
     * camera must already show the point; the final idle lets the click handling run.
     */
    private void tap(PointAnnotation annotation) {
        PointF p = map.pixelForCoordinate(annotation.getPoint());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(0);
    }

    /**
     * Pops the next activity start recorded by the shadow, or null when none is left, so each call
     * consumes one intent.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void globeLoadsItsStyleAndSpinsWestSlowingPastZoom2AndStoppingAt3() {
        assertEquals(ProjectionName.GLOBE, map.getStyle().extension.projection);
        assertNotNull(map.getStyle().extension.atmosphere);
        assertEquals("source-id", map.getStyle().extension.layers.get(0).sourceId);
        assertEquals(Locale.CHINESE, map.getStyle().labelLocale);
        // Rates traced from the asserts: at the starting zoom the centre moves 3 degrees west per
        // second, at zoom 2.5 it moves 1.5 per second, and at zoom 3 it does not move.
        double start = lng();
        idle(1000);
        assertEquals(start - 3, lng(), 1e-6);
        camera(lng(), 22.55, 2.5);
        idle(1000);
        double slowed = lng();
        idle(1000);
        assertEquals(slowed - 1.5, lng(), 1e-6);
        camera(lng(), 22.55, 3);
        idle(2000);
        double stopped = lng();
        idle(2000);
        assertEquals(stopped, lng(), 1e-9);
        // zooming out to 3 or less resumes it
        activity.findViewById(R.id.tvZoomOut).performClick();
        idle(1000);
        assertTrue(lng() < stopped);
    }

    @Test
    public void poiMarkerFliesInAndOpensItsPageWhenPaidAndAsksForPayOtherwise() {
        // The test expects the POI markers to exist after 2 s of looper time.
        idle(2000);
        PointAnnotation shanghai = find("poiAnnotationManager", 31.23666);
        tap(shanghai);
        // Without MAP_VR the tap shows an alert dialog and starts no activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next());
        CacheUtils.setUserFeatures(Collections.singleton("MAP_VR"));
        tap(shanghai);
        // 2.5 s covers the fly-in to zoom 12 that comes before the page is opened.
        idle(2500);
        assertEquals(12, map.getCameraState().getZoom(), 1e-6);
        Intent intent = next();
        assertEquals(ScenicWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.720yun.com/t/0c7jt0ymsO2?scene_id=13831133", intent.getStringExtra("url"));
    }

    @Test
    public void serverMarkersAndPosterLoadAndAMarkerOpensItsSpot() throws Exception {
        PointAnnotation spot = null;
        // Polls up to 50 times, about 5 s at most. Each round sleeps 100 ms of real time for work
        // off the main thread and advances the looper 100 ms, until the scenic manager field is
        // set and holds the marker at 39.9163.
        for (int i = 0; i < 50 && spot == null; i++) {
            Thread.sleep(100);
            idle(100);
            if (ReflectionHelpers.getField(fragment, "scenicAnnotationManager") != null) spot = find("scenicAnnotationManager", 39.9163);
        }
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.ivPoster)).getDrawable());
        CacheUtils.setUserFeatures(Collections.singleton("MAP_VR"));
        // Centres on the spot at zoom 9 so its pixel is on screen and the tap lands on it.
        camera(spot.getPoint().longitude(), spot.getPoint().latitude(), 9);
        tap(spot);
        assertEquals("https://baike.baidu.com/item/故宫", next().getStringExtra("url"));
    }

    @Test
    public void zoomPast14UnpaidFliesBackTo11WithALoadingDialog() {
        activity.findViewById(R.id.tvZoomIn).performClick();
        assertEquals(1.5, map.getCameraState().getZoom(), 1e-6);
        // Jumping past zoom 14 without MAP_VR shows a ProgressDialog at once, before any idle, and
        // the camera is back at zoom 11 within 2.5 s.
        camera(121.49, 31.23, 14.5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(2500);
        assertEquals(11, map.getCameraState().getZoom(), 1e-6);
    }

    @Test
    public void clearHidesAndReshowsAllMarkersAndDrawerSwitchesStyles() {
        idle(2000);
        View clear = activity.findViewById(R.id.ivClear);
        // Each click on ivClear toggles the markers: the first click removes the POI markers and
        // the second puts them back.
        clear.performClick();
        assertNull(find("poiAnnotationManager", 31.23666));
        clear.performClick();
        assertNotNull(find("poiAnnotationManager", 31.23666));
        // ivDrawer alternates styles, plain streets first, then satellite streets; idle(0) lets
        // the style change run.
        activity.findViewById(R.id.ivDrawer).performClick();
        idle(0);
        assertEquals("mapbox://styles/mapbox/streets-v11", map.getStyle().getStyleURI());
        activity.findViewById(R.id.ivDrawer).performClick();
        idle(0);
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11", map.getStyle().getStyleURI());
    }

    @Test
    public void locateAndResetFlyToTheDeviceWhenPermitted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller.pause().stop().start().resume(); // back from granting it
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        // A current fix time keeps this location the newest last known one across providers.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle(0);
        activity.findViewById(R.id.ivLocation).performClick();
        // 4 s covers the flight to the fix at zoom 13; reset later returns the camera to zoom 1 in
        // the same time.
        idle(4000);
        assertEquals(13, map.getCameraState().getZoom(), 1e-6);
        assertEquals(120.15, lng(), 1e-6);
        activity.findViewById(R.id.ivReset).performClick();
        idle(4000);
        assertEquals(1, map.getCameraState().getZoom(), 1e-6);
    }

    @Test
    public void locateWithoutPermissionExplainsAsksThenOpensSettings() {
        activity.findViewById(R.id.ivLocation).performClick();
        // The positive button of the explanation dialog leads to a permission request, which the
        // shadow records as an activity started for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Answers that request with both location permissions denied, using the extras of the
        // platform permission result; the fragment is then expected to open the app's details
        // settings.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
    }

    @Test
    public void searchEntriesAndBottomCardOpenTheirScreens() {
        activity.findViewById(R.id.tvSearch).performClick();
        assertEquals(SearchAddressActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.bottomCard4).performClick();
        assertEquals(ScenicTabActivity.class.getName(), next().getComponent().getClassName());
        android.widget.EditText edit = activity.findViewById(R.id.editSearch);
        edit.setText(" ");
        // A blank but non-empty text still shows ivClear; only empty text hides it, and as
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivClear).getVisibility());
        edit.setText("");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivClear).getVisibility());
        // The search action must be consumed, so onEditorAction returns true even with empty text.
        assertTrue(fragment.onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null));
    }
}
