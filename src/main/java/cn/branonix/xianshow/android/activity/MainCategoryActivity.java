/*
 * Shows one category's items in a list, plus a gallery of up to five featured items with one
 * indicator dot each, loaded from a web service on background threads. Each loading thread posts a
 * Message to MyHandler: -1 for no network, 0 for no usable data, and 1 with a decoded
 * CategoryResultBean. A separate auto-advance thread posts 2 every five seconds to move the
 * gallery. On the UI thread, the handler rebuilds the list adapter, flips the sort-button state
 * and, on the first success only, fills the gallery and starts the auto-advance. The two sort
 * buttons reload with order_by_date "1" or "0", but only the one that orderfromDate currently
 * allows. The worker threads and the handler share orderByDate, isFinish, isAutoRun and
 * currentGalleryIndex.
 */
package cn.branonix.xianshow.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonix.xianshow.android.bean.Category;
import cn.branonix.xianshow.android.bean.CategoryResultBean;
import cn.branonix.xianshow.android.bean.TopFive;
import cn.branonix.xianshow.android.constants.Constants;
import cn.branonix.xianshow.android.constants.Utils;
import cn.branonix.xianshow.android.sdk.EasingType;
import cn.branonix.xianshow.android.sdk.ExpoInterpolator;
import cn.branonix.xianshow.android.sdk.MyGallery;
import cn.branonix.xianshow.android.sdk.Panel;
import cn.branonix.xianshow.android.utils.AsyncImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * Title: MainCategoryActivity.java
 * </p>
 * <p>
 * Description: 主界面类
 * </p>
 */

