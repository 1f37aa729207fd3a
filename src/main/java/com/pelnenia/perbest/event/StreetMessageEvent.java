/*
 * Groups two event types with the same content. EventBus dispatches by event class, so the two
 * distinct classes let subscribers tell V1 search results from V2 ones.
 */
package com.pelnenia.perbest.event;

import com.pelnenia.net.net.PagedList;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;

public class StreetMessageEvent {
    /** Scenic search V1 result. */
    public static class MapPanoramaMessageEvent1 extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    /** Scenic search V2 result. */
    public static class MapPanoramaMessageEvent2 extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }
}
