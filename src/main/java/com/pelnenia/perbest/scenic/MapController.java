/*
 * Shows a Mapbox map as a slowly turning globe and opens scenic web pages for known coordinates.
 * initialize must run first: it fills the shared fields (map, plugins, animation options), hides
 * the map chrome, registers the gesture and location listeners, and loads the style last. When the
 * style loads, spin eases the camera one step west. The ease, fly-to, move-end and rotate-end
 * listeners each call spin again, so rotation keeps chaining itself while zoom is below
 * spinMaxZoom and interacting is false. openSceneForCoordinate maps a coordinate string to a scene
 * address and passes it to openUrl, which starts ScenicWebViewActivity.
 */
package com.pelnenia.perbest.scenic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.perbest.ui.activity.ScenicWebViewActivity;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.localization.StyleInterfaceExtensionKt;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.StyleExtensionImplKt;
import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere;
import com.mapbox.maps.extension.style.layers.generated.LineLayerKt;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.projection.generated.ProjectionKt;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSourceKt;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.animation.Cancelable;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationType;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.OnMoveListener;
import com.mapbox.maps.plugin.gestures.OnRotateListener;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class  MapController {
    public Context context;
    public MapView mapView;
    public MapboxMap mapboxMap;//mapbox
    public LocationComponentPlugin locationComponentPlugin;//定位图层
    public GesturesPlugin gesturesPlugin;//手势
    public MapAnimationOptions animationOptions;// 相机动画配置
    public AnimatorListenerAdapter animatorListener;// 缓动动画监听器
    public CameraAnimationsPlugin cameraAnimationsPlugin;//地图相机
    public Point locationPoint;
    /**
     * spin divides 360 by this value to get its step, so 120 gives 3 degrees of longitude per 1000
     * ms ease, which is one full turn in about 120 seconds at low zoom.
     */
    public int rotationDivisions = 120;// 旋转一圈分成的步数
    /**
     * spin stops at or above this zoom. Between spinMinZoom and this value the step shrinks
     * linearly. For example, at zoom 2.5 the step is 3 * (3 - 2.5) / (3 - 2) = 1.5 degrees.
     */
    public int spinMaxZoom = 3; //旋转最大缩放级别3
    public int spinMinZoom = 2; //旋转最小缩放级别2
    /**
     * Final, so the instance that registerLocationIndicator adds is always the same object.
     */
    public final OnIndicatorPositionChangedListener indicatorListener = new IndicatorPositionListener();
    /**
     * Set together with lastLongitude from the camera center at the end of each drag gesture.
     */
    public double lastLatitude;
    public double lastLongitude;
    public AnnotationPlugin annotationPlugin;
    /**
     * spin returns at once while this is true. The fly-to, move-end and rotate-end listeners clear
     * it. In this class only setInteracting can set it to true.
     */
    public boolean interacting = false;// 用户是否正在与地图进行交互
    public OnMoveListener moveListener = new MapMoveListener();
    /**
     * Replaced by each spin call with the handle returned by easeTo for the current rotation step.
     */
    public Cancelable pendingAnimation;// 进行中的相机动画实例

    /**
     * Must be called before any other instance method, because they dereference mapboxMap,
     * context, or the plugin fields set here. The animation options are built before loadStyle
     * because the style-loaded callback calls spin, which uses them.
     */
    public void initialize(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        mapboxMap = mapView.getMapboxMap();
        cameraAnimationsPlugin = mapView.getPlugin("MAPBOX_CAMERA_PLUGIN_ID");
        // The starting zoom of 1.0 is below spinMinZoom, so the first spin steps use the full 3
        // degree rotation.
        mapboxMap.setCamera(new CameraOptions.Builder()
                .center(Point.fromLngLat(114.06, 22.55))
                .zoom(1.0)
                .build());

        // Each optional plugin is null-checked, so a plugin that is not installed is skipped
        // rather than disabled.
        LogoPlugin logoPlugin = mapView.getPlugin("MAPBOX_LOGO_PLUGIN_ID");
        if (logoPlugin != null) logoPlugin.setEnabled(false);

        AttributionPlugin attr = mapView.getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID");
        if (attr != null) attr.setEnabled(false);

        ScaleBarPlugin scale = mapView.getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID");
        if (scale != null) scale.setEnabled(false);

        CompassPlugin compass = mapView.getPlugin("MAPBOX_COMPASS_PLUGIN_ID");
        if (compass != null) compass.setEnabled(false);

        locationComponentPlugin = mapView.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID");
        if (locationComponentPlugin != null) {
            // The settings lambda turns on the pulsing location puck and attaches the position
            // listener. Returning null satisfies the Kotlin Unit-returning function type.
            locationComponentPlugin.updateSettings(locationComponentSettings -> {
                locationComponentSettings.setEnabled(true);
                locationComponentSettings.setPulsingEnabled(true);
                registerLocationIndicator();
                return null;
            });
        }

        gesturesPlugin = mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
        if (gesturesPlugin != null) {
            // The listener is kept in a field so that unregisterMoveListener can remove this same
            // instance.
            gesturesPlugin.addOnMoveListener(this.moveListener);// 添加移动监听器
        }
        gesturesPlugin.addOnRotateListener(new MapRotateListener());// 添加旋转监听器

         animatorListener = new EaseAnimationListener();// 初始化缓动动画参数

        // Shared by every spin step: each 1000 ms linear ease has constant speed, so back-to-back
        // steps join without visible speed-up. The attached listener starts the next step when
        // each ease ends.
        animationOptions = new MapAnimationOptions.Builder()
                .duration(1000)
                .interpolator(new LinearInterpolator())
                .animatorListener(animatorListener) // 添加动画监听器
                .build();

        // 初始化标注（获取标注插件并创建点标注管理器）
        annotationPlugin = mapView.getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID");
        annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, null);
        annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, null);


        // Loaded last, so that spin, which runs once the style is ready, finds the camera plugin
        // and animationOptions already set.
        loadStyle("mapbox://styles/mapbox/satellite-streets-v11");
    }

    /**
     * 一次性加载样式
     */
    public void loadStyle(String styleUrl) {
        // StyleConfigurer builds the globe, atmosphere and boundary layer. StyleLoadedListener
        // then localizes labels and starts spinning.
        mapboxMap.loadStyle(StyleExtensionImplKt.style(styleUrl, new StyleConfigurer()),
                new StyleLoadedListener());
    }

    // 注册位置指示器监听
    public void registerLocationIndicator() {
        // Skipped when the location plugin is absent. Called from the settings lambda in
        // initialize.
        if (locationComponentPlugin != null) {
            locationComponentPlugin.addOnIndicatorPositionChangedListener(indicatorListener);
        }
    }

    // 移动相机到目标点
    public void moveCameraTo(Point target, double zoom, int duration) {
        // Returns silently for a null target, or if initialize has not yet set mapView.
        if (mapView == null || target == null) return;
        // A zero duration or a missing camera plugin makes the camera jump. No animation listener
        // fires, so spin is not restarted by this path.
        if (duration == 0 || cameraAnimationsPlugin == null) {
            mapboxMap.setCamera(new CameraOptions.Builder().center(target).zoom(zoom).build());
            return;
        }
        // Uses its own options rather than animationOptions. FlyToAnimationListener clears
        // interacting and resumes spinning when the flight ends.
        cameraAnimationsPlugin.flyTo(new CameraOptions.Builder()
                .center(target)
                .zoom(zoom)
                .build(), new MapAnimationOptions.Builder().duration(duration).animatorListener(new FlyToAnimationListener()).build());
    }

    /**
     * 注销移动监听器
     */
    public void unregisterMoveListener() {
        if (gesturesPlugin != null) {
            gesturesPlugin.removeOnMoveListener(moveListener);
        }
    }

    /**
     * 截取 View
     */
    public Bitmap captureBitmap(View view) {
        // The view is measured against the screen size with AT_MOST, so a view that is not
        // attached still gets a size. It is then laid out at the origin. If either metric is 0,
        // the view keeps its current size. Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is 0.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int w = metrics.widthPixels;
        final int h = metrics.heightPixels;

        if (w > 0 && h > 0) {
            final int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST);
            final int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST);
            view.measure(wSpec, hSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        // ARGB_8888 keeps transparency. Drawing into a Canvas backed by this bitmap renders the
        // view's current layout into it.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /********
     * gettter/setter
     *************************************************************************************/
    public CameraAnimationsPlugin getCameraAnimationsPlugin() {
        return cameraAnimationsPlugin;
    }

    public Point getLocationPoint() {
        return locationPoint;
    }

    /**
     * 获取地图实例
     */
    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    public void setInteracting(boolean interacting) {
        this.interacting = interacting;
    }

    public AnnotationPlugin getAnnotationPlugin() {
        return annotationPlugin;
    }

    /**
     * 根据坐标获取景区的场景
     */
    public  void openSceneForCoordinate(@NonNull String coordinate) {
        // Branches are tested top to bottom and the first match wins. All but one use contains, so
        // any string holding one of these digit runs matches, not only an exact coordinate. One
        // branch uses equals. A string that matches no branch opens nothing.
        if (coordinate.contains("36.5981453")){
            openUrl(context,"https://www.720yun.com/t/1cvkum7978q?scene_id=49038861");
        }
        else if ( coordinate.equals("1北京故宫")){
            openUrl(context,"https://www.720yun.com/t/dd0jzOsaOk7?scene_id=9757031");
        }
        else if ( coordinate.contains("25.5729078")){
            openUrl(context,"https://www.720yun.com/t/354ju0svtO6?scene_id=23204315");
        }
        else if ( coordinate.contains("31.23666")){
            openUrl(context,"https://www.720yun.com/t/0c7jt0ymsO2?scene_id=13831133");
        }
        else if ( coordinate.contains("40.2897681")){
            openUrl(context,"https://www.720yun.com/t/a76jrdkyuv0?scene_id=25321100");
        }
        else if ( coordinate.contains("22.0255998")){
            openUrl(context,"https://www.720yun.com/t/2bf20cs8x1a?scene_id=1514325");
        }
        else if ( coordinate.contains("32.4089127")){
            openUrl(context,"https://www.720yun.com/t/04vknei7p7w?scene_id=29265314");
        }
        else if ( coordinate.contains("26.420002")){
            openUrl(context,"https://www.720yun.com/t/9a4j5gtkuy0?scene_id=11843264");
        }
        else if ( coordinate.contains("26.2994516")){
            openUrl(context,"https://www.720yun.com/t/efdjt0tavn0?scene_id=13641111");
        }
        else if ( coordinate.contains("34.5595031")){
            openUrl(context,"https://www.720yun.com/t/6efjkdkusO8?scene_id=3967297");
        }
        else if ( coordinate.contains("35.0655745")){
            openUrl(context,"https://www.720yun.com/t/0fvkOb7br87?scene_id=58184648");
        }
        else if ( coordinate.contains("24.4463369")){
            openUrl(context,"https://www.720yun.com/t/3a023xaucus?scene_id=1244952");
        }
        else if ( coordinate.contains("24.7092488")){
            openUrl(context,"https://www.720yun.com/t/aa5jezhfOy3?scene_id=17006454");
        }
        else if ( coordinate.contains("39.9963549")){
            openUrl(context,"https://www.720yun.com/t/92vks78egim?scene_id=47175566");
        }
        else if ( coordinate.contains("29.3921958")){
            openUrl(context,"https://www.720yun.com/t/86vksl1y72l?scene_id=44116249");
        }
        else if ( coordinate.contains("38.8699576")){
            openUrl(context,"https://www.720yun.com/t/c8dje7uvza8?scene_id=17750812");
        }
        else if ( coordinate.contains("22.007404")){
            openUrl(context,"https://www.720yun.com/t/1cvkny197dh?scene_id=30247400");
        }
        else if ( coordinate.contains("43.034093")){
            openUrl(context,"https://www.720yun.com/t/8572cabvatg?scene_id=843011");
        }
        else if ( coordinate.contains("36.6862624")){
            openUrl(context,"https://www.720yun.com/t/b7vkieibdfw?scene_id=33548442");
        }
        else if ( coordinate.contains("36.6834335")){
            openUrl(context,"https://www.720yun.com/t/f8vkO7imO8l?scene_id=55477459");
        }
        else if ( coordinate.contains("27.7116383")){
            openUrl(context,"https://www.720yun.com/t/dda29uiOann?scene_id=1860758");
        }
        else if ( coordinate.contains("41.830064")){
            openUrl(context,"https://www.720yun.com/t/6fvkuld7p7y?scene_id=37913221");
        }
        else if ( coordinate.contains("29.9032616")){
            openUrl(context,"https://www.720yun.com/t/6c124jigm1a?scene_id=54934005");
        }
        else if ( coordinate.contains("30.9388076")){
            openUrl(context,"https://www.720yun.com/t/6avkn9iw0r7?scene_id=29708669");
        }
        else if ( coordinate.contains("30.4333511")){
            openUrl(context,"https://www.720yun.com/t/b2629jffw1g?scene_id=260020");
        }
        else if ( coordinate.contains("28.6543981")){
            openUrl(context,"https://www.720yun.com/t/d8vkiyfypib?scene_id=34360006");
        }
        else if ( coordinate.contains("31.0594507")){
            openUrl(context,"https://www.720yun.com/t/6cfjvzwmeu7?scene_id=20189103");
        }
        else if ( coordinate.contains("27.8169139")){
            openUrl(context,"https://www.720yun.com/t/e40jO5enza8?scene_id=2406967");
        }
        else if ( coordinate.contains("34.5598964")){
            openUrl(context,"https://www.720yun.com/t/f91je5uk5k9?scene_id=15737374");
        }
        else if ( coordinate.contains("34.7925654")){
            openUrl(context,"https://www.720yun.com/t/9evknbreg2q?scene_id=32718693");
        }
        else if ( coordinate.contains("27.7063355")){
            openUrl(context,"https://www.720yun.com/t/9db21crka4w?scene_id=1464918");
        }
        else if ( coordinate.contains("31.7729688")){
            openUrl(context,"https:/720yun.com/t/c24jkpyvvm9?scene_id=4393848");
        }
        else if ( coordinate.contains("41.5405189")){
            openUrl(context,"https://www.720yun.com/t/3312fqi5j1r?scene_id=1721698");
        }
        else if ( coordinate.contains("37.7074892")){
            openUrl(context,"https://www.720yun.com/t/2dvkimpyd7e?scene_id=36108788");
        }
        else if ( coordinate.contains("40.4307242")){
            openUrl(context,"https://www.720yun.com/t/2e7jvrtaka9?scene_id=18023634");
        }
        else if ( coordinate.contains("28.22650206")){
            openUrl(context,"https://www.720yun.com/vr/b7c24ur5qlf");
        }
        else if ( coordinate.contains("29.24291189")){
            openUrl(context,"https://www.720yun.com/t/3c9jtrmOvf6?scene_id=15718105");
        }
        else if ( coordinate.contains("44.24321309")){
            openUrl(context,"https://www.720yun.com/t/61vk6h2b78h?scene_id=107598040");
        }
        else if ( coordinate.contains("26.1660194")){
            openUrl(context,"https://www.720yun.com/vr/468jO5tney6");
        }
        else if ( coordinate.contains("24.88999995")){
            openUrl(context,"https://www.720yun.com/vr/663jOd4fef0");
        }
        else if ( coordinate.contains("23.28814")){
            openUrl(context,"https://www.720yun.com/vr/b09jOdentv7");
        }
        else if ( coordinate.contains("25.266947")){
            openUrl(context,"https://www.720yun.com/vr/10bjOrswtO8");
        }
        else if ( coordinate.contains("33.29727985")){
            openUrl(context,"https://www.720yun.com/vr/f8122csvyca");
        }
        else if ( coordinate.contains("27.71161955")){
            openUrl(context,"https://www.720yun.com/vr/7c520ur5qli");
        }
        else if ( coordinate.contains("26.39357753")){
            openUrl(context,"https://www.720yun.com/t/23vkbl7lOd9?scene_id=86666608");
        }
        else if ( coordinate.contains("27.82735485")){
            openUrl(context,"https://www.720yun.com/t/33vkzh1yd7e?scene_id=85240609");
        }
        else if ( coordinate.contains("30.89780092")){
            openUrl(context,"https://www.720yun.com/t/a3fje04akw8?scene_id=16565248");
        }
        else if ( coordinate.contains("31.9074164")){
            openUrl(context,"https://www.720yun.com/t/4fvkzy27d8y?scene_id=79432250");
        }
        else if ( coordinate.contains("30.08857955")){
            openUrl(context,"https://www.720yun.com/t/6fvk6eq9drw?scene_id=99483644");
        }
        else if ( coordinate.contains("31.82991")){
            openUrl(context,"https://www.720yun.com/t/8a5ju5euvy4?scene_id=39711755");
        }
        else if ( coordinate.contains("28.45495955")){
            openUrl(context,"https://www.720yun.com/t/9a4j5gtkuy0?scene_id=11843262");
        }
        else if ( coordinate.contains("34.01369945")){
            openUrl(context,"https://www.720yun.com/t/cdvkbepyd8b?scene_id=87955475");
        }
        else if ( coordinate.contains("44.12411908")){
            openUrl(context,"https://www.720yun.com/t/10vkbl29p77?scene_id=86929220");
        }
        else if ( coordinate.contains("29.561976")){
            openUrl(context,"https://www.720yun.com/t/6f4jtswwtm8?scene_id=14053798");
        }

    }

    /**
     * Static, so the caller must supply the context. Wraps the address in a new ScenicSpotVO with
     * a fixed tag before starting the web view activity.
     */
    public static void openUrl(Context context,String url) {
        ScenicSpotVO spot=new ScenicSpotVO();
        spot.setUrl(url);
        spot.setTags("720yun");
        ScenicWebViewActivity.start(context,spot);
    }

    /**
     * Starts the web view with the caller's own spot object, unlike openUrl, which builds one.
     */
    public void openSpot(double lng, double lat,ScenicSpotVO spot) {
        ScenicWebViewActivity.start(context,spot);
    }

    // 地图样式配置类
    public class StyleConfigurer implements Function1<StyleExtensionImpl.Builder, Unit> {
        @Override
        public Unit invoke(StyleExtensionImpl.Builder builder) {
            // The globe projection with atmosphere is what lets spin's longitude shifts look like
            // a turning earth.
            builder.setAtmosphere(new Atmosphere());
            builder.setProjection(ProjectionKt.projection(ProjectionName.GLOBE));
            // The id "source-id" must match the source id given to the line layer below. Renaming
            // one without the other leaves the layer with no data.
            builder.addSource(
                    GeoJsonSourceKt.geoJsonSource("source-id", geoJsonSource -> {
                        geoJsonSource.url("https://geo.datav.aliyun.com/areas_v3/bound/100000.json");
                        return null;
                    }));
            // 添加一个锚定到中国的线层
            builder.addLayer(LineLayerKt.lineLayer("line-layer", "source-id", lineLayer -> {
                // The color is resolved through context, so initialize must have set context
                // before this runs. maxZoom 5.0 hides the outline once the zoom is past 5.
                lineLayer.lineColor(ContextCompat.getColor(context, com.ldjz.ldswdqmap.R.color.blue));
                lineLayer.lineWidth(1.5);
                lineLayer.maxZoom(5.0);
                return null;
            }));
            return null;
        }
    }

    //地图加载监听器
    public class StyleLoadedListener implements Style.OnStyleLoaded {
        @Override
        public void onStyleLoaded(@NonNull Style style) {
            // Labels are localized before the first spin step starts.
            StyleInterfaceExtensionKt.localizeLabels(style, Locale.CHINESE);
            spin();
        }
    }

    // 飞行动画监听器
    public class FlyToAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // interacting is cleared before spin, because spin returns early while it is true.
            interacting = false;
            spin();
        }
    }

    // 地图移动监听器
    public class MapMoveListener implements OnMoveListener {
        @Override
        public void onMoveBegin(@androidx.annotation.NonNull MoveGestureDetector detector) {
        }

        @Override
        public boolean onMove(@androidx.annotation.NonNull MoveGestureDetector detector) {
            return false;
        }

        @Override
        public void onMoveEnd(@androidx.annotation.NonNull MoveGestureDetector detector) {
            // After a drag, rotation resumes from the new center, and that center is then
            // recorded.
            interacting = false;
            spin();
            lastLatitude = mapboxMap.getCameraState().getCenter().latitude();
            lastLongitude = mapboxMap.getCameraState().getCenter().longitude();
        }
    }

    // 地图旋转监听器
    public class MapRotateListener implements OnRotateListener {
        @Override
        public void onRotateBegin(@androidx.annotation.NonNull RotateGestureDetector detector) {
        }

        @Override
        public void onRotate(@androidx.annotation.NonNull RotateGestureDetector detector) {
        }

        @Override
        public void onRotateEnd(@androidx.annotation.NonNull RotateGestureDetector detector) {
            // Same as move end: clears the flag and resumes rotation after a rotate gesture.
            interacting = false;
            spin();
        }
    }

    // 位置指示器位置变化监听
    public class IndicatorPositionListener implements OnIndicatorPositionChangedListener {
        @Override
        public void onIndicatorPositionChanged(@androidx.annotation.NonNull Point point) {
            // Keeps the latest puck position for getLocationPoint and logs every update.
            locationPoint = point;
            Log.e("MapController", "locationPoint:lng: " + locationPoint.longitude() + ",lat:" + locationPoint.latitude());
        }
    }

    // 缓动动画监听器
    public class EaseAnimationListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Each finished ease starts the next one, which makes the rotation continuous. The
            // chain ends when spin returns early for interacting or high zoom.
            spin();
        }
    }

    /**
     * 地图旋转
     */
    public void spin() {
        // Zoom is read fresh on each step, so zooming in past spinMaxZoom stops the loop, and any
        // later listener call can restart it.
        double currentZoom = mapboxMap.getCameraState().getZoom();
        if (interacting || currentZoom >= spinMaxZoom) return;

        // With 120 divisions, singleRotation is 3 degrees.
        double singleRotation = 360d / rotationDivisions;
        // At zoom 2 or below the full step is used. At zoom 2.9 the step is 3 * (3 - 2.9) / 1 =
        // 0.3 degrees, so rotation slows smoothly as the user zooms toward 3.
        double rotation = currentZoom > spinMinZoom ?
                singleRotation * ((spinMaxZoom - currentZoom) / (spinMaxZoom - spinMinZoom)) :
                singleRotation;

        // Only the center changes. With no zoom in the options, the ease keeps the current zoom,
        // so the next step's rate is computed from the same zoom.
        Point cameraCenter = mapboxMap.getCameraState().getCenter();
        double lng = cameraCenter.longitude();
        double lat = cameraCenter.latitude();

        // 以缓动方式向西平移相机中心，形成地球自转效果
        pendingAnimation = cameraAnimationsPlugin.easeTo(new CameraOptions.Builder()
                .center(Point.fromLngLat(lng - rotation, lat))
                .build(), animationOptions);
    }

}
