/*
 * Names the easing kinds. OUT is the only one, and ExpoInterpolator uses it.
 */
package cn.branonix.xianshow.android.sdk;

/**
 * 缓动的类型
 */
public class EasingType {
	public enum Type {
		OUT
	}
}
