package com.pelnenia.perbest.bean;

/** A local scenic spot: its position and the image its marker shows. */
public class ScenicSpot {
    private final double lat;
    private final double lng;
    private final int image;

    public ScenicSpot(double lat, double lng, int image) {
        this.lat = lat;
        this.lng = lng;
        this.image = image;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getImage() {
        return image;
    }
}
