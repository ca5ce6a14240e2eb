/*
 * Fills a ListView with a server-supplied list of apps, shown as rows of four icon cells. As soon
 * as it is built, the manager starts a background task that fetches and decodes the list. On
 * success the task drops the first app whose name contains a given title, groups the rest into
 * rows of four (padding the last row with empty entries), and refreshes the adapter. On failure it
 * hides the list. The adapter reuses row views through a tag holder, loads icons asynchronously,
 * and makes each icon open the app's URL.
 */
package cn.branonix.xianshow.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.branonix.xianshow.android.activity.R;
import cn.branonix.xianshow.android.bean.MoreApp;
import cn.branonix.xianshow.android.bean.MoreAppResult;
import cn.branonix.xianshow.android.bean.MoreAppRow;
import cn.branonix.xianshow.android.constants.Constants;
import cn.branonix.xianshow.android.constants.Utils;

import java.util.ArrayList;
import java.util.List;

import net.arnx.jsonic.JSON;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 中间模块广告
 * 
 */
public class MoreAPPManager {

	private Context mcontext = null;
	private ListView gridView = null;

	private List<MoreAppRow> mlist = null;

	private GridViewAdapter adapter = null;

	/**
	 * The adapter is bound to the still-empty shared list first, so the task only has to append
	 * rows and notify.
	 */
	public MoreAPPManager(Context context, ListView grid) {
		this.mcontext = context;
		this.gridView = grid;

		mlist = new ArrayList<MoreAppRow>();
		adapter = new GridViewAdapter(mlist, mcontext);
		this.gridView.setAdapter(adapter);

		new MoreAppResultTask().execute();
	}

	/****
	 * 获取更多应用信息
	 */
	private MoreAppResult getMoreAppResult() {
		String url = Constants.MOREAPPURL;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The request always asks for category "2".
		parameters.add(new BasicNameValuePair("category_id", "2"));
		// A null response or any decode exception leaves result null, which hides the list.
		String str = Utils.getStringByURL(url, parameters);
		MoreAppResult result = null;
		if (str != null) {
			try {
				result = JSON.decode(str, MoreAppResult.class);
			} catch (Exception e) {
			}
		}
		return result;
	}

