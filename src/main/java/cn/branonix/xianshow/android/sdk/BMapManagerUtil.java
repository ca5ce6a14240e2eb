/*
 * Holds one static map manager shared by every map screen. BaseMapActivity creates it while it is
 * still null.
 */
package cn.branonix.xianshow.android.sdk;

import com.baidu.mapapi.BMapManager;

/**
 * 全局唯一的地图管理器
 */
public class BMapManagerUtil {
	public static BMapManager bMapManager = null;
}
