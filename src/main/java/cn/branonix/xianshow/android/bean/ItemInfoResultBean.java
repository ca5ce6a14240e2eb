/*
 * Wraps a status code string and one ItemInfoBean; unlike its payload it is not Serializable.
 */
package cn.branonix.xianshow.android.bean;

public class ItemInfoResultBean {
	private String code = null;
	private ItemInfoBean data = null;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public ItemInfoBean getData() {
		return data;
	}
	public void setData(ItemInfoBean data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ItemInfoResultBean [code=" + code + ", data=" + data + "]";
	}
	
}
