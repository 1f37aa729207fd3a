/*
 * Shows a Mapbox map with two sets of tappable markers: local spots from ScenicSpotSource, added
 * after a delay, and remote scenic spots fetched by id, whose posters are loaded with Glide and
 * drawn into marker bitmaps. initViews creates the MapController, schedules the local markers, and
 * installs a camera listener. When the zoom passes 14 without the MAP_VR feature, that listener
 * flies the camera back and shows a loading dialog. initViews then wires the controls and sends
 * two searches. Search results reach the two getStreetListEvent overloads through EventBus, which
 * is registered in onCreateView and unregistered in onDestroyView. Each marker's options are also
 * kept in a list, so the clear button can delete every marker and later recreate them.
 */
package com.pelnenia.perbest.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.CacheUtils;
import com.pelnenia.net.net.PagedList;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.dto.SearchScenicSpotV2Dto;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.net.net.constants.FeatureEnum;
import com.pelnenia.perbest.scenic.MapController;
import com.pelnenia.perbest.scenic.ScenicSearchClient;
import com.pelnenia.perbest.scenic.ScenicSpotSource;
import com.pelnenia.perbest.bean.ScenicSpot;
import com.pelnenia.perbest.widget.dialog.PermissionCallback;
import com.pelnenia.perbest.widget.dialog.ProgressDialog;
import com.pelnenia.perbest.databinding.ActivityViewBitmapBinding;
import com.pelnenia.perbest.databinding.FragmentEarth2Binding;
import com.pelnenia.perbest.event.StreetMessageEvent;
import com.pelnenia.perbest.ui.activity.ScenicTabActivity;
import com.pelnenia.perbest.ui.activity.SearchAddressActivity;
import com.pelnenia.perbest.utils.DisplayUtils;
import com.pelnenia.perbest.utils.PermissionUtils;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.AnnotationType;
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;
import com.yingyongduoduo.ad.utils.ImageLoader;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, text watcher and editor-action listener, so the search field and
 * map buttons all route into the methods below.
 */
public class EarthFragment2 extends BaseFragment<FragmentEarth2Binding> implements TextView.OnEditorActionListener, TextWatcher, View.OnClickListener {

