/*
 * A scenic spot from the search endpoints, filled by Gson. PlayerActivity plays its url and shows
 * its title. Its id, poster and coordinates come only from JSON, while title, url and tags can
 * also be set by hand.
 */
package com.pelnenia.net.net.common.vo;

public class ScenicSpotVO {
    private int id;
    private String title;
    private String url;
    private String tags;
    private String poster;
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPoster() {
        return poster;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
