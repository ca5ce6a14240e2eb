/*
 * Shows a Baidu map centred on one location that arrives in the launching Intent as a serialized
 * MapBean, together with the user's own position and a marker that opens a text bubble. onCreate
 * binds the views, then initData sets zoom, the location overlay, the hidden bubble and the marker
 * overlay. onResume then starts the shared map manager and animates to the bean's coordinates, and
 * onPause stops the manager again. The bubble view is created once, and the marker's focus
 * listener moves and refills it instead of creating a new one.
 */
package cn.branonix.xianshow.android.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.branonix.xianshow.android.bean.MapBean;
import cn.branonix.xianshow.android.sdk.BMapManagerUtil;
import cn.branonix.xianshow.android.utils.CustomItemizedOverlay;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description:nearpeoplelist点击后，进入地图的界面
 * 
 */
public class MapAcivity extends BaseMapActivity implements View.OnClickListener {

	private TextView titleTextView=null;

	// 地图气泡
	private View bubbleView = null;

	private boolean isRun = true;

	private MapView mapView = null;
	/**
	 * Set only in initData from the Intent extra; it stays null when the extra is absent, and then
	 * no marker is drawn and onResume leaves the map where it is.
	 */
	private MapBean bean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapactivity);
		super.initMapActivity(BMapManagerUtil.bMapManager);
		// initView must run before initData, because initData dereferences mapView and
		// titleTextView without null checks.
		initView();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started on every resume and stopped in onPause, so the shared manager runs only while
		// this screen is in the foreground.
		BMapManagerUtil.bMapManager.start();

		if (bean != null) {// 地图自动移动
			Log.e(MapAcivity.class.getName(), bean.toString());
			double lat;
			double lon;
			try {
				lat = Double.parseDouble(bean.getLat());
				lon = Double
						.parseDouble(bean.getLon());
				// The bean holds degrees as strings, and GeoPoint takes integer millionths of a
				// degree, so "34.26" becomes 34260000 (the cast truncates any remainder); a parse
				// failure, including a null string, is swallowed and the map keeps its current
				// centre.
				GeoPoint gp = new GeoPoint((int) (lat * 1E6),
						(int) (lon * 1E6));
				mapView.getController().animateTo(gp);
			} catch (Exception e) {

			}

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		BMapManagerUtil.bMapManager.stop();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData() {
		Log.e(MapAcivity.class.getName(), "MapAcivity is initData start");
		mapView.setBuiltInZoomControls(true);// 启用内置的缩放控件
		mapView.getController().setZoom(15);

		MKLocationManager mLocationManager = BMapManagerUtil.bMapManager
				.getLocationManager();

		mLocationManager.disableProvider(0); // 将GPS设置成不可用
		mLocationManager.enableProvider(1);// 将Network设置成可用

		// 添加当前定位显示层
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(this, mapView);
		myLocationOverlay.enableMyLocation();// 显示当前位置
		myLocationOverlay.enableCompass();// 设置指南针
		mapView.getOverlays().add(myLocationOverlay);

		Log.e(MapAcivity.class.getName(), "MapAcivity is initData mod");

		/**
		 * 创建气泡控件
		 */
		// 管理气泡
		bubbleView = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_item, null);
		// The bubble is added at a placeholder point (0,0) and hidden at once; the focus listener
		// later moves it to the focused item's point.
		GeoPoint p = new GeoPoint(0, 0);

		// 81: 底部居中
		mapView.addView(bubbleView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, p,
				81));
		bubbleView.setVisibility(View.GONE);
		// A missing title extra yields an empty title rather than whatever text the layout
		// declares.
		String titleText= this.getIntent().getStringExtra("TITLETEXT_TEXTVIEW");
		if(titleText!=null){
			titleTextView.setText(titleText);
		}else{
			titleTextView.setText("");
		}

		/**
		 * 画单个view
		 */
		bean = (MapBean) this.getIntent().getSerializableExtra(
				"MAPBEAN_FROMAP");

		if (bean != null) {
			List<MapBean> list = new ArrayList<MapBean>();
			list.add(bean);
			drawTagToMap(list);
		}

		Log.e(MapAcivity.class.getName(), "MapAcivity is initData end");

	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		titleTextView=(TextView) findViewById(R.id.detailactivity_title_textveiew);
		mapView = (MapView) this.findViewById(R.id.mapView);
	}

	/**
	 * ItemizedOverlay触发事件
	 */
	private ItemizedOverlay.OnFocusChangeListener onfocuschangelistener = new ItemizedOverlay.OnFocusChangeListener() {

		@Override
		public void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus) {

			// Hiding first means a null newFocus (focus cleared) leaves no bubble on screen; the
			// cast below relies on these being the MapView.LayoutParams given to addView in
			// initData.
			if (bubbleView != null) {
				bubbleView.setVisibility(View.GONE);
			}
			if (newFocus != null) {
				/**
				 * 显示气泡控件
				 */
				MapView.LayoutParams mapLayoutParams = (MapView.LayoutParams) bubbleView
						.getLayoutParams();
				TextView text = (TextView) bubbleView
						.findViewById(R.id.popupwindow_item_title);
				text.setText(newFocus.getTitle());
				TextView address = (TextView) bubbleView
						.findViewById(R.id.popupwindow_item_address);
				address.setText(newFocus.getSnippet());
				mapLayoutParams.point = newFocus.getPoint();
				mapView.updateViewLayout(bubbleView, mapLayoutParams);
				bubbleView.setVisibility(View.VISIBLE);
			}

		}

	};

	/**
	 * 
	 * Description: 画单个地图标注点
	 * 
	 * @param list 输入参数
	 */
	private void drawTagToMap(List<MapBean> list) {
		// 1.创建itemlized图层
		CustomItemizedOverlay citm = new CustomItemizedOverlay(
				this.getResources().getDrawable(R.drawable.gps), list, this);
		// 2.给这个图层设置一个事件
		citm.setOnFocusChangeListener(onfocuschangelistener);
		// 3.将itemlized图层放入MapView.getOverlays()中
		mapView.getOverlays().add(citm);
		// 4.刷新图层
		mapView.postInvalidate();

	}

	/** 点击返回按钮结束 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
