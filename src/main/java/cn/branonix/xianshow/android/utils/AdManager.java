/*
 * Keeps one cached ad image under a fixed file name and remembers, in private preferences, the
 * name of the ad last saved. The image goes to a directory on external storage when it is mounted,
 * and to the app's private file storage otherwise. A caller builds the manager with the name of
 * the ad it wants and asks hasChangeAd whether that image still has to be fetched. save then
 * downloads, decodes and writes the image on a background thread, and records the name only after
 * the write works. delete removes the image and clears the recorded name.
 */
package cn.branonix.xianshow.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 广告缓存管理
 * @ClassName: AdManager 
 * @Description: 广告缓存管理 
 */
public class AdManager {
	/**
	 * The image itself is stored at PATH + saveFileName inside this directory.
	 */
	private String PATH = Environment.getExternalStorageDirectory()
			+ "/XIANSHOW/";
	private Context mcontext = null;
	private SharedPreferences share = null;

	private String savedName = null;
	private String saveFileName = "ad_image";

	private String requestedName = null;

	public AdManager(Context context, String fileName) {
		mcontext = context;
		share = mcontext.getSharedPreferences("AdManage_preferences",
				Context.MODE_PRIVATE);
		// Empty string when no name has been recorded yet, which never equals a real requested
		// name.
		savedName = share.getString("FILE_NAME", "");
		requestedName = fileName;
	}

	/**
	 * For example, with "a" recorded and "b" requested this is true; with "b" recorded and
	 * requested and the file present it is false, so no download is needed.
	 */
	public boolean hasChangeAd() {
		return savedName == null || !savedName.equals(requestedName)
				|| getPhotoPath() == null;
	}

	/**
	 * 获取文件路径
	 */
	public String getPhotoPath() {
		String filePath = null;
		// The location follows the mount state at each call, so save, lookup and delete must see
		// the same state to reach the same file.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = new File(PATH);
			File file = new File(PATH + saveFileName);
			if (!path.exists()) {
				// The directory is created even on a plain lookup.
				path.mkdirs();
			}
			if (file.exists()) {
				filePath = file.getAbsolutePath();
			}
		} else {
			try {
				// throws FileNotFoundException when the internal file is missing
				close(mcontext.openFileInput(saveFileName));
				// Absolute path of the private file that the open above proved exists.
				File file = mcontext.getFileStreamPath(saveFileName);
				filePath = file.getAbsolutePath();
			} catch (FileNotFoundException e) {
			}
		}
		return filePath;
	}

	/**
	 * Returns at once and reports nothing to the caller; a failed download leaves the recorded
	 * name unchanged.
	 */
	public void save(final String url) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// A sample size of 1 decodes at full resolution.
				Bitmap bitmap = loadImageFromUrl(url, 1,
						mcontext);
				if (bitmap != null) {
					savePhotoToSDcard(bitmap);
				}
			}
		};
		thread.start();
	}

	private void savePhotoToSDcard(Bitmap mBitmap) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = new File(PATH);
			File file = new File(PATH + saveFileName);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			FileOutputStream fileOutputStream = null;
			try {
				// Opening the stream replaces the contents of any earlier ad image.
				fileOutputStream = new FileOutputStream(file);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
						fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				close(fileOutputStream);
				return;
			}
		} else {
			FileOutputStream output = null;
			try {
				// MODE_PRIVATE overwrites an existing private file rather than appending.
				output = mcontext.openFileOutput(
						saveFileName, Context.MODE_PRIVATE);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
				output.flush();
				output.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				close(output);
				return;
			}
		}

		// The requested name is stored only after the write succeeded, so a failed write is tried
		// again at the next launch.
		SharedPreferences.Editor editor = share.edit();
		editor.putString("FILE_NAME", requestedName);
		editor.commit();
	}

	/***
	 * 删除广告图
	 */
	public void delete() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = new File(PATH);
			File file = new File(PATH + saveFileName);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (file.exists()) {
				file.delete();
			}
		} else {
			try {
				// Opening first makes a missing file throw, so the delete is skipped.
				close(mcontext.openFileInput(saveFileName));
				File file = mcontext.getFileStreamPath(saveFileName);
				if (file.exists()) {
					file.delete();
				}
			} catch (FileNotFoundException e) {
			}
		}
		SharedPreferences.Editor editor = share.edit();
		// With the name cleared, hasChangeAd returns true afterwards.
		editor.putString("FILE_NAME", "");
		editor.commit();
	}

	/**
	 * Returns null for a malformed URL or a failed connection, and decoding yields null when the
	 * stream is not an image. An inSampleSize of 2 would halve each dimension.
	 */
	private Bitmap loadImageFromUrl(String url, int inSampleSize,
			Context mContext) {
		InputStream is = null;
		try {
			URL url_address = new URL(url);
			is = url_address.openStream();
		} catch (MalformedURLException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		opts.inDither = false;
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which is fine for a
		// JPEG.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
		close(is);
		return bitmap;
	}

	/** Closes the stream; a failure to close is ignored. */
	private static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

}
