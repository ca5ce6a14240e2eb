/*
 * Holds one top-five entry with a category id, name, thumbnail and address, all nullable Strings,
 * and an isShow flag that starts false.
 */
package cn.branonix.xianshow.android.bean;

public class TopFive {
	/**
	 * With the isShow and setShow accessors, the JavaBeans property name is show; the flag is left
	 * out of toString.
	 */
	private boolean isShow = false;
	private String category_id = null;
	private String category_name = null;
	private String category_thumbnail = null;
	private String category_address = null;
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public String getCategory_address() {
		return category_address;
	}
	public void setCategory_address(String categoryAddress) {
		category_address = categoryAddress;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String categoryId) {
		category_id = categoryId;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String categoryName) {
		category_name = categoryName;
	}
	public String getCategory_thumbnail() {
		return category_thumbnail;
	}
	public void setCategory_thumbnail(String categoryThumbnail) {
		category_thumbnail = categoryThumbnail;
	}
	@Override
	public String toString() {
		return "TopFive [category_address=" + category_address
				+ ", category_id=" + category_id + ", category_name="
				+ category_name + ", category_thumbnail=" + category_thumbnail
				+ "]";
	}
	
}
