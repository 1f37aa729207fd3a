package com.pelnenia.net.net.constants;

/** Paid features. */
public enum FeatureEnum {
    MAP_VR
}
