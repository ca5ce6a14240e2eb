/*
 * A map overlay that shows one marker per location bean from the Baidu map library. Items sit in
 * overlayItemList, which the base overlay reads through size and createItem. populate has to run
 * after the list changes so the base class picks up the new items. The constructor does this for
 * the bean list, and addOverlay does it for each added item. Touch and tap handling is left to the
 * base class.
 */
package cn.branonix.xianshow.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import cn.branonix.xianshow.android.bean.MapBean;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> overlayItemList = new ArrayList<OverlayItem>();
	private List<MapBean> list = null;
	private HashMap<Integer, String> telList = new HashMap<Integer, String>();

	public CustomItemizedOverlay() {
		// Overlay with no default marker.
		super(null);
	}

	public CustomItemizedOverlay(Drawable drawable) {
		super(drawable);
	}

	/**
	 * Builds one item per non-null bean, with coordinates in microdegrees: a lat of 34.26 becomes
	 * 34260000. A non-numeric lat or lon makes parseDouble throw. A bean with an empty or null lat
	 * or lon is skipped.
	 */
	public CustomItemizedOverlay(Drawable defaultMarker, List<MapBean> beanList,
			Context context) {
		// boundCenter anchors the marker drawable's center on each point.
		super(boundCenter(defaultMarker));
		this.list = beanList;
		Log.e(CustomItemizedOverlay.class.getName(), "list is " + list);
		// beanList must not be null; its size is read without a check.
		int len = list.size();
		for (int i = 0; i < len; i++) {
			MapBean bean = list.get(i);
			if (bean != null) {
				String lat = bean.getLat();
				String lon = bean.getLon();
				if (lat != null && !"".equals(lat) && lon != null
						&& !"".equals(lon)) {

				} else {
					continue;
				}
				// The casts truncate toward zero, so a product such as 34265799.9999 becomes
				// 34265799.
				GeoPoint p = new GeoPoint(
						(int) (Double.parseDouble(lat) * 1000000),
						(int) (Double.parseDouble(lon) * 1000000));
				Log.e(CustomItemizedOverlay.class.getName(), "GeoPoint is " + p);
				OverlayItem item = new OverlayItem(p, bean.getName(),
						bean.getAddress());
				
				overlayItemList.add(item);
			}

		}
		// Without populate the base overlay would not read size and createItem, and none of these
		// items would show.
		this.populate();
	}
	
	
	public ArrayList<OverlayItem> getOverlayItemList() {
		return overlayItemList;
	}

	public void setOverlayItemList(ArrayList<OverlayItem> overlayItemList) {
		// Unlike addOverlay, this does not call populate.
		this.overlayItemList = overlayItemList;
	}
	
	public HashMap<Integer, String> getTelList() {
		return telList;
	}

	public void setTelList(HashMap<Integer, String> telList) {
		this.telList = telList;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}

	@Override
	protected OverlayItem createItem(int i) {
		// Index i follows insertion order in overlayItemList.
		return overlayItemList.get(i);
	}

	@Override
	public int size() {
		return overlayItemList.size();
	}

	public void addOverlay(OverlayItem overlayItem) {
		overlayItemList.add(overlayItem);
		// Repopulates after every single add so the new marker is picked up.
		this.populate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent, MapView mapView) {
		return super.onTouchEvent(motionevent, mapView);
	}
	
	@Override
	protected boolean onTap(int i) {
		return super.onTap(i);
	}
	
	@Override
	public boolean onTap(GeoPoint geopoint, MapView mapView) {
		return super.onTap(geopoint, mapView);
	}
}
