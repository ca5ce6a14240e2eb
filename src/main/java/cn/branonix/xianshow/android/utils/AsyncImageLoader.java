package cn.branonix.xianshow.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片：已经加载过的图片直接返回，否则在线程中下载，完成后在主线程回调
 */
public class AsyncImageLoader {

	private final Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	/**
	 * Returns the bitmap already held for the URL. Otherwise returns null and loads it on a
	 * worker thread; the callback then gets the bitmap, or null when the load fails.
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback callback,
			Context context) {
		synchronized (imageCache) {
			Bitmap bitmap = imageCache.get(imageUrl);
			if (bitmap != null) {
				return bitmap;
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, bitmap);
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(bitmap, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private static Bitmap loadImageFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
