package com.pelnenia.net.net;

import com.pelnenia.net.net.constants.FeatureEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The app config loaded from the API at start, and the features the user has paid for. */
public class CacheUtils {
    private static final Map<String, String> config = new ConcurrentHashMap<>();
    private static final Set<String> userFeatures = ConcurrentHashMap.newKeySet();

    public static void setConfig(Map<String, String> values) {
        if (values != null) {
            config.putAll(values);
        }
    }

    public static String getConfig(String key, String defaultValue) {
        String value = config.get(key);
        return value == null ? defaultValue : value;
    }

    /** Every feature of the app is sold: what the user may use is decided by canUse. */
    public static boolean isNeedPay() {
        return true;
    }

    public static boolean canUse(FeatureEnum feature) {
        return userFeatures.contains(feature.name());
    }

    public static void setUserFeatures(Collection<String> features) {
        userFeatures.clear();
        userFeatures.addAll(features);
    }
}
