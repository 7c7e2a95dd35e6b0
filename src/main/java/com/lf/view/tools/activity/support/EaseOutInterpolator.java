/*
 * Quintic ease-out curve f(t) = (t-1)^5 + 1: f(0)=0, f(0.5)=0.96875, f(1)=1, so motion starts fast
 * and slows near the end.
 */
package com.lf.view.tools.activity.support;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {

    EaseOutInterpolator() {
    }

    public final float getInterpolation(float p1) {
        p1 = p1 - 1;
        float ggg = p1 * p1 * p1 * p1;
        return p1 * ggg + 1;
    }
}
