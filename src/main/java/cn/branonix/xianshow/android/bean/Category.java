/*
 * Holds one category record with an id, address, change date, hot count, name, thumbnail, time,
 * top-five text and related categories id, all as nullable Strings. Two boolean flags are kept
 * beside the data: isFrist starts true and isSame starts false on every new instance. The flags
 * are left out of toString.
 */
package cn.branonix.xianshow.android.bean;

public class Category {
	/**
	 * With the isFrist and setFrist accessors, the JavaBeans property name is frist, not isFrist.
	 */
	private boolean isFrist = true;
	private boolean isSame = false; 
	private String category_id = null;
	private String category_address = null;
	private String category_change_date = null;
	/**
	 * A count kept as text, so it must be parsed before it is compared as a number.
	 */
	private String category_hot_num = null;
	private String category_name = null;
	private String category_thumbnail = null;
	private String category_time = null;
	/**
	 * Plain text, not a list; the structured top five come as TopFive objects in CategoryBean.
	 */
	private String category_top_five = null;
	private String relevance_categories_id = null;
	
	
	public boolean isFrist() {
		return isFrist;
	}
	public void setFrist(boolean isFrist) {
		this.isFrist = isFrist;
	}
	public boolean isSame() {
		return isSame;
	}
	public void setSame(boolean isSame) {
		this.isSame = isSame;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String categoryId) {
		category_id = categoryId;
	}
	public String getCategory_address() {
		return category_address;
	}
	public void setCategory_address(String categoryAddress) {
		category_address = categoryAddress;
	}
	public String getCategory_change_date() {
		return category_change_date;
	}
	public void setCategory_change_date(String categoryChangeDate) {
		category_change_date = categoryChangeDate;
	}
	public String getCategory_hot_num() {
		return category_hot_num;
	}
	public void setCategory_hot_num(String categoryHotNum) {
		category_hot_num = categoryHotNum;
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
	public String getCategory_time() {
		return category_time;
	}
	public void setCategory_time(String categoryTime) {
		category_time = categoryTime;
	}
	public String getCategory_top_five() {
		return category_top_five;
	}
	public void setCategory_top_five(String categoryTopFive) {
		category_top_five = categoryTopFive;
	}
	public String getRelevance_categories_id() {
		return relevance_categories_id;
	}
	public void setRelevance_categories_id(String relevanceCategoriesId) {
		relevance_categories_id = relevanceCategoriesId;
	}
	/**
	 * Shows the nine String fields only, not the two flags.
	 */
	@Override
	public String toString() {
		return "Category [category_address=" + category_address
				+ ", category_change_date=" + category_change_date
				+ ", category_hot_num=" + category_hot_num + ", category_id="
				+ category_id + ", category_name=" + category_name
				+ ", category_thumbnail=" + category_thumbnail
				+ ", category_time=" + category_time + ", category_top_five="
				+ category_top_five + ", relevance_categories_id="
				+ relevance_categories_id + "]";
	}
	
	
}
