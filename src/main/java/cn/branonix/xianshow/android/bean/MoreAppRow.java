/*
 * Groups a list of MoreApp entries as one row.
 */
package cn.branonix.xianshow.android.bean;

import java.util.List;

public class MoreAppRow {
	 /**
	  * Package-private, so classes in this package can read and set it without the accessors.
	  */
	 List<MoreApp> moreList = null;

	public List<MoreApp> getMoreList() {
		return moreList;
	}

	public void setMoreList(List<MoreApp> moreList) {
		this.moreList = moreList;
	}

	@Override
	public String toString() {
		return "MoreAppRow [moreList=" + moreList + "]";
	} 
	 
}
