package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the map SDK's layer of marked places. It draws nothing; a tap on an item,
 * or on an item's point, focuses that item and tells the focus listener.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}

	private final List<Item> items = new ArrayList<Item>();
	private OnFocusChangeListener focusListener = null;

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Centres the marker's bounds on its point. */
	public static Drawable boundCenter(Drawable marker) {
		if (marker != null) {
			int w = marker.getIntrinsicWidth();
			int h = marker.getIntrinsicHeight();
			marker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		}
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items through size() and createItem(i). */
	protected void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}

	protected boolean onTap(int index) {
		if (focusListener != null) {
			focusListener.onFocusChanged(this, items.get(index));
		}
		return true;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(point)) {
				return onTap(i);
			}
		}
		return false;
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusListener = listener;
	}
}
