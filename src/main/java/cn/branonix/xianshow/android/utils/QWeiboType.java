package cn.branonix.xianshow.android.utils;

/**
 * Holds the page flag and result format enums.
 */
public class QWeiboType {
	/**
	 @enum QWeiboSyncApi 页码标记类型
	 */
	public static enum PageFlag {
		PageFlag_First, // 首页
		PageFlag_Next, // 下一页
		PageFlag_Last,
		
	};


	/**
	 @enum QWeiboSyncApi 数据返回格式类型
	 */
	public static enum ResultType {
		
		ResultType_Xml, // xml格式数据
		ResultType_Json, // json格式数据
	};
}
