/*
 * Holds one image record: an id, a name, a related item id and URL strings for three Android
 * sizes. It is Serializable because ItemInfoBean keeps a list of these, and a non-serializable
 * element would make writing that parent throw. All fields start as null until set.
 */
package cn.branonix.xianshow.android.bean;

import java.io.Serializable;

public class BigImages implements Serializable {
	
	/**
	 * Kept fixed so stored instances stay readable after changes Java serialization accepts, such
	 * as adding a field.
	 */
	private static final long serialVersionUID = 1L;
	private String image_id = null;
	private String image_name = null;
	private String relevance_item_id = null;
	private String image_url_android_854 = null;
	private String image_url_android_800 = null;
	/**
	 * The sizes here are 854, 800 and 320, unlike the 480 variant in Advertisement.
	 */
	private String image_url_android_320 = null;
	public String getImage_id() {
		return image_id;
	}
	public void setImage_id(String imageId) {
		image_id = imageId;
	}
	public String getImage_name() {
		return image_name;
	}
	public void setImage_name(String imageName) {
		image_name = imageName;
	}
	public String getRelevance_item_id() {
		return relevance_item_id;
	}
	public void setRelevance_item_id(String relevanceItemId) {
		relevance_item_id = relevanceItemId;
	}
	public String getImage_url_android_854() {
		return image_url_android_854;
	}
	public void setImage_url_android_854(String imageUrlAndroid_854) {
		image_url_android_854 = imageUrlAndroid_854;
	}
	public String getImage_url_android_800() {
		return image_url_android_800;
	}
	public void setImage_url_android_800(String imageUrlAndroid_800) {
		image_url_android_800 = imageUrlAndroid_800;
	}
	public String getImage_url_android_320() {
		return image_url_android_320;
	}
	public void setImage_url_android_320(String imageUrlAndroid_320) {
		image_url_android_320 = imageUrlAndroid_320;
	}
	/**
	 * Lists every field, including null ones.
	 */
	@Override
	public String toString() {
		return "BigImages [image_id=" + image_id + ", image_name=" + image_name
				+ ", image_url_android_320=" + image_url_android_320
				+ ", image_url_android_800=" + image_url_android_800
				+ ", image_url_android_854=" + image_url_android_854
				+ ", relevance_item_id=" + relevance_item_id + "]";
	}
	
}
