/*
 * Wraps a status code string and a single CategoryBean payload, both null until set.
 */
package cn.branonix.xianshow.android.bean;

public class CategoryResultBean {
	private String code = null;
	private CategoryBean data = null;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public CategoryBean getData() {
		return data;
	}
	public void setData(CategoryBean data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "CategoryResultBean [code=" + code + ", data=" + data + "]";
	}
	
}
