/*
 * A Gallery with the two-argument constructor that layout inflation calls, so it can be declared
 * in XML.
 */
package cn.branonix.xianshow.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 可以在布局中声明的Gallery
 */
public class MyGallery extends Gallery {
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
