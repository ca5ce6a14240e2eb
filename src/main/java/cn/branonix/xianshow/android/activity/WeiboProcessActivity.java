/*
 * Authorizes with Sina Weibo on creation, with no layout of its own, and reports the outcome to
 * the caller. A token with a value is stored under SinaToken, SinaTokenSecret and expires_in in
 * the WeiBoAccessToken preferences, and the result is RESULT_OK. A null token, or one without its
 * value, gives RESULT_CANCELED.
 */
package cn.branonix.xianshow.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;

/**
 * 新浪授权：取得AccessToken，保存到WeiBoAccessToken中，返回RESULT_OK
 */
public class WeiboProcessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		AccessToken token = weibo.authorize();
		if (token == null || token.getToken() == null) {
			setResult(RESULT_CANCELED);
		} else {
			SharedPreferences.Editor editor = getSharedPreferences(
					"WeiBoAccessToken", Context.MODE_PRIVATE).edit();
			editor.putString("SinaToken", token.getToken());
			editor.putString("SinaTokenSecret", token.getSecret());
			editor.putString("expires_in", token.getExpiresIn());
			editor.commit();
			setResult(RESULT_OK);
		}
		// setResult runs before finish in both branches, so the caller receives it.
		finish();
	}
}