	private class MoreAppResultTask extends
			AsyncTask<Void, Void, MoreAppResult> {
		@Override
		protected MoreAppResult doInBackground(Void... params) {
			return getMoreAppResult();
		}

		@Override
		protected void onPostExecute(MoreAppResult result) {
			super.onPostExecute(result);
			// The code must be the string "200" and the data non-empty.
			if (result != null && "200".equals(result.getCode())
					&& result.getData() != null && result.getData().size() > 0) {
				Log.e(MoreAPPManager.class.getName(), result.toString());
				// 数据转换
				MoreAppRow row = null;
				int size = result.getData().size();
				List<MoreApp> apps = result.getData();
				/**
				 * 先移除《西安演出季》
				 */
				for (int i = 0; i < size; i++) {
					MoreApp app = apps.get(i);
					if (app.getApp_name() != null
							&& app.getApp_name().contains("西安演出季")) {
						// Only the first match is removed. The break is needed because removal
						// shrinks the list while size still holds the old count.
						apps.remove(app);
						break;
					}
				}
				// The size is recomputed after the removal.
				size = apps.size();
				// With 10 apps, page is 2: two full rows take apps 0–7, and the remainder of 2
				// gives a third row with apps 8 and 9 plus two empty entries.
				int page = size / 4;
				for (int i = 0; i < page; i++) {
					row = new MoreAppRow();
					List<MoreApp> mrow = new ArrayList<MoreApp>();
					for (int j = 0; j < 4; j++) {
						MoreApp app = apps.get(i*4+j);
						mrow.add(app);
					}
					row.setMoreList(mrow);
					mlist.add(row);
				}
				// 最后的几个item
				int remainder = size % 4;
				if (remainder != 0) {
					row = new MoreAppRow();
					List<MoreApp> mrow = new ArrayList<MoreApp>();
					for (int j = 0; j < remainder; j++) {
						MoreApp app = apps.get(page * 4 + j);
						mrow.add(app);
					}
					for (int j = 0; j < 4 - remainder; j++) {
						// Padding entries have no icon, so setData hides their cell.
						MoreApp app = new MoreApp();
						mrow.add(app);
					}
					row.setMoreList(mrow);
					mlist.add(row);
				}
				// Runs on the UI thread after all rows are appended to the list the adapter
				// shares.
				adapter.notifyDataSetChanged();
			} else {
				gridView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each list position is one MoreAppRow shown as four cells.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private List<MoreAppRow> list = null;
		private Context context = null;
		private AsyncImageLoader asyncImage = null;

		public GridViewAdapter(List<MoreAppRow> l, Context c) {
			this.list = l;
			this.context = c;
			asyncImage = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			MoreAppRow app = list.get(position);
			Model model = null;
			// A new row view gets a Model holding four Item holders as its tag; a reused view
			// takes them back from the tag instead of inflating again.
			if (view == null) {
				model = new Model();
				model.one = new Item();
				model.two = new Item();
				model.three = new Item();
				model.four = new Item();
				view = getLayoutView(mcontext, model);
				view.setTag(model);
			} else {
				model = (Model) view.getTag();
			}
			if (app.getMoreList() != null) {
				List<MoreApp> mmlist = app.getMoreList();
				// Only rows of exactly four are bound, and the padding above makes every built row
				// that size.
				if (mmlist.size() == 4) {
					setData(model.one, mmlist.get(0));
					setData(model.two, mmlist.get(1));
					setData(model.three, mmlist.get(2));
					setData(model.four, mmlist.get(3));
				}
			}
			return view;
		}

		private class Model {
			Item one = null;
			Item two = null;
			Item three = null;
			Item four = null;
		}

		private View getLayoutView(Context context, Model model) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.moreapp_row_item, null);
			ll.addView(getMyView(context, model.one));
			ll.addView(getMyView(context, model.two));
			ll.addView(getMyView(context, model.three));
			ll.addView(getMyView(context, model.four));
			return ll;
		}

		private View getMyView(Context context, Item item) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, null);
			item.progressbar = (LinearLayout) view
					.findViewById(R.id.gridview_item_progressbar);
			item.btn = (Button) view.findViewById(R.id.gridview_item_btn);
			item.text = (TextView) view.findViewById(R.id.gridview_item_textvoew);
			return view;
		}

		private class Item {
			Button btn = null;
			TextView text = null;
			LinearLayout progressbar = null;
			/**
			 * The icon URL this cell currently shows, checked by the image callback.
			 */
			String icon = null;
		}

		private void setData(Item item, MoreApp app) {
			// When a bitmap comes back at once it is shown immediately. Otherwise the progress bar
			// stays until the callback supplies one, or hides the cell if none arrives. A callback
			// for an icon the cell no longer shows, since its row was reused, is ignored.
			item.icon = app.getApp_icon();
			if (app.getApp_icon() != null) {
				final String name = app.getApp_name();
				Bitmap bitmap = asyncImage.loadDrawable(app.getApp_icon(),
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap imageDrawable,
									String imageUrl) {
								// TextUtils.equals also treats two nulls as equal.
								if (!TextUtils.equals(imageUrl, item.icon)) {
									return;
								}
								if (imageDrawable != null) {
									BitmapDrawable d = new BitmapDrawable(
											imageDrawable);
									item.btn.setBackgroundDrawable(d);
									item.progressbar
											.setVisibility(View.GONE);
									item.btn.setVisibility(View.VISIBLE);
									if (name != null) {
										item.text.setText(name);
										item.text.setVisibility(View.VISIBLE);
									} else {
										item.text.setVisibility(View.GONE);
									}
								} else {
									item.btn.setVisibility(View.GONE);
									item.progressbar.setVisibility(View.GONE);
								}
							}
						}, mcontext);
				if (bitmap != null) {
					BitmapDrawable d = new BitmapDrawable(bitmap);
					item.btn.setBackgroundDrawable(d);
					item.btn.setVisibility(View.VISIBLE);
					item.progressbar.setVisibility(View.GONE);
					if (name != null) {
						item.text.setText(name);
						item.text.setVisibility(View.VISIBLE);
					} else {
						item.text.setVisibility(View.GONE);
					}
				} else {
					item.progressbar.setVisibility(View.VISIBLE);
					item.btn.setVisibility(View.GONE);
				}
				String urlforapp = app.getApp_url();
				if (urlforapp != null && !urlforapp.contains("http://")
						&& !urlforapp.contains("https://")) {
					urlforapp = "http://" + urlforapp;
				}
				final String urlforapps = urlforapp;
				item.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (urlforapps != null) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(urlforapps);
							intent.setData(uri);
							context.startActivity(intent);
						}
					}
				});
			} else {
				// Padding entries, or apps without an icon, hide all three views of the cell.
				item.text.setVisibility(View.GONE);
				item.btn.setVisibility(View.GONE);
				item.progressbar.setVisibility(View.GONE);
			}
		}

	}
}
