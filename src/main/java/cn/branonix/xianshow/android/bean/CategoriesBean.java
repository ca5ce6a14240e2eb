/*
 * Holds one category listing entry, with a badge, change date, icon, id, name and count. Every
 * value, including the count and the date, is stored as an unparsed String that starts as null, so
 * callers must handle null and parse it themselves.
 */
package cn.branonix.xianshow.android.bean;

public class CategoriesBean {
	private String categories_badge = null;
	private String categories_change_date = null;
	private String categories_icon = null;
	private String categories_id = null;
	private String categories_name = null;
	/**
	 * A count kept as text, so "12" must be parsed before any arithmetic.
	 */
	private String category_num = null;
	public String getCategories_badge() {
		return categories_badge;
	}
	public void setCategories_badge(String categoriesBadge) {
		categories_badge = categoriesBadge;
	}
	public String getCategories_change_date() {
		return categories_change_date;
	}
	public void setCategories_change_date(String categoriesChangeDate) {
		categories_change_date = categoriesChangeDate;
	}
	public String getCategories_icon() {
		return categories_icon;
	}
	public void setCategories_icon(String categoriesIcon) {
		categories_icon = categoriesIcon;
	}
	public String getCategories_id() {
		return categories_id;
	}
	public void setCategories_id(String categoriesId) {
		categories_id = categoriesId;
	}
	public String getCategories_name() {
		return categories_name;
	}
	public void setCategories_name(String categoriesName) {
		categories_name = categoriesName;
	}
	public String getCategory_num() {
		return category_num;
	}
	public void setCategory_num(String categoryNum) {
		category_num = categoryNum;
	}
	
	/**
	 * Lists all six fields.
	 */
	@Override
	public String toString() {
		return "CategoriesBean [categories_badge=" + categories_badge
				+ ", categories_change_date=" + categories_change_date
				+ ", categories_icon=" + categories_icon + ", categories_id="
				+ categories_id + ", categories_name=" + categories_name
				+ ", category_num=" + category_num + "]";
	}
}
