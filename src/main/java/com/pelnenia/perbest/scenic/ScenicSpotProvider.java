/*
 * Implementers supply the scenic spot list through one getter method.
 */
package com.pelnenia.perbest.scenic;

import com.pelnenia.perbest.bean.ScenicSpot;

import java.util.List;

public interface ScenicSpotProvider {
    List<ScenicSpot> getScenicSpots();
}
