package com.pelnenia.perbest;

import android.app.Application;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.AppExecutors;
import com.pelnenia.net.net.BaseDto;
import com.pelnenia.net.net.CacheUtils;
import com.pelnenia.net.net.DataResponse;
import com.pelnenia.net.net.HttpUtils;
import com.pelnenia.net.net.common.CommonApiService;
import com.pelnenia.net.net.util.SharePreferenceUtils;
import com.pelnenia.perbest.bean.LocationBean;

import java.util.Map;

public class MyApplication extends Application {
    /** The user's last location, filled by the Baidu map screen. */
    public static LocationBean currentLocation = new LocationBean();

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceUtils.init(this);
        HttpUtils.setBaseUrl(getString(R.string.api_base_url));
        AppExecutors.runNetworkIO(MyApplication::loadConfig);
    }

    /** Loads the app config from the API into CacheUtils; blocks, so it runs off the main thread. */
    public static void loadConfig() {
        DataResponse<Map<String, String>> config = HttpUtils.getInstance().getService(CommonApiService.class).getConfig(new BaseDto());
        if (config.success()) {
            CacheUtils.setConfig(config.getData());
        }
    }
}
