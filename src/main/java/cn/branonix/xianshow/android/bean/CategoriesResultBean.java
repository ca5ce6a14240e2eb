/*
 * Wraps a status code string and a list of CategoriesBean entries, both null until set.
 */
package cn.branonix.xianshow.android.bean;

import java.util.List;

public class CategoriesResultBean {
	private String code = null;
	private List<CategoriesBean> data = null;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<CategoriesBean> getData() {
		return data;
	}
	public void setData(List<CategoriesBean> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "CategoriesResultBean [code=" + code + ", data=" + data + "]";
	}
	
}
