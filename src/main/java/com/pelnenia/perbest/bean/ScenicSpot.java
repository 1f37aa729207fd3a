package com.pelnenia.perbest.bean;

/** A local scenic spot: its name, position and the image its marker shows. */
public class ScenicSpot {
    private final String name;
    private final double lat;
    private final double lng;
    private final int image;

    public ScenicSpot(String name, double lat, double lng, int image) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.image = image;
    }

    public String getName() {
        return name;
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
