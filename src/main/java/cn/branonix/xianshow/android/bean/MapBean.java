package cn.branonix.xianshow.android.bean;

import java.io.Serializable;

/**
 * One place on the map, handed to MapAcivity in the intent. Lat and lon are degrees as text.
 */
public class MapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String lat = null;
	private String lon = null;
	private String name = null;
	private String address = null;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		return "MapBean [lat=" + lat + ", lon=" + lon + ", name=" + name
				+ ", address=" + address + "]";
	}
}
