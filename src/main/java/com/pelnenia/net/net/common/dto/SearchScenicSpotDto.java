/*
 * Request body of the scenic search. Gson writes the fields as JSON and leaves out international
 * and tag while they are null; unless the setters change them, it asks for page 1 with 20 items.
 */
package com.pelnenia.net.net.common.dto;

import com.pelnenia.net.net.BaseDto;

public class SearchScenicSpotDto extends BaseDto {
    private Boolean international;
    private String tag;
    private int pageIndex = 1;
    private int pageSize = 20;

    public void setInternational(Boolean international) {
        this.international = international;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
