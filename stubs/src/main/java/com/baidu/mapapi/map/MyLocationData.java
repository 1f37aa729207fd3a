// Stand-in for the Baidu map SDK (a renderer): the my-location layer's data.
package com.baidu.mapapi.map;

public class MyLocationData {
    public double latitude, longitude;
    public float accuracy, direction;

    public static class Builder {
        private final MyLocationData data = new MyLocationData();

        public Builder latitude(double v) { data.latitude = v; return this; }

        public Builder longitude(double v) { data.longitude = v; return this; }

        public Builder accuracy(float v) { data.accuracy = v; return this; }

        public Builder direction(float v) { data.direction = v; return this; }

        public MyLocationData build() { return data; }
    }
}
