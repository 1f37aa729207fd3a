// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public class MapAnimationOptions {
    long duration = 300;
    TimeInterpolator interpolator = new LinearInterpolator();
    Animator.AnimatorListener animatorListener;

    public static class Builder {
        private final MapAnimationOptions o = new MapAnimationOptions();

        public Builder duration(long duration) { o.duration = duration; return this; }

        public Builder interpolator(TimeInterpolator interpolator) { o.interpolator = interpolator; return this; }

        public Builder animatorListener(Animator.AnimatorListener listener) { o.animatorListener = listener; return this; }

        public MapAnimationOptions build() { return o; }
    }
}
