/*
 * Declares the API's endpoints, each a POST whose body Gson writes as JSON to a path relative to
 * the base URL. Every method returns DataResponse, so HttpUtils' adapter runs it synchronously and
 * reports network and HTTP failures in the response instead of throwing.
 */
package com.pelnenia.net.net.common;

import com.pelnenia.net.net.BaseDto;
import com.pelnenia.net.net.DataResponse;
import com.pelnenia.net.net.PagedList;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.dto.SearchScenicSpotV2Dto;
import com.pelnenia.net.net.common.vo.CountryVO;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApiService {
    @POST("api/country/list")
    DataResponse<List<CountryVO>> getCountryList(@Body BaseDto dto);

    @POST("api/scenic/search")
    DataResponse<PagedList<ScenicSpotVO>> searchScenicSpots(@Body SearchScenicSpotDto dto);

    @POST("api/scenic/searchV2")
    DataResponse<PagedList<ScenicSpotVO>> searchScenicSpotsV2(@Body SearchScenicSpotV2Dto dto);

    @POST("api/config")
    DataResponse<Map<String, String>> getConfig(@Body BaseDto dto);
}
