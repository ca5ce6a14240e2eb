/*
 * Makes sure the shared map manager in BMapManagerUtil exists before a map screen builds its
 * views. The first map screen creates it on the application context and initializes it, and later
 * screens reuse it.
 */
package cn.branonix.xianshow.android.activity;

import android.os.Bundle;

import cn.branonix.xianshow.android.sdk.BMapManagerUtil;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MapActivity;

/**
 * 地图界面的基类：保证地图管理器已经创建并初始化
 */
public abstract class BaseMapActivity extends MapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BMapManagerUtil.bMapManager == null) {
			BMapManagerUtil.bMapManager = new BMapManager(getApplication());
			BMapManagerUtil.bMapManager.init("YOUR_MAP_KEY");
		}
	}

	public abstract void initView();

	public abstract void initData();
}
