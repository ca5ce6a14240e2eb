/*
 * Holds one item record: id, name, description, phone, ticket text, change date, related category
 * id and coordinates, all as nullable Strings. It is Serializable because ItemInfoBean holds one,
 * and serializing that parent would throw if this were not.
 */
package cn.branonix.xianshow.android.bean;

import java.io.Serializable;

public class Item implements Serializable {
	
	/**
	 * Kept fixed so stored instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String item_change_date = null;
	private String item_describe = null;
	private String item_id = null;
	/**
	 * Latitude and longitude are text, so they must be parsed to numbers and checked for null
	 * before use.
	 */
	private String item_latitude = null;
	private String item_longitude = null;
	private String item_name = null;
	private String item_tel = null;
	private String item_ticket = null;
	private String relevance_category_id = null;
	public String getItem_change_date() {
		return item_change_date;
	}
	public void setItem_change_date(String itemChangeDate) {
		item_change_date = itemChangeDate;
	}
	public String getItem_describe() {
		return item_describe;
	}
	public void setItem_describe(String itemDescribe) {
		item_describe = itemDescribe;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String itemId) {
		item_id = itemId;
	}
	public String getItem_latitude() {
		return item_latitude;
	}
	public void setItem_latitude(String itemLatitude) {
		item_latitude = itemLatitude;
	}
	public String getItem_longitude() {
		return item_longitude;
	}
	public void setItem_longitude(String itemLongitude) {
		item_longitude = itemLongitude;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String itemName) {
		item_name = itemName;
	}
	public String getItem_tel() {
		return item_tel;
	}
	public void setItem_tel(String itemTel) {
		item_tel = itemTel;
	}
	public String getItem_ticket() {
		return item_ticket;
	}
	public void setItem_ticket(String itemTicket) {
		item_ticket = itemTicket;
	}
	public String getRelevance_category_id() {
		return relevance_category_id;
	}
	public void setRelevance_category_id(String relevanceCategoryId) {
		relevance_category_id = relevanceCategoryId;
	}
	/**
	 * Lists all nine fields.
	 */
	@Override
	public String toString() {
		return "Item [item_change_date=" + item_change_date
				+ ", item_describe=" + item_describe + ", item_id=" + item_id
				+ ", item_latitude=" + item_latitude + ", item_longitude="
				+ item_longitude + ", item_name=" + item_name + ", item_tel="
				+ item_tel + ", item_ticket=" + item_ticket
				+ ", relevance_category_id=" + relevance_category_id + "]";
	}
	
}
