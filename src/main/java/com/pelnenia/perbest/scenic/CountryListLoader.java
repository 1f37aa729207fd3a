package com.pelnenia.perbest.scenic;

import com.pelnenia.net.net.AppExecutors;
import com.pelnenia.net.net.BaseDto;
import com.pelnenia.net.net.DataResponse;
import com.pelnenia.net.net.HttpUtils;
import com.pelnenia.net.net.common.CommonApiService;
import com.pelnenia.net.net.common.vo.CountryVO;
import com.pelnenia.perbest.event.BaseMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryListLoader {
    public static void loadCountries(BaseMessageEvent event) {
        // Runs the request on the network IO executor so the caller is not blocked. Success and
        // response are both set on the event before EventBus posts it.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<CountryVO>> listDataResponse = HttpUtils.getInstance().getService(CommonApiService.class).getCountryList(new BaseDto());
            event.success = listDataResponse.success();
            event.response = listDataResponse;
            EventBus.getDefault().post(event);
        });
    }
}