public class MainCategoryActivity extends BaseActivity implements
		View.OnClickListener, Panel.OnPanelListener {

	// ===========================================================
	// Fields
	// ===========================================================
	/** title */
	private String titleStr = null;
	private TextView titleTextView = null;

	/**
	 * Static, so the index carries over into the next instance of this activity; only the
	 * auto-advance thread changes it, and it runs from 0 to galleryMaxIndex.
	 */
	private static int currentGalleryIndex = 0;
	/** gallery 最大下标 */
	private int galleryMaxIndex = 0;
	/** 自动走的标示 */
	private boolean isAutoRun = true;

	/**
	 * Set true only by the first load's thread when that load fails; handler case 0 reads it to
	 * pick the dialog that finishes the activity, then resets it.
	 */
	private boolean isFinish = false;

	/**
	 * True until the first successful load; after that the gallery and its dots are never rebuilt,
	 * even when a sort reload returns new top-five data.
	 */
	private boolean isTopFive = true;
	/** 当前的ID值 */
	private String categories_Id = null;
	/** 展示的类型 */
	private String orderByDate = "1";
	/** 设置初始的排序，按照时间还是按照热门排序 */
	private boolean orderfromDate = true;
	/** handler */
	private MyHandler handler = null;
	/** title */
	private Button setBtn = null;
	/**
	 * Hidden in initData; when clicked it opens DetailActivity with no extras.
	 */
	private Button filterBtn = null;
	/** 滑动展示 */
	private MyGallery gallery = null;
	/**
	 * Replaced by a new adapter when the first successful load carries top-five data.
	 */
	private GalleryAdapter galleryAdapter = null;
	private List<TopFive> galleryData = null;
	/** gallery text left */
	private TextView textGallery = null;

	/**
	 * Receives the same item name as textGallery whenever a gallery item is selected.
	 */
	private TextView textGalleryTwo = null;

	/**
	 * Indicator dots for the gallery: initImageView shows one per item, and changeImageView
	 * highlights the one at the selected position.
	 */
	private ImageView oneImageview = null;
	private ImageView twoImageview = null;
	private ImageView threeImageview = null;
	private ImageView fourImageview = null;
	private ImageView fiveImageview = null;
	/**
	 * The date and hot sort buttons; changeBtnState swaps their backgrounds each time a load
	 * succeeds.
	 */
	private Button dateSortBtn = null;
	private Button hotSortBtn = null;
	/** data */
	private ListView mlistView = null;
	/**
	 * A new adapter over a new list is set on every successful load; the old one is not updated in
	 * place.
	 */
	private MyListViewAdapter adapter = null;
	private List<Category> listviewData = null;
	/** slidingDrawer */
	private Panel slidingDrawer = null;
	/**
	 * Shown while the panel is closed and hidden while it is open; the image layout below does the
	 * opposite.
	 */
	private RelativeLayout slidingDrawer_Btn_layout = null;
	private RelativeLayout slidingDrawer_image_layout = null;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces initView, initData, and setListen
	// ===========================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincategoryactivity);

		// initView must run first, because initData and setListen use the views it looks up.
		initView();
		initData();

		setListen();
	}

	@Override
	public void initData() {

		// Created on the main thread, so its messages are handled on the UI thread; it must exist
		// before any worker thread calls obtainMessage.
		handler = new MyHandler();

		slidingDrawer.setOpen(true, true);

		setBtn.setVisibility(View.VISIBLE);
		filterBtn.setVisibility(View.GONE);

		// May be null; it is posted as relevance_categories_id on every load, including the sort
		// reloads.
		categories_Id = getIntent().getStringExtra("Categories_ID");

		titleStr = getIntent().getStringExtra("TITLETEXT_TEXTVIEW");
		if (titleStr != null) {
			titleTextView.setText(titleStr);
		} else {
			titleTextView.setText("");
		}

		// Dismissed by the handler for any message except what 2.
		loadingDialog();

		// First load, always with orderByDate "1", since that is the field's starting value.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				Message msg = handler.obtainMessage();

				/** 判断是否有网络 */
				if (!checkInternetConnection()) {
					msg.what = -1;
					msg.sendToTarget();
				} else {

					CategoryResultBean resultBean = getCategoryResultBean();
					if (resultBean != null
							&& "200".equals(resultBean.getCode())) {
						msg.obj = resultBean;
						msg.what = 1;
					} else {
						msg.what = 0;
						// Only this first-load failure sets the flag, so only a failed first load
						// ends in the dialog that closes the activity.
						isFinish = true;
					}
					msg.sendToTarget();
				}
			}
		};
		// The thread starts before the adapters below exist, but its message is handled on the UI
		// thread only after initData returns, so the adapters are set by then.
		thread.start();

		/** 初始化数据 */
		listviewData = new ArrayList<Category>();
		// An empty list so the ListView has an adapter before any data arrives.
		adapter = new MyListViewAdapter(this, listviewData);
		/** 绑定每一行 */
		mlistView.setAdapter(adapter);

		/** 初始化数据 */
		galleryData = new ArrayList<TopFive>();
		galleryAdapter = new GalleryAdapter(this, galleryData);
		/** 绑定每一行 */
		gallery.setAdapter(galleryAdapter);
	}

	@Override
	public void initView() {
		/** title */
		titleTextView = (TextView) findViewById(R.id.detailactivity_title_textveiew);
		/** title button */
		setBtn = (Button) findViewById(R.id.title_head_layout_left_btn);
		filterBtn = (Button) findViewById(R.id.title_head_layout_right_btn);
		/** gallery */
		gallery = (MyGallery) findViewById(R.id.maincategoryactivity_gallery);
		textGallery = (TextView) findViewById(R.id.handle_layout_left_textview);
		textGalleryTwo = (TextView) findViewById(R.id.handle_layout_left_textview_two);
		oneImageview = (ImageView) findViewById(R.id.handle_layout_one_image);
		twoImageview = (ImageView) findViewById(R.id.handle_layout_two_image);
		threeImageview = (ImageView) findViewById(R.id.handle_layout_three_image);
		fourImageview = (ImageView) findViewById(R.id.handle_layout_four_image);
		fiveImageview = (ImageView) findViewById(R.id.handle_layout_five_image);
		/** basic UI */
		dateSortBtn = (Button) findViewById(R.id.slidingDrawer_asjpx_btn);
		hotSortBtn = (Button) findViewById(R.id.slidingDrawer_ardpx_btn);
		mlistView = (ListView) findViewById(R.id.maincategoryactivity_listview);
		/** sliding */
		slidingDrawer = (Panel) findViewById(R.id.maincategoryactivity_slidingdrawer);
		slidingDrawer_Btn_layout = (RelativeLayout) findViewById(R.id.slidingDrawer_btn_layout);
		slidingDrawer_image_layout = (RelativeLayout) findViewById(R.id.slidingDrawer_imageview_layout);
	}

	@Override
	public void setListen() {
		slidingDrawer.setOnPanelListener(this);
		slidingDrawer.setInterpolator(new ExpoInterpolator(EasingType.Type.OUT));

		/** click listen */
		dateSortBtn.setOnClickListener(this);
		hotSortBtn.setOnClickListener(this);
		setBtn.setOnClickListener(this);
		filterBtn.setOnClickListener(this);
		// Returning false leaves the long press unconsumed, so on release the click listener also
		// runs and may start a reload.
		dateSortBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				slidingDrawer.setOpen(true, true);
				return false;
			}
		});

		hotSortBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				slidingDrawer.setOpen(true, true);
				return false;
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Sends the same three extras and title as a list-row click.
				TopFive info = (TopFive) arg0.getItemAtPosition(arg2);
				Intent intent = new Intent(MainCategoryActivity.this,
						DetailActivity.class);
				intent.putExtra("ADDRESS", info.getCategory_address());
				intent.putExtra("IMAGEURL", info.getCategory_thumbnail());
				intent.putExtra("relevance_category_id", info.getCategory_id());
				intent.putExtra("TITLETEXT_TEXTVIEW", titleStr);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			}
		});

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				TopFive info = (TopFive) arg0.getItemAtPosition(arg2);
				// When the item has no name, the text views are still made visible but keep the
				// previous item's text.
				if (info != null && info.getCategory_name() != null) {
					textGallery.setText(info.getCategory_name());
					textGallery.setVisibility(View.VISIBLE);

					textGalleryTwo.setText(info.getCategory_name());
					textGalleryTwo.setVisibility(View.VISIBLE);
				} else {// 设置成可见
					textGallery.setVisibility(View.VISIBLE);
					textGalleryTwo.setVisibility(View.VISIBLE);
				}
				// 根据当前的游标信息改变图片
				changeImageView(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Opens the detail page for the tapped row, passing the row's address, thumbnail, id and
		// the current title.
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Category info = (Category) arg0.getItemAtPosition(arg2);
				Intent intent = new Intent(MainCategoryActivity.this,
						DetailActivity.class);
				intent.putExtra("ADDRESS", info.getCategory_address());
				intent.putExtra("IMAGEURL", info.getCategory_thumbnail());
				intent.putExtra("relevance_category_id", info.getCategory_id());
				intent.putExtra("TITLETEXT_TEXTVIEW", titleStr);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			}
		});

	}

	/**
	 * @description 进行按钮处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_head_layout_left_btn: {
			/** 进入到setting界面 */
			Intent intentSetting = new Intent(this, SettingActivity.class);
			startActivity(intentSetting);
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			break;
		}
		// Opens DetailActivity without the extras that the list and gallery clicks pass.
		case R.id.title_head_layout_right_btn: {
			Intent intent = new Intent(this, DetailActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			break;
		}
		case R.id.slidingDrawer_asjpx_btn: {// 时间排序
			// orderfromDate is flipped by changeBtnState after each successful reload, so the date
			// button only reloads while it is true and the hot button only while it is false.
			if (orderfromDate) {
				// The loading dialog is shown only when a reload really starts; pressing the
				// inactive sort button does nothing.
				loadingDialog();

				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						Message msg = handler.obtainMessage();

						if (!checkInternetConnection()) {
							msg.what = -1;
							msg.sendToTarget();
						} else {
							// 状态改为1
							orderByDate = "1";
							// orderByDate is written on this thread just before the request, and
							// the handler reads it later to decide whether to mark same-day rows.
							CategoryResultBean resultBean = getCategoryResultBean();
							if (resultBean != null
									&& "200".equals(resultBean.getCode())) {
								msg.obj = resultBean;
								msg.what = 1;
							} else {
								// isFinish is not set here, so a failed sort reload shows the
								// basic dialog and the activity stays open.
								msg.what = 0;
							}
							msg.sendToTarget();
						}
					}
				};
				thread.start();

			}
			break;
		}
		case R.id.slidingDrawer_ardpx_btn: {// 热点排序
			// Mirrors the date branch with order "0", and runs only after a successful load has
			// set orderfromDate to false.
			if (!orderfromDate) {
				loadingDialog();

				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						Message msg = handler.obtainMessage();

						if (!checkInternetConnection()) {
							msg.what = -1;
							msg.sendToTarget();
						} else {
							// 状态改为0
							orderByDate = "0";
							CategoryResultBean resultBean = getCategoryResultBean();
							if (resultBean != null
									&& "200".equals(resultBean.getCode())) {
								msg.obj = resultBean;
								msg.what = 1;
							} else {
								msg.what = 0;
							}
							msg.sendToTarget();
						}
					}
				};
				thread.start();
			}
			break;
		}
		}
	}

	/** 连接网络获取数据 */
	private CategoryResultBean getCategoryResultBean() {
		// Posts two form fields: the category id from the intent and the current sort order.
		String url = Constants.GETCATEGORIYURL;
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair(
				"relevance_categories_id", categories_Id));
		postData.add(new BasicNameValuePair("order_by_date",
				orderByDate));

		// Called only from worker threads, never from the UI thread.
		String result = Utils.getStringByURL(url, postData);
		// A null response, or one that is not this JSON, is reported as null, which the callers
		// treat the same as a non-"200" code.
		if (result == null) {
			return null;
		} else {
			try {
				// Fields of the JSON map onto CategoryResultBean; a body that does not fit is
				// reported as a JSONException and becomes null.
				return JSON.decode(result, CategoryResultBean.class);
			} catch (JSONException e) {
				return null;
			}
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void onBackPressed() {
		// Stops the auto-advance loop; a tick that is already sleeping still posts one more
		// message before the loop ends.
		isAutoRun = false;
		finish();
	}

	protected void onDestroy() {
		// Same stop as on back press, for any other path that destroys the activity.
		isAutoRun = false;
		super.onDestroy();
	}

	@Override
	public void onPanelClosed(Panel panel) {
		// With the panel closed, the button layout is shown instead of the image layout.
		slidingDrawer_Btn_layout.setVisibility(View.VISIBLE);
		slidingDrawer_image_layout.setVisibility(View.GONE);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		slidingDrawer_Btn_layout.setVisibility(View.GONE);
		slidingDrawer_image_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * 改变图片状态，高亮当前选中的指示点
	 */
	public void changeImageView(int num) {
		// All five dots are reset first, so exactly one is highlighted for positions 0 to 4; for
		// any other position none is highlighted.
		oneImageview.setImageResource(R.drawable.yuan_select);
		twoImageview.setImageResource(R.drawable.yuan_select);
		threeImageview.setImageResource(R.drawable.yuan_select);
		fourImageview.setImageResource(R.drawable.yuan_select);
		fiveImageview.setImageResource(R.drawable.yuan_select);
		switch (num) {
		case 0:
			oneImageview.setImageResource(R.drawable.yuan_up);
			break;
		case 1:
			twoImageview.setImageResource(R.drawable.yuan_up);
			break;
		case 2:
			threeImageview.setImageResource(R.drawable.yuan_up);
			break;
		case 3:
			fourImageview.setImageResource(R.drawable.yuan_up);
			break;
		case 4:
			fiveImageview.setImageResource(R.drawable.yuan_up);
			break;
		}
	}

	/**
	 * 根据数量显示对应个数的指示点
	 */
	public void initImageView(int size) {
		// The cases fall through. For size 3, 5 - 3 is 2, so dots three, two and one become
		// visible. A size above 5 matches no case and shows none. This method only makes dots
		// visible and never hides one.
		switch (5 - size) {
		case 0:// 当为0的时候显示5个
			fiveImageview.setVisibility(View.VISIBLE);
		case 1:// 当为1的时候显示4个
			fourImageview.setVisibility(View.VISIBLE);
		case 2:// 当为2的时候显示3个
			threeImageview.setVisibility(View.VISIBLE);
		case 3:// 当为3的时候显示2个
			twoImageview.setVisibility(View.VISIBLE);
		case 4:// 当为4的时候显示1个
			oneImageview.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * @description 在有网络情况下的，对时间排序的排序机制
	 * @param list
	 */
	private void sortForDate(List<Category> list) {
		// This does not reorder the list. It marks runs of consecutive items with the same trimmed
		// time: the earlier item of each equal pair gets same, the later loses frist, so only the
		// first item of a run shows the date. For times A, A, B, item 0 gets same and item 1 loses
		// frist.
		int listSize = list.size();

		// An empty or single-item list is left unmarked.
		if (list.size() > 0) {
			Category previous = list.get(0);

			for (int k = 1; k < listSize; k++) {
				Category current = list.get(k);

				// A null time skips that item without moving previous, so for times A, null, A,
				// item 0 gets same and item 2 loses frist.
				if (previous.getCategory_time() == null
						|| current.getCategory_time() == null) {
					continue;
				}
				// Times are compared as whole trimmed strings, so two times on the same day that
				// differ after the date are not treated as equal.
				if (current.getCategory_time().trim()
						.equals(previous.getCategory_time().trim())) {
					previous.setSame(true);
					previous = current;
					previous.setFrist(false);
				} else {
					previous = current;
				}
			}
		}
	}

	/** 5秒自动走一次切换gallery中的show */
	private void autoRunGallerySelect() {
		// Every 5000 ms the index steps 0, 1, ... galleryMaxIndex and back to 0; with three items
		// (galleryMaxIndex 2) the first tick selects 1, then 2, then 0.
		Thread thread = new Thread() {
			@Override
			public void run() {
				// isAutoRun is checked only between ticks, after a full 5000 ms sleep and a post.
				while (isAutoRun) {
					try {
						// An interrupt is only logged; the loop still posts and carries on.
						Thread.currentThread().sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage();
					msg.what = 2;
					// Because the index is static, a later instance with fewer items may start
					// above galleryMaxIndex; the >= test sends it straight back to 0.
					if (currentGalleryIndex >= galleryMaxIndex) {
						currentGalleryIndex = 0;
					} else {
						currentGalleryIndex++;
					}
					msg.sendToTarget();
				}
			}
		};
		thread.start();
	}

	/**
	 * 改变按钮状态
	 */
	private void changeBtnState() {
		// Runs on every successful load, the first one included. orderfromDate starts true,
		// becomes false after the first load so only the hot button reloads, and becomes true
		// again after a hot reload succeeds.
		if (orderfromDate) {
			orderfromDate = false;
			hotSortBtn.setBackgroundResource(R.drawable.selector_btn_ardpx);// 按下的时候填充颜色
			dateSortBtn.setBackgroundResource(R.drawable.asjpx_up);
		} else {
			hotSortBtn.setBackgroundResource(R.drawable.ardpx_up);
			dateSortBtn.setBackgroundResource(R.drawable.selector_btn_asjpx);// 按下的时候填充颜色
			orderfromDate = true;
		}
	}

	/** show UI, 当向上查询不到的时候，直接退出当前的Activity */
	public void showDialog(String title, String msg, Context context) {
		// Any exception while building or showing the dialog is swallowed, so no dialog appears
		// and the activity stays open.
		try {
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(
							res.getString(R.string.baseactivity_dialog_OK),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									// Closing this dialog always finishes the activity; the first
									// load uses it when it gets no data.
									MainCategoryActivity.this.finish();
								}
							}).create();
			dialog.show();
		} catch (Exception e) {
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	private class MyHandler extends Handler {
		/**
		 * Runs on the UI thread; messages 0, 1 and -1 come from load threads, and 2 from the
		 * auto-advance thread.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Every message but the what 2 auto-advance ticks closes the loading dialog.
			if (msg.what != 2) {
				dismissDialog();
			}
			switch (msg.what) {
			/** 网络不通 */
			case -1: {
				// No network leaves the sort state and the list unchanged.
				showBasicDialog(
						res.getString(R.string.baseactivity_dialog_title),
						res.getString(R.string.baseactivity_dialog_nonetwork_str),
						MainCategoryActivity.this);
				break;
			}
			/** 内容没有 */
			case 0: {
				// 排除掉,第一次打开activity的时候判断
				if (isFinish) {
					isFinish = false;
					showDialog(
							res.getString(R.string.baseactivity_dialog_title),
							res.getString(R.string.baseactivity_dialog_nodata_str),
							MainCategoryActivity.this);
				} else {
					// A failed sort reload keeps the sort state, so the same sort can be retried.
					showBasicDialog(
							res.getString(R.string.baseactivity_dialog_title),
							res.getString(R.string.baseactivity_dialog_nodata_str),
							MainCategoryActivity.this);
				}
				break;
			}
			case 1: {// 设置成功
				// Case 1 always carries a non-null bean with code "200"; the sort state flips even
				// if its data turns out to be null.
				slidingDrawer_image_layout.setVisibility(View.VISIBLE);
				changeBtnState();

				// 1.listview setting
				// 2.如果是第一次，则需要设置gallery
				CategoryResultBean resultBean = (CategoryResultBean) msg.obj;

				// Without a category list, the current list and adapter are kept.
				if (resultBean.getData() != null
						&& resultBean.getData().getCategory() != null) {
					List<Category> tempList = resultBean.getData()
							.getCategory();
					int size = tempList.size();

					// The items are copied into a new list, so the new adapter never shares a list
					// with the bean.
					listviewData = new ArrayList<Category>();
					for (int j = 0; j < size; j++) {
						listviewData.add(tempList.get(j));
					}

					// 按时间排序时标记同一日期的条目
					if ("1".equals(orderByDate)) {
						sortForDate(listviewData);
					}

					adapter = new MyListViewAdapter(MainCategoryActivity.this,
							listviewData);
					mlistView.setAdapter(adapter);
				}
				// 第一次的时候设置 top5
				if (isTopFive) {
					isTopFive = false;

					if (resultBean.getData() != null
							&& resultBean.getData().getTop5() != null
							&& resultBean.getData().getTop5().size() > 0) {
						List<TopFive> tempList = resultBean.getData().getTop5();
						int size = tempList.size();

						galleryData = new ArrayList<TopFive>();
						// Dots are made visible before the adapter is set, one for each of the
						// first five items.
						initImageView(size);
						for (int j = 0; j < size; j++) {
							galleryData.add(tempList.get(j));
						}

						galleryAdapter = new GalleryAdapter(
								MainCategoryActivity.this, galleryData);
						gallery.setAdapter(galleryAdapter);

						// With a single item, galleryMaxIndex stays 0 and no auto-advance thread
						// is started.
						if (size > 1) {// 1.设定总个数，2.设定是否需要重新展示
							galleryMaxIndex = size - 1;
							// 定时的走
							autoRunGallerySelect();
						}
					}
				}
				break;
			}
			case 2: {// 展示下一个
				// Selecting a position fires onItemSelected, which updates the name texts and the
				// highlighted dot.
				gallery.setSelection(currentGalleryIndex);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Shows the top-five thumbnails scaled to 480 by 300. Each thumbnail is taken from
	 * AsyncImageLoader's immediate return value, or from its later callback, or else from the
	 * default background.
	 */
	private class GalleryAdapter extends BaseAdapter {

		private Context mcontext = null;
		private List<TopFive> mlist = null;
		private LayoutInflater inflater = null;
		private AsyncImageLoader imageloader = null;

		public GalleryAdapter(Context context, List<TopFive> list) {
			mcontext = context;
			mlist = list;
			inflater = LayoutInflater.from(mcontext);

			// Each adapter has its own loader.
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

			final Model model;
			// A recycled row keeps its holder in the view tag, so lookups happen only when a view
			// is inflated.
			if (convertView == null) {
				model = new Model();

				convertView = inflater.inflate(R.layout.galleryimageview, null);
				model.image = (ImageView) convertView
						.findViewById(R.id.galleryimageview_layout_view);
				model.progress = (LinearLayout) convertView
						.findViewById(R.id.gallery_imgeview_progressbar_layout);
				convertView.setTag(model);
			} else {
				model = (Model) convertView.getTag();
			}

			TopFive data = mlist.get(position);
			// Records which URL this recycled view now shows, so late callbacks for a different
			// URL are ignored.
			model.url = data.getCategory_thumbnail();
			// 先加载本地，判断本地是否有，如果没有给一个默认的
			Bitmap cachedImage = imageloader.loadDrawable(
					data.getCategory_thumbnail(),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable,
								String imageUrl) {
							// A view recycled for another item meanwhile keeps that item's image.
							if (!TextUtils.equals(imageUrl, model.url)) {
								return;
							}
							model.progress.setVisibility(View.GONE);

							// A null image in the callback falls back to the same default
							// background used while waiting.
							if (imageDrawable != null) {
								Bitmap bitmap = changeImageSize(
										imageDrawable, 480, 300);
								model.image.setImageBitmap(bitmap);
							} else {
								Bitmap bmp = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.default_bg);
								bmp = changeImageSize(bmp, 480, 300);
								model.image.setImageBitmap(bmp);
							}
						}
					}, mcontext);

			if (cachedImage != null) {
				cachedImage = changeImageSize(cachedImage, 480, 300);
				model.image.setImageBitmap(cachedImage);
				model.progress.setVisibility(View.GONE);
			} else {
				// While the image is pending, the progress layout is hidden and the default
				// background is shown in its place.
				model.progress.setVisibility(View.GONE);

				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_bg);
				bmp = changeImageSize(bmp, 480, 300);
				model.image.setImageBitmap(bmp);
			}
			return convertView;
		}

		/**
		 * 当从网络上获取的时候拉去bitmap，把bitmap直接显示在imageview上 很大，进行改变
		 */
		public Bitmap changeImageSize(Bitmap bitmap, int maxWidth, int maxHeight) {
			// 获得图片的宽，高
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 计算缩放比例
			float scaleWidth = ((float) maxWidth) / width;
			float scaleHeight = ((float) maxHeight) / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);

			return newbmp;
		}

		/**
		 * Holder for one gallery view, including the URL it was last bound to.
		 */
		private class Model {
			public ImageView image = null;
			public LinearLayout progress = null;
			public String url = null;
		}
	}

	/**
	 * Binds Category rows. It shows a day and month only on rows whose frist flag is still set,
	 * and it picks the row background from the same flag.
	 */
	private class MyListViewAdapter extends BaseAdapter {

		private List<Category> mlist = null;
		private LayoutInflater inflater = null;

		public MyListViewAdapter(Context context, List<Category> list) {
			mlist = list;
			inflater = LayoutInflater.from(context);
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

			Model model;
			if (convertView == null) {
				model = new Model();

				convertView = inflater.inflate(
						R.layout.maincategoryactivity_item, null);
				model.day = (TextView) convertView
						.findViewById(R.id.maincategoryacrivity_item_day_textview);
				model.month = (TextView) convertView
						.findViewById(R.id.maincategoryacrivity_item_month_textview);
				model.address = (TextView) convertView
						.findViewById(R.id.maincategoryacrivity_item_item_address_textview);
				model.name = (TextView) convertView
						.findViewById(R.id.maincategoryacrivity_item_item_name_textview);
				model.shareNum = (TextView) convertView
						.findViewById(R.id.maincategoryacrivity_item_item_sharenum_textview);
				model.layout = (LinearLayout) convertView
						.findViewById(R.id.maincategoryactivity_lite_layout);
				convertView.setTag(model);
			} else {
				model = (Model) convertView.getTag();
			}

			Category category = mlist.get(position);
			// parse reads the date from the start of the text and ignores what follows, so a time
			// with a clock part after the date still parses.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				// All row text is set inside this try, so a time that fails to parse leaves the
				// row as it was.
				// A missing time is handled like one that fails to parse.
				date = sdf.parse(category.getCategory_time() == null ? ""
						: category.getCategory_time());
				model.address.setText(category.getCategory_address());
				model.name.setText(category.getCategory_name());
				model.shareNum.setText(category.getCategory_hot_num());

				// sortForDate clears frist on the later items of a run, so those rows show blank
				// day and month.
				if (category.isFrist()) {
					// Day of month, zero-padded to two digits: 7 becomes "07".
					int dateInt = date.getDate();
					String dateString = "";
					if (dateInt < 10) {
						dateString = "0" + dateInt;
					} else {
						dateString = dateInt + "";
					}
					model.day.setText(dateString);

					// getMonth counts from 0, hence the increment before padding; 0 becomes "01".
					int monthInt = date.getMonth();
					monthInt++;
					String monthString = "";
					if (monthInt < 10) {
						monthString = "0" + monthInt;
					} else {
						monthString = monthInt + "";
					}
					model.month.setText(monthString + "月");
				} else {
					model.day.setText("");
					model.month.setText("");
				}

				// The earlier item of each equal-time pair gets the alternate background.
				if (category.isSame()) {
					model.layout
							.setBackgroundResource(R.drawable.detail_list_layout_bg_last);
				} else {
					model.layout
							.setBackgroundResource(R.drawable.detail_list_layout_bg);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Holder for one list row's views, kept in the row's tag.
		 */
		private class Model {
			public LinearLayout layout = null;
			public TextView day = null;
			public TextView month = null;
			public TextView name = null;
			public TextView address = null;
			public TextView shareNum = null;
		}
	}
}
