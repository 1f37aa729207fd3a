/*
 * Runs a scenic search on the network pool and posts the result on the default EventBus, from that
 * pool thread, through the event the caller passes in. The event's class tells subscribers which
 * search answered.
 */
package com.pelnenia.perbest.scenic;

import com.pelnenia.net.net.AppExecutors;
import com.pelnenia.net.net.DataResponse;
import com.pelnenia.net.net.HttpUtils;
import com.pelnenia.net.net.PagedList;
import com.pelnenia.net.net.common.CommonApiService;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.dto.SearchScenicSpotV2Dto;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.perbest.event.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ScenicSearchClient {
    public static void searchScenicSpots(SearchScenicSpotDto dto, BaseMessageEvent<PagedList<ScenicSpotVO>> event) {
        AppExecutors.runNetworkIO(() -> post(HttpUtils.getInstance().getService(CommonApiService.class).searchScenicSpots(dto), event));
    }

    public static void searchScenicSpotsV2(SearchScenicSpotV2Dto dto, BaseMessageEvent<PagedList<ScenicSpotVO>> event) {
        AppExecutors.runNetworkIO(() -> post(HttpUtils.getInstance().getService(CommonApiService.class).searchScenicSpotsV2(dto), event));
    }

    /**
     * The event is filled in place, so each call needs its own instance. success mirrors
     * response.success() and is false on HTTP or network failure.
     */
    private static void post(DataResponse<PagedList<ScenicSpotVO>> response, BaseMessageEvent<PagedList<ScenicSpotVO>> event) {
        event.success = response.success();
        event.response = response;
        EventBus.getDefault().post(event);
    }
}
