package cn.branonix.xianshow.android.constants;

/**
 * Addresses of the back end. They all stand on one base address, given by the system property
 * "xianshow.server" and by default this machine's loopback.
 */
public class Constants {
	public static final String SERVER = System.getProperty("xianshow.server",
			"http://127.0.0.1:8080/");
	/** 广告 */
	public static final String ADMANAGWEURL = SERVER + "ad";
	/** 分类列表 */
	public static final String GETCATEGORIESURL = SERVER + "categories";
	/** 某分类的演出列表 */
	public static final String GETCATEGORIYURL = SERVER + "category";
	/** 演出详情 */
	public static final String GETITEMINFOURL = SERVER + "item";
	/** 更多应用 */
	public static final String MOREAPPURL = SERVER + "moreapps";
}
