package cn.branonix.xianshow.android.sdk;

import android.view.animation.Interpolator;

/**
 * Exponential easing: with OUT it starts fast and slows down towards the end.
 */
public class ExpoInterpolator implements Interpolator {
	private EasingType.Type type;

	public ExpoInterpolator(EasingType.Type type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(float t) {
		switch (type) {
		case OUT:
		default:
			return t >= 1f ? 1f : (float) (1 - Math.pow(2, -10 * t));
		}
	}
}
