/*
 * Wraps a status code string and a list of MoreApp entries, both null until set.
 */
package cn.branonix.xianshow.android.bean;

import java.util.List;

public class MoreAppResult {
	private String code = null;
	private List<MoreApp> data = null;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<MoreApp> getData() {
		return data;
	}
	public void setData(List<MoreApp> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "MoreAppResult [code=" + code + ", data=" + data + "]";
	}
	
}
