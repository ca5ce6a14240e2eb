/*
 * Gives each screen that extends it a resource handle, one loading dialog at a time, a check for
 * an active network and an alert with a single OK button. Subclasses implement initView, initData
 * and setListen. DetailActivity and SettingActivity call these in that order from onCreate, after
 * setContentView. res is set only in onCreate, so the dialog helpers that read it work only after
 * onCreate has run.
 */
package cn.branonix.xianshow.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * 所有界面的基类：加载对话框、网络检查和提示对话框
 */
public abstract class BaseActivity extends Activity {

	protected Resources res = null;

	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = getResources();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void setListen();

	/** 显示加载数据的对话框 */
	public void loadingDialog() {
		// Closes any earlier dialog first, so a second call leaves no dialog on screen that the
		// field no longer refers to.
		dismissDialog();
		progressDialog = ProgressDialog.show(this, null,
				res.getString(R.string.baseactivity_dialog_loadingdata_str));
	}

	/** 关闭加载对话框，没有显示时什么都不做 */
	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so later calls see no dialog.
		progressDialog = null;
	}

	/** 当前是否有可用的网络 */
	public boolean checkInternetConnection() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** 只有确定按钮的提示对话框 */
	public void showBasicDialog(String title, String message, Context context) {
		// Built on the passed context rather than on this, so the caller picks the window. OK only
		// closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(res.getString(R.string.baseactivity_dialog_OK),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
	}
}
