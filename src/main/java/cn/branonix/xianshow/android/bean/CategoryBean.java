/*
 * Pairs a list of Category records with a list of TopFive entries; both lists are null until set.
 */
package cn.branonix.xianshow.android.bean;

import java.util.List;

public class CategoryBean {
	private List<Category> category = null;
	private List<TopFive> top5 = null;
	public List<Category> getCategory() {
		return category;
	}
	public void setCategory(List<Category> category) {
		this.category = category;
	}
	public List<TopFive> getTop5() {
		return top5;
	}
	public void setTop5(List<TopFive> top5) {
		this.top5 = top5;
	}
	@Override
	public String toString() {
		return "CategoryBean [category=" + category + ", top5=" + top5 + "]";
	}
	
}
