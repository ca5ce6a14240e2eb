/*
 * Shows an item's large poster images in a swipeable gallery, and tapping any image or pressing
 * back closes the screen. onCreate reads an ItemInfoBean from the "POSTERDATA" intent extra and
 * finishes at once if it is absent. Otherwise it looks up the gallery, builds the adapter, and
 * attaches the click listener, in that order, because the later two steps use the gallery found
 * first. The adapter picks one URL per entry from the screen height and loads it through
 * AsyncImageLoader, showing a progress layout until a bitmap is available.
 */
package cn.branonix.xianshow.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.branonix.xianshow.android.bean.BigImages;
import cn.branonix.xianshow.android.bean.ItemInfoBean;
import cn.branonix.xianshow.android.sdk.MyGallery;
import cn.branonix.xianshow.android.utils.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 大海报可左右手势的activity
 */
public class PosterActivity extends BaseActivity {
	private ItemInfoBean itemInfo = null;
	private MyGallery gallery = null;
	private GalleryAdapter adapter = null;
	/**
	 * Stays 480 until initData stores the real display height; getView reads it on every call, so
	 * it must be set before the adapter is attached.
	 */
	private int screenHeight = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posteractivity);
		itemInfo = (ItemInfoBean) getIntent().getSerializableExtra("POSTERDATA");
		if (itemInfo == null) {
			finish();
		} else {
			initView();
			initData();
			setListen();
		}
	}

	@Override
	public void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		List<BigImages> mlist = itemInfo.getBigImages();
		// Drops entries whose three URLs are all null or empty, so the gallery count covers only
		// images that can be loaded.
		mlist = changeBigImageList(mlist);
		adapter = new GalleryAdapter(PosterActivity.this, mlist);
		gallery.setAdapter(adapter);
	}

	@Override
	public void initView() {
		gallery = (MyGallery) findViewById(R.id.posteractivity_gallery);
	}

	@Override
	public void setListen() {
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any tap on any position closes the screen; there is no per-image action.
				finish();
			}
		});
	}

	/**
	 * Keeps only the entries that have at least one image URL.
	 */
	private List<BigImages> changeBigImageList(List<BigImages> mblist) {
		List<BigImages> list = new ArrayList<BigImages>();
		int num = mblist.size();
		for (int i = 0; i < num; i++) {
			BigImages bean = mblist.get(i);
			// An empty string counts the same as null, so an entry is kept if any one size has
			// real text.
			if ((bean.getImage_url_android_854() != null && !"".equals(bean.getImage_url_android_854()))
					|| (bean.getImage_url_android_800() != null && !"".equals(bean.getImage_url_android_800()))
					|| (bean.getImage_url_android_320() != null && !"".equals(bean.getImage_url_android_320()))) {
				list.add(bean);
			}
		}
		return list;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private class GalleryAdapter extends BaseAdapter {
		/**
		 * @Name 私有变量
		 */
		private Context mcontext = null;
		private List<BigImages> mlist = null;
		private LayoutInflater inflater = null;
		private AsyncImageLoader imageloader = null;

		/**
		 * @Name 公有函数
		 */
		public GalleryAdapter(Context context, List<BigImages> list) {
			mcontext = context;
			mlist = list;
			inflater = LayoutInflater.from(context);
			// Each adapter owns its own loader instance.
			imageloader = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Model model = null;
			if (convertView == null) {
				model = new Model();
				convertView = inflater.inflate(R.layout.postergalleryimageview, null);
				model.image = (ImageView) convertView.findViewById(R.id.galleryimageview_layout_view);
				model.progress = (LinearLayout) convertView.findViewById(R.id.gallery_imgeview_progressbar_layout);
				// The holder is kept as the row's tag, so recycled rows skip the findViewById
				// lookups.
				convertView.setTag(model);
			} else {
				model = (Model) convertView.getTag();
			}
			// This final copy lets the anonymous callback below reach the row's views.
			final Model holder = model;
			BigImages bean = mlist.get(position);
			String url = "";
			// pick the image matching the screen height
			switch (screenHeight) {
			case 480:
				url = bean.getImage_url_android_320();
				break;
			case 800:
				url = bean.getImage_url_android_800();
				break;
			case 854:
				url = bean.getImage_url_android_854();
				break;
			}
			if (url == null || "".equals(url)) {
				if (bean.getImage_url_android_854() != null && !"".equals(bean.getImage_url_android_854())) {
					url = bean.getImage_url_android_854();
				} else if (bean.getImage_url_android_800() != null && !"".equals(bean.getImage_url_android_800())) {
					url = bean.getImage_url_android_800();
				} else {
					url = bean.getImage_url_android_320();
				}
			}
			// When no size has a URL, the progress layout is hidden and the image view is shown
			// without a new bitmap being set.
			if (url == null || "".equals(url)) {
				model.progress.setVisibility(View.GONE);
				model.image.setVisibility(View.VISIBLE);
			} else {
				Bitmap bitmap = imageloader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
						// A null bitmap changes nothing, so the progress layout stays visible.
						if (imageDrawable != null) {
							holder.image.setImageBitmap(imageDrawable);
							holder.progress.setVisibility(View.GONE);
							holder.image.setVisibility(View.VISIBLE);
						}
					}
				}, mcontext);
				// A non-null return is shown at once. A null return leaves the progress layout
				// visible until the callback supplies an image.
				if (bitmap != null) {
					model.image.setImageBitmap(bitmap);
					model.image.setVisibility(View.VISIBLE);
					model.progress.setVisibility(View.GONE);
				} else {
					model.progress.setVisibility(View.VISIBLE);
					model.image.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		private class Model {
			public ImageView image = null;
			public LinearLayout progress = null;
		}
	}
}
