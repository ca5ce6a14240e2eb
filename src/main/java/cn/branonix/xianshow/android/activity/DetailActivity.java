/*
 * Shows one performance. Title, address and image URL come from the starting intent. Description,
 * phone and ticket text are fetched from the back end on a worker thread and handed to MyHandler
 * on the main thread. The fetched ItemInfoBean is kept in itemInfo and drives the three taps: the
 * image opens PosterActivity, the address opens MapAcivity and the phone line opens the dialer.
 * Until a fetch succeeds itemInfo is null, so each tap falls back to a toast. initView must run
 * before initData and setListen, because both use the views it finds.
 */
package cn.branonix.xianshow.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.branonix.xianshow.android.bean.Item;
import cn.branonix.xianshow.android.bean.ItemInfoBean;
import cn.branonix.xianshow.android.bean.ItemInfoResultBean;
import cn.branonix.xianshow.android.bean.MapBean;
import cn.branonix.xianshow.android.constants.Constants;
import cn.branonix.xianshow.android.constants.Utils;
import cn.branonix.xianshow.android.utils.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 函数介绍：演出详情，从这里进入海报、地图和拨号
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTextView = null;
	private TextView addressTextView = null;
	private TextView describeTextView = null;
	private TextView telTextView = null;
	private TextView ticketTextView = null;
	private ImageView imageView = null;
	private LinearLayout progressLayout = null;
	private LinearLayout mapLayout = null;

	private String titleStr = null;
	private String address = null;
	private String categoryId = null;
	/** 从后台获取的演出详情，加载成功前为null */
	private ItemInfoBean itemInfo = null;
	/**
	 * Created in initData before the worker thread starts, so the thread always has a target.
	 * Because it is built on the main thread, handleMessage runs there.
	 */
	private MyHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailactivity);
		initView();
		initData();
		setListen();
	}

	@Override
	public void initView() {
		titleTextView = (TextView) findViewById(R.id.detailactivity_title_textveiew);
		addressTextView = (TextView) findViewById(R.id.detailactivity_mapaddress_textView);
		describeTextView = (TextView) findViewById(R.id.detailactivity_describe_textview);
		telTextView = (TextView) findViewById(R.id.detailactivity_tel_layout);
		ticketTextView = (TextView) findViewById(R.id.detailactivity_ticket_layout);
		imageView = (ImageView) findViewById(R.id.detailactivity_imageview);
		progressLayout = (LinearLayout) findViewById(R.id.detailactivity_imageview_progressbar_layout);
		mapLayout = (LinearLayout) findViewById(R.id.detailactivity_mapaddress_layout);
	}

	@Override
	public void initData() {
		handler = new MyHandler();
		titleStr = getIntent().getStringExtra("TITLETEXT_TEXTVIEW");
		// A missing extra shows as empty text instead of the layout's default.
		titleTextView.setText(titleStr != null ? titleStr : "");
		address = getIntent().getStringExtra("ADDRESS");
		addressTextView.setText(address != null ? address : "");
		// This is the key sent to the back end. Without it no request is made and the screen
		// reports no data.
		categoryId = getIntent().getStringExtra("relevance_category_id");

		// The progress layout shows until the image comes, or goes when there is none.
		String imageUrl = getIntent().getStringExtra("IMAGEURL");
		if (imageUrl == null) {
			progressLayout.setVisibility(View.GONE);
		} else {
			// A bitmap this loader already holds comes back at once. Otherwise null is returned
			// and the callback fills the view later.
			Bitmap bitmap = new AsyncImageLoader().loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable, String url) {
							// Hides the progress layout even when the download failed and
							// imageDrawable is null, so the spinner does not stay up after a
							// failed load.
							progressLayout.setVisibility(View.GONE);
							imageView.setImageBitmap(imageDrawable);
						}
					}, this);
			if (bitmap != null) {
				progressLayout.setVisibility(View.GONE);
				imageView.setImageBitmap(bitmap);
			}
		}

		// Shown before the thread starts. MyHandler dismisses it whatever the outcome.
		loadingDialog();
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				// what is -1 for no network, 0 for no usable data and 1 for success.
				Message msg = handler.obtainMessage();
				if (!checkInternetConnection()) {
					msg.what = -1;
				} else {
					// With a network but no category id, result is null and what becomes 0, the
					// no-data dialog, without any request being made.
					ItemInfoResultBean result = categoryId == null ? null
							: getItemInfoResultBean();
					// The code is compared as text, so only the string 200 counts as success. A
					// reply with a missing data part also counts as no data.
					if (result != null && "200".equals(result.getCode())
							&& result.getData() != null) {
						msg.obj = result.getData();
						msg.what = 1;
					} else {
						msg.what = 0;
					}
				}
				// Each run sends exactly one message, so MyHandler always gets the chance to
				// dismiss the loading dialog.
				msg.sendToTarget();
			}
		};
		thread.start();
	}

	@Override
	public void setListen() {
		imageView.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		telTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once, so each branch can test for a missing record without checking itemInfo again.
		Item item = itemInfo == null ? null : itemInfo.getItem();
		switch (v.getId()) {
		case R.id.detailactivity_imageview:
			// Needs at least one big image. An empty list counts as no poster.
			if (itemInfo != null && itemInfo.getBigImages() != null
					&& itemInfo.getBigImages().size() > 0) {
				Intent intent = new Intent(this, PosterActivity.class);
				intent.putExtra("POSTERDATA", itemInfo);
				startActivity(intent);
			} else {
				showToast(R.string.detail_activity_noposter);
			}
			break;
		case R.id.detailactivity_mapaddress_layout:
			// Both coordinates must be non-empty text. MapBean carries them as strings to the map
			// screen.
			if (item != null && notEmpty(item.getItem_latitude())
					&& notEmpty(item.getItem_longitude())) {
				MapBean bean = new MapBean();
				bean.setLat(item.getItem_latitude());
				bean.setLon(item.getItem_longitude());
				bean.setName(item.getItem_name());
				// The address comes from the intent, not from the fetched record.
				bean.setAddress(address);
				Intent intent = new Intent(this, MapAcivity.class);
				intent.putExtra("MAPBEAN_FROMAP", bean);
				// Passes the title on so the map screen can show the same heading.
				intent.putExtra("TITLETEXT_TEXTVIEW", titleStr);
				startActivity(intent);
			} else {
				showToast(R.string.detail_activity_no_mapplace);
			}
			break;
		case R.id.detailactivity_tel_layout:
			if (item != null && notEmpty(item.getItem_tel())) {
				// The number goes into the URI exactly as fetched. ACTION_DIAL opens the dialer
				// without placing the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ item.getItem_tel())));
			} else {
				showToast(R.string.detail_activity_no_tel);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Treats null and the empty string alike. Whitespace alone counts as present.
	 */
	private static boolean notEmpty(String s) {
		return s != null && !"".equals(s);
	}

	private void showToast(int id) {
		Toast.makeText(this, res.getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 函数介绍：从后台获取演出详情，请求失败或应答不是JSON时返回null
	 */
	private ItemInfoResultBean getItemInfoResultBean() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("relevance_category_id", categoryId));
		// Runs on the worker thread. A null reply means the request failed or the status was not
		// 200.
		String str = Utils.getStringByURL(Constants.GETITEMINFOURL, parameters);
		if (str != null) {
			try {
				// A reply that is not valid JSON throws JSONException and becomes null, which the
				// thread reports as no data.
				return JSON.decode(str, ItemInfoResultBean.class);
			} catch (JSONException e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Runs on the main thread. It closes the loading dialog first, then maps what to the
	 * no-network dialog, the no-data dialog or the filling of the text views.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			switch (msg.what) {
			case -1:
				showBasicDialog(res.getString(R.string.baseactivity_dialog_title),
						res.getString(R.string.baseactivity_dialog_nonetwork_str),
						DetailActivity.this);
				break;
			case 0:
				showBasicDialog(res.getString(R.string.baseactivity_dialog_title),
						res.getString(R.string.baseactivity_dialog_nodata_str),
						DetailActivity.this);
				break;
			case 1:
				// Stored before the views are filled, so from now on the poster, map and phone
				// taps see the record.
				itemInfo = (ItemInfoBean) msg.obj;
				Item item = itemInfo.getItem();
				// A record without its item part leaves the text views as they were, and the map
				// and phone taps show toasts.
				if (item != null) {
					describeTextView.setText(item.getItem_describe());
					telTextView.setText(item.getItem_tel());
					ticketTextView.setText(item.getItem_ticket());
				}
				break;
			}
		}
	}
}
