package com.pelnenia.net.net.common.dto;

import com.pelnenia.net.net.BaseDto;

import java.util.Map;

/** Search by one condition: {operator, value1 (the field), value2 (the values)}. */
public class SearchScenicSpotV2Dto extends BaseDto {
    private Map<String, Object> condition;

    public void setCondition(Map<String, Object> condition) {
        this.condition = condition;
    }
}
