/*
 * Runs a "more" screen that switches between a more-apps list and an about panel, opens the
 * website, posts a fixed share text to Sina or Tencent Weibo, and follows a fixed Sina account.
 * Network calls run on new background threads, which report results as Messages to MyHandler; on
 * the UI thread the handler re-enables whichever button was disabled and shows a toast. Access
 * tokens are read from the "WeiBoAccessToken" preferences. When a token is missing the user is
 * sent to an authorization activity, and for Sina the result comes back through onActivityResult
 * with request code 4, which retries the same action. An internal broadcast also feeds share
 * results into the same handler.
 */
package cn.branonix.xianshow.android.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.branonix.xianshow.android.utils.MoreAPPManager;

import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.Configuration;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.manager.SyncSinaManager;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Description:更多页面
 * 1.分享，编写分享内容和分享方式 
 * 
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {



	/**
	 * 层布局
	 */
	private RelativeLayout webSite = null;
	private RelativeLayout shareLayout = null;
	private RelativeLayout attentionBtn = null; // 新浪关注Btn

	private Button aboutUsBtn = null;
	private Button moreAppBtn = null;
	private RelativeLayout aboutUs = null;
	private RelativeLayout moreApp = null;

	private Resources resource = null;

	private SharedPreferences share = null;

	private MyHandler handler = null;
	private BoastRecevice receiver = null;
	/**
	 * Built once in initView from the dialog layout; its cancel, Sina and Tencent buttons all
	 * dispatch through this activity's onClick.
	 */
	private AlertDialog dialog = null; // 弹出分享窗口
	private Button dialogSinaBtn = null;
	private Button dialogTencentBtn = null;
	private Button dialogCancelBtn = null;
	
	//腾讯，新浪转发内容判断
	private boolean isShareQQ=true;
	/**
	 * Each flag flips on every post, so consecutive posts alternate between a trailing space and a
	 * trailing full stop; sinaOauth and a missing Tencent token set them to false, so the next
	 * post after authorization ends with a full stop.
	 */
	private boolean isShareSina=true;

	private ListView listview=null;
	/**
	 * Read in onActivityResult to decide whether the returned Sina token is used to follow or to
	 * share, because both flows use request code 4.
	 */
	private boolean isAttention = false; // false 表示点击分享微博，true表示点击关注

	/**
	 * Static, so the chosen tab outlives this activity instance; initData applies it again on
	 * every resume.
	 */
	private static boolean moreAppClick=true;
	
	/**
	 * 
	 * Description 创建页面
	 * 
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreactivity);

		// Only read here, under the keys SinaToken/SinaTokenSecret,
		// TencentToken/TencentTokenSecret and expires_in.
		share = this.getSharedPreferences("WeiBoAccessToken",
				Context.MODE_PRIVATE);

		initView();
		
		// Created after initView so that listview is already bound; the instance is not kept.
		new MoreAPPManager(MoreActivity.this, listview);
		// Must follow initView, since it sets listeners on the views and dialog buttons that
		// initView looks up.
		setListen();
		resource = this.getResources();
	}

	/**
	 * Description 初始化数据并注册广播
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// initData creates the receiver, so it must run before registerReceiver below. It runs on
		// every resume and replaces both the handler and the receiver each time; the receiver it
		// replaces is unregistered first, so only one is registered.
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
		initData();
		// 注册广播
		IntentFilter filter=new IntentFilter("com.branonix.xianshow.android.broastrecevice");
		this.registerReceiver(receiver, filter);
	}


	/**
	 * 
	 * Description 注销广播
	 * 
	 */
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();

	}


	/**
	 * 
	 * Description 初始化数据
	 * 
	 */
	@Override
	public void initData() {

		// A fresh handler and receiver are created on every resume; worker threads read the
		// handler field when they call obtainMessage, so they post to whichever handler is current
		// at that moment.
		handler = new MyHandler();
		receiver=new BoastRecevice();
		
		
		if (moreAppClick) {
			moreApp.setVisibility(View.VISIBLE);
			aboutUs.setVisibility(View.GONE);
			moreAppBtn.setBackgroundResource(R.drawable.more_app_select);
		} else {
			aboutUsBtn.setBackgroundResource(R.drawable.about_us_select);
			moreApp.setVisibility(View.GONE);
			aboutUs.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 
	 * Description 初始化控件
	 * 
	 */
	@Override
	public void initView() {
		
		aboutUs = (RelativeLayout) this
				.findViewById(R.id.moreactivity_about_layout);
		moreApp = (RelativeLayout) this
				.findViewById(R.id.moreactivity_moreapp_layout);

		webSite = (RelativeLayout) findViewById(R.id.moreacitvity_website_layout);
		shareLayout = (RelativeLayout) findViewById(R.id.moreacitvity_share_layout);

		aboutUsBtn = (Button) findViewById(R.id.moreactivity_aboutus_btn);
		moreAppBtn = (Button) findViewById(R.id.moreactivity_moreapp_btn);

		attentionBtn = (RelativeLayout) findViewById(R.id.moreacitvity_attention_layout);

		
		
		/**
		 * 初始化弹出窗体
		 */
		View dialoglayout=LayoutInflater.from(this).inflate(R.layout.dialog, null);
		dialogCancelBtn = (Button)dialoglayout.findViewById(R.id.dialog_layout_cancel);//取消
		dialogSinaBtn = (Button) dialoglayout.findViewById(R.id.dialog_layout_sina);//新浪
		dialogTencentBtn = (Button)dialoglayout.findViewById(R.id.dialog_layout_tencent);//腾讯
		// Created here but not shown; the share row shows it and the cancel button dismisses it.
		dialog=new AlertDialog.Builder(this).setView(dialoglayout).create();
		
		/**
		 * 更多应用列表
		 */
		listview=(ListView) this.findViewById(R.id.moreactivity_gridview);
		
	}
	
	@Override
	public void setListen() {
		aboutUsBtn.setOnClickListener(this);
		moreAppBtn.setOnClickListener(this);
		webSite.setOnClickListener(this);
		attentionBtn.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		dialogCancelBtn.setOnClickListener(this);
		dialogSinaBtn.setOnClickListener(this);
		dialogTencentBtn.setOnClickListener(this);
	}

	/**
	 * 
	 * Description 监听器
	 * 
	 */
	@Override
	public void onClick(View view) {

		// One Intent object serves the Tencent-authorization and website branches; the other
		// branches do not use it.
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.dialog_layout_sina: // 新浪分享
			
			if (!checkInternetConnection()) {
				showDialog(
						res.getString(R.string.baseactivity_dialog_title),
						res.getString(R.string.baseactivity_dialog_nonetwork_str));

			} else {
				// Both reads default to an empty string, so an empty key or secret means no token
				// is stored; in that case authorization is started and the share continues in
				// onActivityResult.
				final String key = share.getString("SinaToken", "");
				final String secret = share.getString("SinaTokenSecret", "");

				if (key == null || "".equals(key) || secret == null
						|| "".equals(secret)) {
					sinaOauth(false);
				} else {
					// Disabled so the post cannot be started again while it is running; MyHandler
					// re-enables it when it receives what=4.
					dialogSinaBtn.setEnabled(false);
					dialogSinaBtn.setClickable(false);
					Thread thread = new Thread() {
						public void run() {
							super.run();
							sinaSendMessage(key, secret);
						}
					};
					thread.start();
				}
			}
			break;
			
		case R.id.dialog_layout_tencent:
			if (!checkInternetConnection()) {
					showDialog(
							res.getString(R.string.baseactivity_dialog_title),
							res.getString(R.string.baseactivity_dialog_nonetwork_str));

			} else {

				final String tkey = share.getString("TencentToken", "");
				final String tsecret = share.getString("TencentTokenSecret","");

				if (tkey == null || "".equals(tkey) || tsecret == null
						|| "".equals(tsecret)) {
					// Tencent authorization is started with plain startActivity, and
					// onActivityResult only handles request code 4, so after authorizing the user
					// has to tap the Tencent button again.
					isShareQQ=false;
					intent.setClass(MoreActivity.this,
						TencentOauthActivity.class);
					startActivity(intent);
				} else {
					// Re-enabled by MyHandler on what=3.
					dialogTencentBtn.setEnabled(false);
					dialogTencentBtn.setClickable(false);
					
					Thread thread = new Thread() {
						public void run() {
							super.run();
							T_API tapi = new T_API();
							String content = resource
									.getString(R.string.moreactivity_share_content);
							if (content.equals("")) {
								content = resource
										.getString(R.string.moreactivity_share_content);
							}
							OAuth oauth = new OAuth();

							oauth.setOauth_consumer_key("YOUR_QQ_APP_KEY");
							oauth.setOauth_consumer_secret("YOUR_QQ_APP_SECRET");

							oauth.setOauth_token(tkey);
							oauth.setOauth_token_secret(tsecret);

							Message msg = handler.obtainMessage();
							try {

								String ip = Configuration
										.wifiIp; // 默认的填写为WiFi的IP

								if(isShareQQ){
									isShareQQ=false;
									content=content+" ";
								}else{
									isShareQQ=true;
									content=content+"。";
								}
								// Success means the JSON reply carries errcode 0; a reply that is
								// not JSON, a non-zero code, or any exception from the call is
								// reported as arg1 -1 under what=3.
								String result = tapi.add(oauth, "json",
										content, ip);
								msg.what = 3;
								try {
									JSONObject json = new JSONObject(result);
									if (json.getInt("errcode") == 0) {// 成功
										msg.arg1 = 1;
									} else { // 失败
										msg.arg1 = -1;
									}
								} catch (JSONException e) {
									// 失败
									msg.arg1 = -1;
								}

							} catch (Exception e) {
								e.printStackTrace();
								msg.what = 3;
								msg.arg1 = -1;
							}
							msg.sendToTarget();
						}
					};
					thread.start();
				}
			}
			
			break;	
		case R.id.dialog_layout_cancel:
			dialog.dismiss();
			break;
		case R.id.moreactivity_moreapp_btn: // 更多应用
			// Recording the tab in the static flag lets initData restore it on the next resume.
			moreAppClick=true;
			aboutUsBtn.setBackgroundResource(R.drawable.selector_btn_about_us);
			moreAppBtn.setBackgroundResource(R.drawable.more_app_select);
			moreApp.setVisibility(View.VISIBLE);
			aboutUs.setVisibility(View.GONE);

			break;
		case R.id.moreactivity_aboutus_btn:// 关于我们
			moreAppClick=false;
			aboutUsBtn.setBackgroundResource(R.drawable.about_us_select);
			moreAppBtn.setBackgroundResource(R.drawable.selector_btn_more_app);
			moreApp.setVisibility(View.GONE);
			aboutUs.setVisibility(View.VISIBLE);
			break;

		case R.id.moreacitvity_website_layout: // 去官网
			

			intent.setAction(Intent.ACTION_VIEW);
			String web = "http://"
					+ resource.getString(R.string.moreactivity_website);
			intent.setData(Uri.parse(web));
			startActivity(intent);
			
			break;

		case R.id.moreacitvity_share_layout: // 点击分享
			
			dialog.show();

			break;

		case R.id.moreacitvity_attention_layout: // 微博关注

			if (!checkInternetConnection()) {
				showDialog(
						res.getString(R.string.baseactivity_dialog_title),
						res.getString(R.string.baseactivity_dialog_nonetwork_str));
			} else {
				// Follows the same token check as sharing, but uses sinaOauth(true) and disables
				// the follow row until MyHandler receives what=5.
				final String akey = share.getString("SinaToken", "");
				final String asecret = share.getString("SinaTokenSecret", "");

				if (akey == null || "".equals(akey) || asecret == null
						|| "".equals(asecret)) {
					sinaOauth(true);
				} else {
					attentionBtn.setEnabled(false);
					attentionBtn.setClickable(false);
					Thread thread = new Thread() {
						public void run() {
							super.run();
							sinaAttentionFriends(akey, asecret);
						}
					};
					thread.start();
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * Description 启动WeiboProcessActivity，获取新浪授权AccessToken
	 * 
	 * @param fromAttention true表示点击关注按钮，false表示点击分享按钮
	 */
	private void sinaOauth(boolean fromAttention) {
		// Remembered in a field because the result callback only receives request code 4, which
		// the share and follow flows both use.
		isAttention = fromAttention;
		
		isShareSina=false;
		
		Intent intent = new Intent();
		intent.setClass(MoreActivity.this, WeiboProcessActivity.class);
		intent.putExtra("FromAttention", fromAttention);
		// onActivityResult acts only on request code 4 with RESULT_OK, so a cancelled
		// authorization does nothing.
		startActivityForResult(intent, 4);
	}


	/**
	 * Description 判断是分享新浪，还是关注新浪，判断是否为成功标志
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful authorization the token check runs again; if the preferences still
		// hold no token, authorization is started once more.
		if (resultCode == RESULT_OK && requestCode == 4 && isAttention) { // 获取新浪AccessToken
			
			// 调用新浪关注接口发送信息
			if (!checkInternetConnection()) {
					showDialog(
							res.getString(R.string.baseactivity_dialog_title),
							res.getString(R.string.baseactivity_dialog_nonetwork_str));
			} else {
				final String akey = share.getString("SinaToken", "");
				final String asecret = share.getString("SinaTokenSecret", "");

				if (akey == null || "".equals(akey) || asecret == null
						|| "".equals(asecret)) {
					sinaOauth(true);
				} else {
					attentionBtn.setEnabled(false);
					attentionBtn.setClickable(false);
					Thread thread = new Thread() {
						public void run() {
							super.run();
							sinaAttentionFriends(akey, asecret);
						}
					};
					thread.start();
				}
			}
			
		} else if (resultCode == RESULT_OK && requestCode == 4 && !isAttention) { 
			
			// 调用新浪分享接口发送信息
			if (!checkInternetConnection()) {
					showDialog(
							res.getString(R.string.baseactivity_dialog_title),
							res.getString(R.string.baseactivity_dialog_nonetwork_str));

			} else {
				final String key = share.getString("SinaToken", "");
				final String secret = share.getString("SinaTokenSecret", "");

				if (key == null || "".equals(key) || secret == null
						|| "".equals(secret)) {
					sinaOauth(false);
				} else {
					dialogSinaBtn.setEnabled(false);
					dialogSinaBtn.setClickable(false);
					Thread thread = new Thread() {
						public void run() {
							super.run();
							sinaSendMessage(key, secret);
						}
					};
					thread.start();
				}
			}
			
		}
				
	}
	
	
	
	
	
	/**
	 * 
	 * Description 新浪微博分享
	 * 
	 * @param key 身份信息
	 * @param secret 身份信息
	 */
	private void sinaSendMessage(String key,String secret) {
		// Runs on a worker thread; expires_in is null when it was never stored, and the shared
		// Weibo singleton is reconfigured with the consumer pair and this token before every post.
		String expires_in = share.getString("expires_in", null);
		AccessToken accessToken = new AccessToken(key,secret);
		accessToken.setExpiresIn(expires_in);
		
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		weibo.setAccessToken(accessToken);
		SyncSinaManager sinaManager = new SyncSinaManager(weibo, this);
		
		Message msg = handler.obtainMessage();

		// what=4 tells MyHandler to re-enable the Sina button in the dialog.
		msg.what = 4;
		String content = getResources().getString(
				R.string.moreactivity_share_content);
		try {
			if(isShareSina){
				isShareSina=false;
				content=content+" ";
			}else{
				isShareSina=true;
				content=content+"。";
			}
			// Success is judged from the raw response text containing both an "id" and a
			// "created_at" key; WeiboException sets -1, while URL or I/O errors leave arg1 at the
			// Message default 0, which MyHandler also shows as a failure.
			String str = sinaManager.update(Weibo.getAppKey(), content ,"","", null);

			if (str.contains("\"id\":") && str.contains("\"created_at\":")) { // 成功
				msg.arg1 = 1;
			} else { // 失败
				msg.arg1 = -1;

			}
		} catch (WeiboException e) {
			msg.arg1 = -1;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		msg.sendToTarget();

	}

	/**
	 * 
	 * Description 新浪关注
	 * 
	 * @param key
	 * @param secret
	 */
	private void sinaAttentionFriends(String key,String secret) {
		// Builds the token and Weibo configuration the same way as sinaSendMessage, then follows
		// the account id held in a string resource.
		String expires_in = share.getString("expires_in", null);
		AccessToken accessToken = new AccessToken(key,secret);
		accessToken.setExpiresIn(expires_in);
		
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		weibo.setAccessToken(accessToken);
		SyncSinaManager sinaManager = new SyncSinaManager(weibo, this);

		Message msg = handler.obtainMessage();
		// MyHandler maps arg1 under what=5 as 1 followed, -1 already followed, -2 network or
		// resource failure; a reply without the success markers leaves arg1 at 0, which re-enables
		// the row without any toast.
		msg.what = 5;
		try {
			String str = sinaManager
					.attentionFriends(
							resource.getString(R.string.moreactivity_attention_id), null);
			
			if (str.contains("\"id\":") && str.contains("following")) { // 关注成功
				msg.arg1 = 1;
			} 
		} catch (MalformedURLException e) {
			e.printStackTrace();
			msg.arg1 = -2;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			msg.arg1 = -2;
		} catch (IOException e) {
			e.printStackTrace();
			msg.arg1 = -2;
		} catch (WeiboException e) {
			e.printStackTrace();
			// The text "already followed" in the exception message separates an existing follow
			// (-1) from any other API error (-2).
			if (e.getMessage().contains("already followed")) {
				msg.arg1 = -1;
			} else {
				msg.arg1 = -2;
			}

		}
		msg.sendToTarget();

	}
	
	/**
	 * 
	 * Description 显示toast
	 * @param str
	 */
	private void showToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 
	 * Description 弹出dialog
	 * 
	 */
	private void showDialog(String title,String message){
		// Builds a new one-button dialog on each call instead of reusing the share dialog; it is
		// used only to report that there is no network.
		AlertDialog dialogs=new AlertDialog.Builder(this).setTitle(
				title).setMessage(message)
				.setPositiveButton(
						res.getString(R.string.baseactivity_dialog_OK),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create();
		
		dialogs.show();
	}

	/**
	 * 
	 * Description 内部广播
	 */
	private class BoastRecevice extends BroadcastReceiver{

		/**
		 * 
		 * Description 处理注册广播，并发送handler消息
		 * @param context
		 * @param intent
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again inside onReceive, so an intent with any other action is
			// ignored and sends no message.
			if("com.branonix.xianshow.android.broastrecevice".equals(intent.getAction())){
				Message msg=handler.obtainMessage();
				// falg_broast selects the handler code (1 Sina, 2 Tencent) and falgstate_broast
				// the outcome (1 success); any other value leaves the Message default 0, which
				// matches no branch for what and counts as a failure for arg1.
				int num=intent.getIntExtra("falg_broast", 0);
				int state=intent.getIntExtra("falgstate_broast", 0);
				if(num==1){
					msg.what=1;
				}else if(num==2){
					msg.what=2;
				}
				
				if(state==1){
					msg.arg1=1;
				}else if(state==2){
					msg.arg1=2;
				}
				msg.sendToTarget();
			}
		}	
	}
	
	/**
	 * 
	 * Description 内部使用handler
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 1 and 2 come from the broadcast and only show a toast; codes 3 to 5 come from
			// the worker threads and also re-enable the button or row that was disabled before the
			// thread started.
			if(msg.what==1){
				
				if (msg.arg1 == 1) {
					showToast(resource.getString(
							R.string.moreactivity_sharesina_state_success));
				} else {
					showToast(resource.getString(R.string.moreactivity_sharesina_state_fail));
				}
			}else if(msg.what==2) {
				if (msg.arg1 == 1) {
					showToast(resource.getString(R.string.moreactivity_sharetencent_state_success));
				} else {
					showToast(resource.getString(R.string.moreactivity_sharetencent_state_fail));
				}
			} else if (msg.what == 3) {
				dialogTencentBtn.setEnabled(true);
				dialogTencentBtn.setClickable(true);

				if (msg.arg1 == 1) { // 分享成功
					showToast(resource.getString(R.string.moreactivity_sharetencent_state_success));
				} else { // 分享失败
					showToast(resource.getString(R.string.moreactivity_sharetencent_state_fail));
				}
			} else if (msg.what == 4) { // 分享新浪
				dialogSinaBtn.setEnabled(true);
				dialogSinaBtn.setClickable(true);

				if (msg.arg1 == 1) { // 分享成功
					showToast(resource.getString(
							R.string.moreactivity_sharesina_state_success));
				} else { // 分享失败
					showToast(resource.getString(R.string.moreactivity_sharesina_state_fail));
				}
			} else if (msg.what == 5) { // 关注新浪
				attentionBtn.setEnabled(true);
				attentionBtn.setClickable(true);

				if (msg.arg1 == 1) { // 关注成功
					showToast(resource.getString(R.string.moreactivity_sharesina_atention_success));
				} else if (msg.arg1 == -1) {
					showToast(resource.getString(R.string.moreactivity_sharesina_atention_fail));
				} else if (msg.arg1 == -2) {
					showToast(resource.getString(R.string.moreactivity_sharesina_network_fail));
				}

			}
		}

	}

	/**
	 * 
	 * Description 点击返回按钮服务
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {

		finish();
	}
	

	
}
