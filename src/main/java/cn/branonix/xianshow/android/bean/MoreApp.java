/*
 * Holds one entry of an app list: id, name, icon, status, URL and change date, all as nullable
 * Strings.
 */
package cn.branonix.xianshow.android.bean;

public class MoreApp {
	private String app_change_date = null;
	private String app_icon = null;
	private String app_id = null;
	private String app_name = null;
	/**
	 * Status is text, so any check against it has to compare strings.
	 */
	private String app_status = null;
	private String app_url = null;
	public String getApp_change_date() {
		return app_change_date;
	}
	public void setApp_change_date(String appChangeDate) {
		app_change_date = appChangeDate;
	}
	public String getApp_icon() {
		return app_icon;
	}
	public void setApp_icon(String appIcon) {
		app_icon = appIcon;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String appId) {
		app_id = appId;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String appName) {
		app_name = appName;
	}
	public String getApp_status() {
		return app_status;
	}
	public void setApp_status(String appStatus) {
		app_status = appStatus;
	}
	public String getApp_url() {
		return app_url;
	}
	public void setApp_url(String appUrl) {
		app_url = appUrl;
	}
	
	/**
	 * Lists all six fields.
	 */
	@Override
	public String toString() {
		return "MoreApp [app_change_date=" + app_change_date + ", app_icon="
				+ app_icon + ", app_id=" + app_id + ", app_name=" + app_name
				+ ", app_status=" + app_status + ", app_url=" + app_url + "]";
	}
	
}
