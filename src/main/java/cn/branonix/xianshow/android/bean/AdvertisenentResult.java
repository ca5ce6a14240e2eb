package cn.branonix.xianshow.android.bean;

import java.util.List;

/**
 * Response wrapper of the ad address: code is a String, compared as text.
 */
public class AdvertisenentResult {
	private String code = null;
	private List<Advertisement> data = null;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<Advertisement> getData() {
		return data;
	}

	public void setData(List<Advertisement> data) {
		this.data = data;
	}
}