    /**
     * Created in initViews before setupMap and before the camera listener is added; every map,
     * camera and annotation call goes through it.
     */
    private MapController mapManager;
    /**
     * Created on the first addPoiMarker call that finds the annotation plugin ready; until then it
     * stays null, which the clear button and onDestroy both check.
     */
    private PointAnnotationManager poiAnnotationManager;
    /**
     * Holds the bitmap captured for the most recently added scenic marker.
     */
    private Bitmap lastBitmap;
    /**
     * Every option given to poiAnnotationManager is also stored here, so the clear toggle can
     * recreate the local markers after deleteAll.
     */
    private List<PointAnnotationOptions> poiOptions = new ArrayList<>();
    /**
     * Created lazily by addScenicMarker under the same plugin check as the POI manager, and kept
     * apart so the two marker sets have separate tap handling.
     */
    private PointAnnotationManager scenicAnnotationManager;
    /**
     * Mirrors every scenic marker created, for the same recreate-after-clear toggle.
     */
    private List<PointAnnotationOptions> scenicOptions = new ArrayList<>();
    /**
     * Remembers whether the last camera event was above zoom 14, so the pay check runs once per
     * upward crossing instead of on every camera frame.
     */
    private AtomicBoolean zoomOverThreshold = new AtomicBoolean(false);
    /**
     * Sent as the value list of the "in" condition in the second search, so only spots with these
     * ids come back.
     */
    private int[] filterIds = new int[] {1002, 998, 1018, 1017, 1013, 720, 723, 728, 732, 397, 518, 467, 1161, 789, 608, 1045, 818, 970, 971,1156,395,410,918,736,887,604,401};
    ProgressDialog loadingDialog;
    /**
     * Stored by requestLocationPermission so the result can be given either from the permission
     * callback or later from onActivityResult after the settings page.
     */
    private BaseFragment.ResultCallback permissionCallback;
    /**
     * Both location permissions are requested together and checked together on return from
     * settings.
     */
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * addPoiMarker adds nothing while getAnnotationPlugin returns null, so the local markers are
     * added 1500 ms later through the bottom card's handler rather than straight after initialize.
     */
    private void setupMap() {
        // 初始化地图
        mapManager.initialize(getActivity(), binding.mapView);
        binding.bottomCard4.postDelayed(new Runnable() {
            @Override
            public void run() {
                addSpotMarkers(); // 手动添加地图标注
            }
        }, 1500);
    }
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_earth2;
    }
    @Override
    public boolean isImmersive() {
        return true;
    }
    @Override
    protected void initViews() {
        // Must come before setupMap and the camera listener, since both dereference mapManager.
        mapManager = new MapController();
        // 初始化地图
        setupMap();

        // 监听地图缩放变化
        binding.mapView.getMapboxMap().addOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChanged(@NonNull CameraChangedEventData eventData) {
                // The controller's map can be null before initialization finishes; camera events
                // are ignored until then.
                if (mapManager.getMapboxMap() != null) {
                    double zoom = mapManager.getMapboxMap().getCameraState().getZoom();
                    // 缩放超过阈值时，判断是否可以使用该功能
                    if (zoom > 14.0 && !zoomOverThreshold.get()) {
                        Log.e("EarthFragment2", "zoom = " + zoom);
                        // Example: zoom moves 13.8 to 14.2 while the flag is false, so the check
                        // runs and the flag turns true; later events at 14.5 skip this block; a
                        // drop to 13.9 clears the flag, so the next crossing checks again.
                        zoomOverThreshold.set(true);
                        // Without the feature where payment is needed, the camera flies back to
                        // zoom 11 over 2000 ms and the loading dialog is shown.
                        if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            mapManager.getCameraAnimationsPlugin().flyTo(new CameraOptions.Builder()
                                            .zoom(11.0)
                                            .build(),
                                    new MapAnimationOptions.Builder().duration(2000)
                                            .interpolator(new AccelerateInterpolator())
                                            .build()
                            );
                            showLoadingDialog();
                        }
                    }
                    // Runs on every event after the check, so the flag always matches the current
                    // zoom; the fly-back to 11 clears it once the zoom falls to 14 or below.
                    zoomOverThreshold.set(zoom > 14.0);
                }

            }
        });
        //点击事件
        binding.ivClear.setOnClickListener(this);
        binding.tvSearch.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.editSearch.setOnClickListener(this);
        binding.bottomCard4.setOnClickListener(this);
        binding.searchCard.setOnClickListener(this);
        binding.ivLocation.setOnClickListener(this);
        binding.ivDrawer.setOnClickListener(this);
        binding.ivReset.setOnClickListener(this);
        binding.tvLocation.setOnClickListener(this);
        binding.flSearch.setOnClickListener(this);
        binding.layoutTools.setOnClickListener(this);
        binding.tvZoomIn.setOnClickListener(this);
        binding.tvZoomOut.setOnClickListener(this);
        // The fragment also watches the search field's text and editor actions; only
        // afterTextChanged and onEditorAction act.
        binding.editSearch.addTextChangedListener(this);
        binding.editSearch.setOnEditorActionListener(this);

        // The bottom card and VIP strip are shown only when payment is needed; otherwise the card
        // leaves the layout (GONE) while the VIP strip keeps its space but is hidden.
        if(CacheUtils.isNeedPay()){
            DisplayUtils.dpToPx(requireActivity(),200);
            binding.bottomCard4.setVisibility(View.VISIBLE);
            binding.llVip.setVisibility(View.VISIBLE);
        }else{
            DisplayUtils.dpToPx(requireActivity(),125);
            binding.bottomCard4.setVisibility(View.GONE);
            binding.llVip.setVisibility(View.INVISIBLE);
        }

        initData();
        // Sent after every view is wired, so the result handlers can use binding when the events
        // arrive.
        requestScenicSpots();
    }
    /**
     * Sends two searches. The first asks for a single domestic spot tagged "baidu" (page 1, size
     * 1) for the poster image. The second asks for the spots listed in filterIds, which become
     * markers. Each call is passed the event type that the matching getStreetListEvent overload
     * subscribes to.
     */
    private void requestScenicSpots() {
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setInternational(false);
        searchScenicSpotDto.setTag("baidu");
        searchScenicSpotDto.setPageIndex(1);
        searchScenicSpotDto.setPageSize(1);
        ScenicSearchClient.searchScenicSpots(searchScenicSpotDto, new StreetMessageEvent.MapPanoramaMessageEvent1());
        SearchScenicSpotV2Dto searchScenicSpotV2Dto = new SearchScenicSpotV2Dto();
        Map<String,Object> conditionMap = new HashMap<>();
        // Together these entries read as "id in filterIds": operator "in", the field name "id" as
        // value1 and the id array as value2.
        conditionMap.put("operator","in");
        conditionMap.put("value1","id");
        conditionMap.put("value2",filterIds);
        searchScenicSpotV2Dto.setCondition(conditionMap);
        ScenicSearchClient.searchScenicSpotsV2(searchScenicSpotV2Dto,new StreetMessageEvent.MapPanoramaMessageEvent2());
    }
    /**
     * Builds the dialog once and shows it only if it is not already showing, so repeated threshold
     * crossings do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(requireActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    // 添加景点标记并设置点击事件
    public void addScenicMarker(Bitmap iconImage, double lon, double lat, ScenicSpotVO scenicSpotVO) {
        // Adds nothing while the annotation plugin is not ready; the scenic manager is created on
        // first use and then reused for every later scenic marker.
        if (mapManager.getAnnotationPlugin() != null) {
            if (scenicAnnotationManager == null) {
                scenicAnnotationManager = (PointAnnotationManager) mapManager.getAnnotationPlugin().createAnnotationManager(AnnotationType.PointAnnotation,null);
            }
            // Overlap is allowed so nearby markers all stay drawn instead of hiding one another by
            // collision.
            scenicAnnotationManager.setIconAllowOverlap(true);
            scenicAnnotationManager.addClickListener(new OnPointAnnotationClickListener() {
                @Override
                public boolean onAnnotationClick(@NonNull PointAnnotation pointAnnotation) {
                    // Taps are gated by the same pay and MAP_VR check as the zoom threshold.
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        showPayDialog();
                    } else {
                        mapManager.setInteracting(true);
                        // The spot is parsed from the tapped annotation's own JSON data, so the
                        // listener opens whichever marker was tapped, not only the spot passed to
                        // this call.
                        ScenicSpotVO scenicSpotVO = new Gson().fromJson(pointAnnotation.getData(), ScenicSpotVO.class);
                        double pointLat = pointAnnotation.getPoint().latitude();
                        double pointLng = pointAnnotation.getPoint().longitude();
                        double zoom = mapManager.getMapboxMap().getCameraState().getZoom();
                        // Zoom picks the path. At 8 or more the spot opens at once. Below 4 the
                        // camera first flies to the point at zoom 12 over 2800 ms and opens the
                        // spot when the animation ends. From 4 up to 8 it also opens at once.
                        // Example: at zoom 3.5 it flies and then opens; at zoom 6 it opens
                        // directly.
                        if (zoom >= 8.0) {
                            mapManager.openSpot(pointLng, pointLat, scenicSpotVO);
                        } else {
                            if (zoom < 4.0) {
                                mapManager.getCameraAnimationsPlugin().flyTo(new CameraOptions.Builder()
                                                .center(Point.fromLngLat(pointAnnotation.getPoint().longitude(), pointAnnotation.getPoint().latitude()))
                                                .zoom(12.0)
                                                .build(),
                                        new MapAnimationOptions.Builder().duration(2800)
                                                .interpolator(new AccelerateInterpolator())
                                                .animatorListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        mapManager.openSpot(pointLng, pointLat, scenicSpotVO);
                                                    }
                                                })
                                                .build()
                                );

                            } else {
                                mapManager.openSpot(pointLng, pointLat, scenicSpotVO);
                            }

                        }
                    }
                    // Returning true consumes the tap.
                    return true;
                }});
            PointAnnotationOptions options = new PointAnnotationOptions()
                    .withPoint(Point.fromLngLat(lon, lat))
                    .withIconImage(iconImage);
            // The serialize-then-parse round trip turns the VO into the JsonElement that withData
            // takes, and the tap handler parses it back.
            Gson gson = new Gson();
            options.withData(gson.fromJson(gson.toJson(scenicSpotVO), JsonElement.class));
            scenicAnnotationManager.create(options);
            // Kept so the clear toggle can recreate this marker after deleteAll.
            scenicOptions.add(options);
        }

    }
    // 添加标记方法
    public void addPoiMarker(Bitmap targetBitmap, double lon, double lat) {
        if (mapManager.getAnnotationPlugin() != null) {
            if (poiAnnotationManager == null) {
                poiAnnotationManager = (PointAnnotationManager) mapManager.getAnnotationPlugin().createAnnotationManager(AnnotationType.PointAnnotation,null);
            }
            PointAnnotationOptions options = new PointAnnotationOptions()
                    .withPoint(Point.fromLngLat(lon, lat))
                    .withIconImage(targetBitmap);
            poiAnnotationManager.setIconAllowOverlap(true);
            poiAnnotationManager.addClickListener(new OnPointAnnotationClickListener() {
                @Override
                public boolean onAnnotationClick(@NonNull PointAnnotation pointAnnotation) {
                    // Unlike the scenic listener, interaction is marked before the pay check, so
                    // it is set even when the pay dialog appears.
                    mapManager.setInteracting(true);
                    // Only the latitude, as text, identifies the scene; a point at latitude 39.9
                    // passes "39.9".
                    String coordinate = String.valueOf(pointAnnotation.getPoint().latitude());
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        showPayDialog();
                    } else {
                        double zoom = mapManager.getMapboxMap().getCameraState().getZoom();
                        // Threshold is 12 here, not 8. At 12 or more the scene opens at once.
                        // Below 4 the camera flies to zoom 12 over 2200 ms and opens the scene
                        // when the animation ends. From 4 up to 12 it opens at once.
                        if (zoom >= 12.0) {
                            mapManager.openSceneForCoordinate(coordinate);
                        } else {
                            if (zoom < 4.0) {
                                mapManager.getCameraAnimationsPlugin().flyTo(new CameraOptions.Builder()
                                                .center(Point.fromLngLat(pointAnnotation.getPoint().longitude(), pointAnnotation.getPoint().latitude()))
                                                .zoom(12.0)
                                                .build(),
                                        new MapAnimationOptions.Builder().duration(2200)
                                                .interpolator(new AccelerateInterpolator())
                                                .animatorListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        mapManager.openSceneForCoordinate(coordinate);
                                                    }
                                                })
                                                .build()
                                );
                            } else {
                                mapManager.openSceneForCoordinate(coordinate);
                            }
                        }
                    }
                    return true;
                }
            });
            poiAnnotationManager.create(options);
            poiOptions.add(options);
        }
    }

    // 添加 POI 标注
    public void addSpotMarkers() {
        List<ScenicSpot> spots = ScenicSpotSource.getInstance().getScenicSpots();
        ActivityViewBitmapBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.activity_view_bitmap, null, false);
        for (ScenicSpot spot : spots) {
            dataBinding.imageView.setImageResource(spot.getImage());
            Bitmap targetBitmap = mapManager.captureBitmap(dataBinding.cardView);
            addPoiMarker(targetBitmap, spot.getLng(), spot.getLat());
        }
    }
    /**
     * Shows an explanation dialog first. Confirm requests both location permissions through
     * XXPermissions; cancel reports false. Callers in this class pass null, so for them only the
     * permission request itself happens.
     */
    public void requestLocationPermission(BaseFragment.ResultCallback resultCallback) {
        this.permissionCallback = resultCallback;

        showConfirmDialog("权限申请", "感谢使用，该功能需要申请定位权限，请授予应用获取定位权限，否则您无法正常使用，谢谢您的支持。", new PermissionCallback.Listener() {
            @Override
            public void onConfirm() {
                XXPermissions.with(requireActivity()).permission(locationPermissions).request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> list, boolean isAll) {
                        if (isAll) {
                            // The settings page opens with request code 999, which
                            // onActivityResult matches to check the permissions again.
                            XXPermissions.startPermissionActivity(EarthFragment2.this, list, 999);
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> list, boolean isAll) {
                        // A partial grant only shows a toast and reports nothing; only a full
                        // grant reports true.
                        if (!isAll) {
                            Toast.makeText(requireActivity(), "获取权限失败，请到应用详情开启位置权限", Toast.LENGTH_SHORT).show();
                        } else {
                            if (permissionCallback != null) {
                                permissionCallback.onResult(true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                if (permissionCallback != null) {
                    permissionCallback.onResult(false);
                }
            }
        });
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility follows the raw length, so whitespace alone still shows the clear icon.
        binding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done, Search or the Enter key is consumed with no other effect; any other action returns
        // false so default handling continues.
        if ((actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_SEARCH)
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.MapPanoramaMessageEvent1 event) {
        // A null event is ignored; an empty or missing page also ends the handler without touching
        // the poster.
        if (event == null) {
            return;
        }
        PagedList<ScenicSpotVO> streetListResponse = event.response.getData();
        if (streetListResponse != null && streetListResponse.getContent() != null) {
            List<ScenicSpotVO> list = streetListResponse.getContent();
            if (list == null || list.isEmpty()) {
                return;
            }
            String imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://img.example/mapvr/");
            // Only the first spot is used. Its URL is the configured prefix joined straight to the
            // poster path with no separator added, so prefix "p/" and poster "a.jpg" give
            // "p/a.jpg".
            ImageLoader.loadImage(requireActivity(),imageUrlPrefix + list.get(0).getPoster(), binding.ivPoster);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The super call runs first, so the base fragment still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
        // 从设置页返回后重新检查定位权限
        if (requestCode == 999 && PermissionUtils.hasPermissions(getActivity(), locationPermissions)) {
            // The field is read once into a local before the null check and the call.
            BaseFragment.ResultCallback callback = this.permissionCallback;
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvZoomIn:
                // Zoom steps are 0.5 and applied at once through setCamera, with no animation.
                mapManager.getMapboxMap().setCamera(new CameraOptions.Builder()
                        .zoom(mapManager.getMapboxMap().getCameraState().getZoom() + 0.5)
                        .build());
                break;
            case R.id.tvZoomOut:
                mapManager.getMapboxMap().setCamera(new CameraOptions.Builder()
                        .zoom(mapManager.getMapboxMap().getCameraState().getZoom() - 0.5)
                        .build());
                // Once zoom-out reaches 3 or less, interaction is cleared and the globe spin
                // starts.
                if (mapManager.getMapboxMap().getCameraState().getZoom() <= 3.0) {
                    mapManager.setInteracting(false);
                    mapManager.spin();
                }
                break;
            case R.id.ivLocation:
                // Both permissions must already be granted. Otherwise the request dialog opens
                // with a null callback, so no camera move follows a grant from that dialog.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (mapManager.getLocationPoint() != null){
                        // Flies to the current location at zoom 13 over 3500 ms; if no location is
                        // known yet, nothing happens.
                        mapManager.moveCameraTo(mapManager.getLocationPoint(), 13, 3500);
                    }
                } else {
                    requestLocationPermission(null);
                }
                break;
            case R.id.ivReset:
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (mapManager.getLocationPoint() != null){
                        mapManager.setInteracting(true);
                        // Reset uses the same location but zoom 1, and marks the map as
                        // interacting first.
                        mapManager.moveCameraTo(mapManager.getLocationPoint(), 1, 3500);
                    }
                } else {
                    requestLocationPermission(null);
                }
                break;
            case R.id.ivClear:
                // 标注尚未创建时无可切换的内容
                if (poiAnnotationManager == null) {
                    break;
                }
                // An empty manager means the markers were cleared. In that case the icon is
                // swapped and both sets are recreated from the stored option lists. Otherwise the
                // icon is swapped back and both managers delete everything. Example: one tap hides
                // all markers; the next tap rebuilds them from poiOptions and scenicOptions.
                if (poiAnnotationManager.getAnnotations().isEmpty()) {
                    binding.ivClear.setImageResource(R.mipmap.dialog_delete_all_fav);
                    poiAnnotationManager.create(poiOptions);
                    if (scenicAnnotationManager != null) {
                        scenicAnnotationManager.create(scenicOptions);
                    }
                } else {
                    binding.ivClear.setImageResource(R.mipmap.ic_favorite);
                    poiAnnotationManager.deleteAll();
                    if (scenicAnnotationManager != null) {
                        scenicAnnotationManager.deleteAll();
                    }
                }
                break;
            case R.id.ivDrawer:
                String styleUri = "mapbox://styles/mapbox/streets-v11";
                // With no style yet, or the streets style loaded, the next style is
                // satellite-streets; any other style switches back to streets. The initial value
                // is always replaced by one of the branches.
                if (mapManager.mapboxMap.getStyle() == null || mapManager.mapboxMap.getStyle().getStyleURI().equals( "mapbox://styles/mapbox/streets-v11")){
                    styleUri = "mapbox://styles/mapbox/satellite-streets-v11";
                }else{
                    styleUri = "mapbox://styles/mapbox/streets-v11";
                }
                mapManager.loadStyle(styleUri);
                break;
            case R.id.ivSearch:
            // All four search entry points open SearchAddressActivity with an empty query.
            case R.id.editSearch:
            case R.id.tvSearch:
            case R.id.searchCard:
                SearchAddressActivity.start(requireActivity(),"");
                break;
            case R.id.bottomCard4:
                startActivity(new Intent(requireActivity(), ScenicTabActivity.class));
                break;
            default:
                break;

        }
    }
    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registering here, and unregistering in onDestroyView, keeps the subscriber methods
        // running only while the view and binding exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The MapView gets the fragment's start and stop, as the Mapbox view requires.
        binding.mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either manager may still be null if the annotation plugin was never ready when markers
        // were added.
        if (poiAnnotationManager != null){
            poiAnnotationManager.onDestroy();
        }
        if (scenicAnnotationManager != null){
            scenicAnnotationManager.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refit on each resume so the status bar spacer matches the immersive layout.
        statusBarHelper.fitStatusBar(binding.statusBarView,requireActivity());
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the MapView is destroyed and before the super call means no late
        // search event can reach a torn-down view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The controller's move listener is removed before the MapView it observes is destroyed.
        mapManager.unregisterMoveListener();
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal so the MapView can release its caches.
        binding.mapView.onLowMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.MapPanoramaMessageEvent2 event) {
        // Same guards as the first handler: a null event or an empty page adds no markers.
        if (event == null) {
            return;
        }
        PagedList<ScenicSpotVO> streetListResponse = event.response.getData();
        if (streetListResponse != null && streetListResponse.getContent() != null) {
            List<ScenicSpotVO> list = streetListResponse.getContent();
            if (list == null || list.isEmpty()) {
                return;
            }
            String imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://img.example/mapvr/");
            // One off-screen card is shared by every spot. Each Glide callback sets the card's
            // drawable and captures it right away, within the same callback, before anything else
            // changes the card.
            ActivityViewBitmapBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.activity_view_bitmap, null, false);
            // The loads start 1200 ms later through the bottom card's handler, so addScenicMarker
            // is more likely to find the annotation plugin ready.
            binding.bottomCard4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ScenicSpotVO spot : list) {
                        // Each poster URL is the prefix joined to the poster path, with a
                        // thumbnail request at a tenth of the size; the CustomTarget receives the
                        // drawable instead of an ImageView.
                        Glide.with(requireActivity()).load(imageUrlPrefix + spot.getPoster()).thumbnail(0.1f).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                dataBinding.imageView.setImageDrawable(drawable);
                                Bitmap targetBitmap = mapManager.captureBitmap(dataBinding.cardView);
                                lastBitmap = targetBitmap;
                                // The marker uses the spot's own longitude and latitude, and the
                                // VO is attached as data for the tap handler.
                                addScenicMarker(targetBitmap, spot.getLongitude(), spot.getLatitude(), spot);
                            }
                        });
                    }
                }
            }, 1200);

        }
    }
}
