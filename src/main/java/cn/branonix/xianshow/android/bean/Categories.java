/*
 * Holds a home-page category's id and name, both null until set. It has only getters and setters.
 */
package cn.branonix.xianshow.android.bean;

/**
 * 首页分类的id和名称
 */
public class Categories {
	private String id = null;
	private String name = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
