/*
 * Shows a map of the user's surroundings with a live location marker, zoom, map-type and traffic
 * controls, two looping live video previews and an entry into street panoramas. Once the map has
 * loaded, location permission is checked or requested; a granted permission starts the location
 * client. Its fixes go to updateLocation, which recenters the map, stores the position in
 * MyApplication.currentLocation and asks in the background whether a street panorama exists there.
 * That answer comes back as a PanoramaEvent on the main thread and shows or hides the panorama
 * entry. Lifecycle callbacks forward to the MapView, location client, orientation sensor and
 * players, and a pay check caps zoom and marker playback.
 */
package com.pelnenia.perbest.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.AppExecutors;
import com.pelnenia.net.net.CacheUtils;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.net.net.common.vo.VideoSourceVO;
import com.pelnenia.net.net.constants.FeatureEnum;
import com.pelnenia.net.net.util.PublicUtil;
import com.pelnenia.net.net.util.SharePreferenceUtils;
import com.pelnenia.perbest.MyApplication;
import com.pelnenia.perbest.databinding.FragmentBaiduMapBinding;
import com.pelnenia.perbest.event.BaseMessageEvent;
import com.pelnenia.perbest.event.PanoramaEvent;
import com.pelnenia.perbest.sensor.OrientationSensor;
import com.pelnenia.perbest.ui.activity.LiveTabActivity;
import com.pelnenia.perbest.ui.activity.PandaLiveActivity;
import com.pelnenia.perbest.ui.activity.PlayerActivity;
import com.pelnenia.perbest.ui.activity.PoiPanoramaActivity;
import com.pelnenia.perbest.ui.activity.SearchAddressActivity;
import com.pelnenia.perbest.widget.dialog.PermissionCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yingyongduoduo.ad.config.AppConfig;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaiduMapFragment extends BaseFragment<FragmentBaiduMapBinding> implements View.OnClickListener, BaiduMap.OnMapLoadedCallback, OrientationSensor.OnOrientationListener {
    /**
     * Both coarse and fine location are requested together through RxPermissions, which reports a
     * single granted-or-not result for the whole set.
     */
    private static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Created lazily by startLocation and stays null until a permission path reaches it; a null
     * value tells the location button to ask for permission instead.
     */
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    private OrientationSensor orientationSensor;
    private PanoramaRequest panoramaRequest;
    /**
     * Only created when live video is enabled in AppConfig, so every lifecycle method checks them
     * for null before use.
     */
    private SimpleExoPlayer firstPlayer, secondPlayer;

    /**
     * Set by the location button so the next fix recenters the map even after the first fix has
     * been handled; cleared in updateLocation.
     */
    private boolean pendingLocate = true;
    /**
     * True until the first accepted fix, which also zooms the map to 14; later fixes keep the
     * user's zoom.
     */
    private boolean firstLocation = true;
    /**
     * Stays -1 until the orientation sensor reports, so an early fix is drawn with direction -1.
     */
    private float orientation = -1;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_baidu_map;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The MapView is given its destroy callback before the base class tears down the view.
        binding.mapView.onDestroy();
        super.onDestroyView();

        // Releasing the players frees their decoders and network streams; pausing alone would keep
        // them held after the view is gone.
        if (firstPlayer != null) {
            firstPlayer.release();
        }

        if (secondPlayer != null) {
            secondPlayer.release();
        }
        System.gc();
    }

    @Override
    public void onPause() {
        // The MapView needs its own lifecycle calls; location updates and the compass stop while
        // the fragment is not in front.
        binding.mapView.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stop();
        super.onPause();

        if (firstPlayer != null) {
            firstPlayer.pause();
        }
        if (secondPlayer != null) {
            secondPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        // Mirrors onPause: the client is only restarted if it already exists, so resuming never
        // bypasses the permission flow that creates it.
        binding.mapView.onResume();
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.start();
        super.onResume();
        CacheUtils.getConfig("mapvr_image_url_prefix", mapVrUrlPrefix);
        // The pay badge is shown only when the cached state says payment is needed; it is
        // refreshed on each resume because that state can change elsewhere.
        binding.payBadge.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.INVISIBLE);

        imageHelper.apply(binding.adContainer, requireActivity());

        if (firstPlayer != null) {
            firstPlayer.play();
        }
        if (secondPlayer != null) {
            secondPlayer.play();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment (for example on a tab switch) does not call onPause, so the players
        // are paused and their views hidden here too.
        if (hidden) {
            if (firstPlayer != null) {
                firstPlayer.pause();
                binding.videoView1.setVisibility(View.INVISIBLE);
            }
            if (secondPlayer != null) {
                secondPlayer.pause();
                binding.videoView2.setVisibility(View.INVISIBLE);
            }
        } else {
            if (firstPlayer != null) {
                firstPlayer.play();
                binding.videoView1.setVisibility(View.VISIBLE);
            }
            if (secondPlayer != null) {
                secondPlayer.play();
                binding.videoView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onOrientationChanged(float degree) {
        // The degree is truncated to whole numbers before it is stored, e.g. 123.7 becomes 123.0,
        // and that stored value is used as the direction of the next fix.
        orientation = (int) degree;
        // Without an earlier fix there is no position to pair with the heading, so the update is
        // dropped.
        if (baiduMap == null || baiduMap.getLocationData() == null) {
            return;
        }

        // Rebuilds the location data with the same latitude, longitude and accuracy and only the
        // new direction, so the marker rotates in place.
        MyLocationData locData = new MyLocationData.Builder()
                .direction(degree)
                .latitude(baiduMap.getLocationData().latitude)
                .longitude(baiduMap.getLocationData().longitude)
                .accuracy(baiduMap.getLocationData().accuracy)
                .build();
        baiduMap.setMyLocationData(locData);
    }

    @Override
    protected void initViews() {
        // The panorama request object is used later off the main thread by requestPanorama.
        panoramaRequest = PanoramaRequest.getInstance(requireActivity());

        orientationSensor = new OrientationSensor(context);
        orientationSensor.setOnOrientationListener(this);

        binding.llPanorama.setVisibility(View.INVISIBLE);
        binding.llPanorama.setOnClickListener(this);
        binding.ivTraffic.setOnClickListener(this);
        binding.tvMore.setOnClickListener(this);
        binding.tvMore2.setOnClickListener(this);
        binding.ivFullScreen1.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.ivScaleOut.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivScaleIn.setOnClickListener(this);
        binding.searchCard.setOnClickListener(this);
        binding.ivFullScreen2.setOnClickListener(this);
        binding.ivLocation.setOnClickListener(this);

        // The built-in zoom buttons are hidden because ivScaleIn and ivScaleOut provide zooming.
        binding.mapView.showZoomControls(false);

        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The status listener enforces the pay cap whenever a pan or zoom finishes.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapLoadedCallback(this);

        // The entry row and tip text are driven by AppConfig; the tip keeps its layout text when
        // the configured text is empty.
        binding.llEntry.setVisibility(AppConfig.isShowEntry() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AppConfig.getTipText(requireActivity()))) {
            binding.tvTip.setText(AppConfig.getTipText(requireActivity()));
        }

        baiduMap.setOnMarkerClickListener(marker -> handleMarkerClick(marker));
        // The players are only built when live video is enabled; otherwise both stay null and the
        // live row is removed from layout.
        if (AppConfig.isShowLiveVideo()) {
            binding.llLive.setVisibility(View.VISIBLE);
            initFirstVideo();
            initSecondVideo();
        } else {
            binding.llLive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapLoaded() {
        // Child 1 of the MapView is hidden only if it is an ImageView or ZoomControls, so a
        // different child at that index is left alone.
        View view = binding.mapView.getChildAt(1);
        if (view != null && (view instanceof ImageView || view instanceof ZoomControls)) {
            view.setVisibility(View.INVISIBLE);
        }

        // Runtime permissions exist from Android M on; older versions grant location at install
        // time, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            startLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state alongside the fragment's.
        binding.mapView.onSaveInstanceState(outState);
    }

    private void initFirstVideo() {
        // The player is shown without controls; the full-screen icon opens PlayerActivity with the
        // same video source for controlled playback.
        firstPlayer = new SimpleExoPlayer.Builder(requireActivity()).build();
        binding.videoView1.setPlayer(firstPlayer);
        binding.videoView1.setUseController(false);

        // The title and stream set here fill the shared firstVideo object, which the full-screen
        // click handler passes on.
        firstVideo.setTitle("鸣沙山月牙泉");
        firstVideo.setVideoUrl("https://gctxyc.liveplay.myqcloud.com/gc/dhyyqst_1/index.m3u8?contentid=2820180516001");
        binding.tvTitle1.setText(firstVideo.getTitle());
        MediaItem mediaItem = MediaItem.fromUri(firstVideo.getVideoUrl());
        firstPlayer.setMediaItem(mediaItem);
        firstPlayer.prepare();
        firstPlayer.play();
        // onPlaybackStarted runs each time playback switches to playing, including after every
        // resume.
        firstPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                if (isPlaying) {
                    onPlaybackStarted();
                }
            }
        });
    }

    private void initSecondVideo() {
        secondPlayer = new SimpleExoPlayer.Builder(requireActivity()).build();
        binding.videoView2.setPlayer(secondPlayer);
        binding.videoView2.setUseController(false);

        // scenicSpot is filled here and later handed to PlayerActivity by the second full-screen
        // button.
        scenicSpot.setTitle("【成都】24小时高清");
        scenicSpot.setUrl("https://gcwbcdbd.a.bdydns.com/gcwbcd/cdrmipanda_1/index.m3u8");
        MediaItem mediaItem = MediaItem.fromUri(scenicSpot.getUrl());
        binding.tvTitle2.setText(scenicSpot.getTitle());
        secondPlayer.setMediaItem(mediaItem);
        secondPlayer.prepare();
        secondPlayer.play();
        secondPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                if (isPlaying) {
                    onPlaybackStarted();
                }
            }
        });
    }

    /**
     * Only the finish callback has work; the start and in-progress callbacks are left empty.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Zoom levels above 18 count as the paid view; a user who needs to pay and lacks
            // MAP_VR is zoomed back to 15 and shown the pay dialog.
            if (mapStatus.zoom > 18) {
                try {
                    //是否付费
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
                            showPayPrompt();
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    };

    /**
     * Markers carry their video under the "path" key of their extra info. A marker without one
     * opens the live list instead; one with a video is played unless the pay check blocks it. It
     * always returns true, so the map's default marker handling never runs.
     */
    private boolean handleMarkerClick(Marker marker) {
        VideoSourceVO videoSource = marker.getExtraInfo().getParcelable("path");
        if (videoSource == null) {
            startActivity(new Intent(requireActivity(), PandaLiveActivity.class));
        } else {
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showPayDialog();
                return true;
            }
            PlayerActivity.startWithVideoSource(requireActivity(), videoSource);
        }
        return true;
    }

    private void showPayPrompt() {
        showPayDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScaleIn://放大
                zoomIn();
                break;

            case R.id.ivScaleOut://缩小
                zoomOut();
                break;

            case R.id.ivLocation://定位回中
                // Marks the next fix for recentering; if a position is already known the map also
                // animates to it at once, without waiting for the client.
                pendingLocate = true;
                if (locationClient != null) {
                    locationClient.start();
                    if (baiduMap.getLocationData() != null) {
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude));
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                } else {
                    // With no client yet, the permission is asked for first where runtime
                    // permissions apply; otherwise location starts straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission()) {
                        requestLocationPermission();
                    } else {
                        startLocation();
                    }
                }
                break;

            case R.id.tvMore: {//直播 更多
                LiveTabActivity.start(requireActivity(), 0);
                break;
            }

            case R.id.tvMore2: {
                LiveTabActivity.start(requireActivity(), 1);
                break;
            }

            case R.id.ivFullScreen1: {
                PlayerActivity.startWithVideoSource(requireActivity(), firstVideo);
                break;
            }

            case R.id.ivFullScreen2: {
                PlayerActivity.startWithScenicSpot(requireActivity(), scenicSpot);
                break;
            }

            case R.id.llPanorama://全景
                // Uses the position stored by updateLocation, so it reflects the last accepted
                // fix.
                PoiPanoramaActivity.start(requireActivity(), MyApplication.currentLocation.getLatitude(), MyApplication.currentLocation.getLongitude(), MyApplication.currentLocation.getName());
                break;
            case R.id.ivMapType://地图类型1普通2卫星
                // Cycles through map types using the numbering in the comment above: normal 1
                // gives 0, which maps to satellite; satellite 2 gives 1, which is normal.
                int mapType = baiduMap.getMapType() - 1;
                setMapType(mapType <= 0 ? BaiduMap.MAP_TYPE_SATELLITE : mapType);
                break;

            case R.id.ivTraffic://交通路况
                toggleTraffic();
                break;

            case R.id.searchCard:
                // Search needs the location permission; without it the request dialog is shown and
                // search does not open.
                if (!hasLocationPermission()) {
                    requestLocationPermission();
                    return;
                }

                context.startActivity(new Intent(context, SearchAddressActivity.class));
                break;
        }
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // The client is built and configured only once; later calls just start it again. If
        // construction throws, it stays null and the next call tries again.
        if (locationClient == null) {
            try {
                // 定位初始化
                locationClient = new LocationClient(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // 通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            option.setOpenGps(true); // 打开gps
            option.setScanSpan(20 * 1000);  // 设置发起定位请求的间隔时间为20000ms
            option.setIsNeedAltitude(true); // 需要海拔高度
            option.setIsNeedAddress(true);  // 需要地址信息
            option.setIsNeedLocationDescribe(true); // 需要位置描述信息
            option.setLocationNotify(true);  // 当GPS有效时输出GPS结果
            option.setNeedDeviceDirect(true); // 需要设备方向
            // NORMAL mode leaves the camera alone, so recentering is done by hand in
            // updateLocation; direction drawing is on so the compass heading shows.
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_center),
                    Integer.MIN_VALUE, Integer.MIN_VALUE);
            baiduMap.setMyLocationConfiguration(config);
            // 注册监听函数
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Null results are dropped so updateLocation only sees real fixes.
                    if (location == null) {
                        return;
                    }

                    updateLocation(location);
                }
            });
            locationClient.setLocOption(option);
        }

        if (locationClient != null) {
            locationClient.start();
        }
    }

    /**
     * Only created through initMapManager, which onCreate calls before the fragment is set up.
     */
    private BMapManager bMapManager = null;

    public void initMapManager(Context context) {
        if (null == bMapManager) {
            bMapManager = new BMapManager(context);
        }
        // A false return from init only shows a long toast; the fragment keeps going.
        if (!bMapManager.init((error) -> {
        })) {
            Toast.makeText(requireActivity(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 放大
     */
    public void zoomIn() {
        // Zooms in one step only while below the map's maximum, so taps at the limit do nothing.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        // Zooms out one step only while above the map's minimum.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    public void setMapType(int mapType) {
        baiduMap.setMapType(mapType);
    }

    /**
     * 切换路况图状态
     */
    public void toggleTraffic() {
        // The button's selected state is the single record of whether traffic is on, and it is
        // flipped before it is read back.
        binding.ivTraffic.setSelected(!binding.ivTraffic.isSelected());
        baiduMap.setTrafficEnabled(binding.ivTraffic.isSelected());
    }

    /**
     * Checks coarse location only, while checkLocationPermission requires both coarse and fine.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission() {
        // An explanation dialog is shown first; the system request only runs when the user
        // confirms.
        showPermissionDialog("权限申请", "请授予应用获取位置权限，否则您无法使用该功能，谢谢您的支持。", "去授权", "暂不", new PermissionCallback.Listener() {
            @Override
            public void onConfirm() {
                Disposable disposable = new RxPermissions(BaiduMapFragment.this)
                        .request(locationPermissions)
                        .subscribe(result -> {
                            // A grant starts location. On the first denial only the isUserReject
                            // flag is set; on a later denial, if the system will no longer show
                            // its prompt, the app settings page opens instead.
                            if (result) {
                                startLocation();
                            } else {
                                if ((boolean) SharePreferenceUtils.get("isUserReject", false)) {
                                    //已经禁止提示了
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                        openAppSettings(context);
                                    }
                                }
                                SharePreferenceUtils.put("isUserReject", true);
                            }
                        });
                // Registered with the base class so the subscription can be disposed with the
                // fragment.
                addDisposable(disposable);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 打开应用权限设置界面
     */
    public void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK lets the settings page start from any context passed in; if no activity handles
        // the intent, a toast is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "请前往系统设置页开启存储权限！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查定位权限
     */
    public void checkLocationPermission() {
        // Location starts only when both coarse and fine are granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            // permissionTime stores when the dialog was last shown; 0 means never, so it counts as
            // long ago.
            long permissionTime = (long) SharePreferenceUtils.get("permissionTime", 0l);
            //计算是否超过20分钟未弹出提示框，超过就弹出提示
            if (permissionTime == 0 && "huawei".equals(PublicUtil.metadata(getActivity(), "UMENG_CHANNEL"))) {
                //华为渠道首次打开时不弹出
                permissionTime = System.currentTimeMillis();
                // For one distribution channel, the first launch stores the current time instead
                // of prompting, which delays the first dialog by the full interval.
                SharePreferenceUtils.put("permissionTime", permissionTime);
            }

            // The interval is 1000 * 60 * 20 = 1,200,000 ms, i.e. 20 minutes. With a stored 0 the
            // difference is far larger, so the dialog shows and the time is saved.
            if (System.currentTimeMillis() - permissionTime > 1000 * 60 * 20) {
                requestLocationPermission();
                SharePreferenceUtils.put("permissionTime", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 101 is handled here; it starts location once the requested
            // permissions are granted.
            case 101:
                if (PublicUtil.isGranted(getActivity(), permissions)) { // 用户已授予权限
                    startLocation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 使用 BaiduMapSDK 首先应该初始化
        initMapManager(getActivity().getApplicationContext());
        // The map SDK manager is set up before the base onCreate runs.
        super.onCreate(savedInstanceState);
    }

    private String mapVrUrlPrefix = "https://api.mapapp.example/static/mapvr/";

    private void updateLocation(BDLocation location) {
        // Fixes are ignored after the first unless the location button set pendingLocate; zero or
        // Double.MIN_VALUE coordinates are also dropped. Example: with both flags false, the
        // 20-second periodic fixes leave the map and stored position unchanged.
        if (!firstLocation && !pendingLocate || location == null || location.getLatitude() == 0 || location.getLongitude() == 0
                || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            return;
        }

        // The shared current location is written here and read by the panorama button.
        MyApplication.currentLocation.setLongitude(location.getLongitude());
        MyApplication.currentLocation.setLatitude(location.getLatitude());
        MyApplication.currentLocation.setName("我的位置");
        MyApplication.currentLocation.setCity(location.getCity());
        MyApplication.currentLocation.setAddress(location.getAddrStr());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));

        if (firstLocation) {
            builder.zoom(14);
            firstLocation = false;
        }

        // The marker takes the latest compass heading and uses the fix radius as its accuracy.
        MyLocationData locData = new MyLocationData.Builder()
                .direction(orientation)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius())
                .build();
        baiduMap.setMyLocationData(locData);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        pendingLocate = false;

        // Each accepted fix triggers a new panorama lookup for that position.
        requestPanorama(location.getLongitude(), location.getLatitude());
    }

    private void requestPanorama(final double longitude, final double latitude) {
        // The panorama lookup blocks on the network, so it runs on the network I/O executor and
        // reports back through EventBus instead of touching views.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    BaiduPanoData panoData = panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude);
                    BaseMessageEvent event = new PanoramaEvent();
                    event.success = panoData.hasStreetPano();
                    event.result = panoData.getPid();
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the view can be changed directly; no panorama means the
     * entry is removed from layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        boolean success = event.success;
        binding.llPanorama.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    /**
     * Filled in by initFirstVideo and initSecondVideo and passed to PlayerActivity by the
     * full-screen buttons.
     */
    private VideoSourceVO firstVideo = new VideoSourceVO();
    private ScenicSpotVO scenicSpot = new ScenicSpotVO();
}
