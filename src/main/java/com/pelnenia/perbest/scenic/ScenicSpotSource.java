/*
 * Supplies a fixed list of scenic spots, built once with the shared instance. Each spot has its
 * own coordinates and the same marker image. getScenicSpots hands out that same list object, not a
 * copy.
 */
package com.pelnenia.perbest.scenic;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.perbest.bean.ScenicSpot;

import java.util.Arrays;
import java.util.List;

/**
 * The local scenic spots: one for each latitude that MapController.openSceneForCoordinate knows,
 * written exactly as its key so that a marker's latitude opens its page. Longitudes are
 * approximate, inside China.
 */
public class ScenicSpotSource implements ScenicSpotProvider {
    /**
     * Created eagerly when the class loads, so the list exists before the first getInstance.
     */
    private static final ScenicSpotSource instance = new ScenicSpotSource();
    /**
     * Arrays.asList gives a fixed-size list: set works and every caller sees the change, while add
     * or remove throws UnsupportedOperationException. Each latitude is kept with every digit as
     * written, because rounding one changes the double value that callers receive.
     */
    private final List<ScenicSpot> spots = Arrays.asList(
            spot(36.5981453, 101.0), spot(25.5729078, 100.2), spot(31.23666, 121.49),
            spot(40.2897681, 116.23), spot(22.0255998, 100.8), spot(32.4089127, 119.43),
            spot(26.420002, 118.0), spot(26.2994516, 107.5), spot(34.5595031, 110.08),
            spot(35.0655745, 110.5), spot(24.4463369, 118.07), spot(24.7092488, 117.0),
            spot(39.9963549, 116.27), spot(29.3921958, 110.4), spot(38.8699576, 105.9),
            spot(22.007404, 100.79), spot(43.034093, 89.2), spot(36.6862624, 117.02),
            spot(36.6834335, 117.03), spot(27.7116383, 99.7), spot(41.830064, 123.43),
            spot(29.9032616, 121.55), spot(30.9388076, 118.7), spot(30.4333511, 114.3),
            spot(28.6543981, 115.9), spot(31.0594507, 121.2), spot(27.8169139, 99.7),
            spot(34.5598964, 110.09), spot(34.7925654, 111.2), spot(27.7063355, 109.2),
            spot(31.7729688, 117.2), spot(41.5405189, 120.4), spot(37.7074892, 112.5),
            spot(40.4307242, 116.56), spot(28.22650206, 112.94), spot(29.24291189, 120.2),
            spot(44.24321309, 87.6), spot(26.1660194, 119.3), spot(24.88999995, 102.83),
            spot(23.28814, 113.3), spot(25.266947, 110.29), spot(33.29727985, 103.9),
            spot(27.71161955, 109.6), spot(26.39357753, 106.6), spot(27.82735485, 113.1),
            spot(30.89780092, 102.9), spot(31.9074164, 118.8), spot(30.08857955, 120.1),
            spot(31.82991, 117.23), spot(28.45495955, 118.0), spot(34.01369945, 113.8),
            spot(44.12411908, 87.0), spot(29.561976, 106.55));

    public static ScenicSpotSource getInstance() {
        return instance;
    }

    /**
     * Every spot gets R.mipmap.ic_scenic_spot, so the markers differ only by position.
     */
    private static ScenicSpot spot(double lat, double lng) {
        return new ScenicSpot(lat, lng, R.mipmap.ic_scenic_spot);
    }

    @Override
    public List<ScenicSpot> getScenicSpots() {
        return spots;
    }
}
