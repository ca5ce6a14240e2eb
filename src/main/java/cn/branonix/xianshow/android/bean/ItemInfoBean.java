/*
 * Bundles one Item with its list of BigImages; both members are Serializable so this whole object
 * can be serialized.
 */
package cn.branonix.xianshow.android.bean;

import java.io.Serializable;
import java.util.List;

public class ItemInfoBean implements Serializable {
	
	/**
	 * Kept fixed so stored instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private List<BigImages> bigImages = null;
	private Item item = null;
	public List<BigImages> getBigImages() {
		return bigImages;
	}
	public void setBigImages(List<BigImages> bigImages) {
		this.bigImages = bigImages;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	@Override
	public String toString() {
		return "ItemInfoBean [bigImages=" + bigImages + ", item=" + item + "]";
	}
	
}
