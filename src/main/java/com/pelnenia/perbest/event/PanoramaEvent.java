package com.pelnenia.perbest.event;

/** A panorama lookup: success when there is a street panorama, result its id. */
public class PanoramaEvent extends BaseMessageEvent<Object> {
}
