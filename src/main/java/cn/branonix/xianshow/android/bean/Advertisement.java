/*
 * Holds one advertisement entry as decoded from the ad feed: a name, id and description plus image
 * URLs for three Android screen heights and one for iOS. JSONIC fills it by property name, so
 * renaming a field or accessor can stop that value from being read.
 */
package cn.branonix.xianshow.android.bean;

/**
 * 广告
 *
 */
public class Advertisement {  
	/**
	 * The splash screen uses this URL for height 480 and for every height other than 800 and 854.
	 */
	private String ad_android_480_image;//480
	private String ad_android_800_image;//800
	private String ad_android_854_image;//854
	private String ad_describe;//广告描述
	private String ad_id;//广告ID
	/**
	 * Not read by the splash screen, which only picks among the Android URLs.
	 */
	private String ad_ios_image;//ios图片大小
	private String ad_name;// 广告名
	
	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public String getAd_name() {
		return ad_name;
	}
	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}
	public String getAd_describe() {
		return ad_describe;
	}
	public void setAd_describe(String ad_describe) {
		this.ad_describe = ad_describe;
	}
	public String getAd_ios_image() {
		return ad_ios_image;
	}
	public void setAd_ios_image(String ad_ios_image) {
		this.ad_ios_image = ad_ios_image;
	}
	public String getAd_android_854_image() {
		return ad_android_854_image;
	}
	public void setAd_android_854_image(String ad_android_854_image) {
		this.ad_android_854_image = ad_android_854_image;
	}
	public String getAd_android_800_image() {
		return ad_android_800_image;
	}
	public void setAd_android_800_image(String ad_android_800_image) {
		this.ad_android_800_image = ad_android_800_image;
	}
	public String getAd_android_480_image() {
		return ad_android_480_image;
	}
	public void setAd_android_480_image(String ad_android_480_image) {
		this.ad_android_480_image = ad_android_480_image;
	}
	/**
	 * Lists every field, including null ones, for logging.
	 */
	@Override
	public String toString() {
		return "Advertisement [ad_android_480_image=" + ad_android_480_image
				+ ", ad_android_800_image=" + ad_android_800_image
				+ ", ad_android_854_image=" + ad_android_854_image
				+ ", ad_describe="
				+ ad_describe + ", ad_id=" + ad_id + ", ad_ios_image="
				+ ad_ios_image + ", ad_name=" + ad_name + "]";
	}  
}
