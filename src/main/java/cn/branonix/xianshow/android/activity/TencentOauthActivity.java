/*
 * Requests a Tencent OAuth access token as soon as it is created, with no layout of its own. When
 * Utlils.parseToken returns true, the values in Utlils.mTokenKey and Utlils.mTokenSecret are
 * written to the WeiBoAccessToken preferences. In either case the screen finishes at once without
 * setting a result.
 */
package cn.branonix.xianshow.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.branonix.xianshow.android.utils.Utlils;

import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

/**
 * 腾讯授权：取得oauth_token和oauth_token_secret，保存到WeiBoAccessToken中
 */
public class TencentOauthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OAuth oauth = new OAuth();
		oauth.setOauth_consumer_key("YOUR_QQ_APP_KEY");
		oauth.setOauth_consumer_secret("YOUR_QQ_APP_SECRET");
		if (Utlils.parseToken(new OAuthClient().accessToken(oauth))) {
			SharedPreferences.Editor editor = getSharedPreferences(
					"WeiBoAccessToken", Context.MODE_PRIVATE).edit();
			editor.putString("TencentToken", Utlils.mTokenKey);
			editor.putString("TencentTokenSecret", Utlils.mTokenSecret);
			// commit writes synchronously, so the keys are stored before finish runs.
			editor.commit();
		}
		finish();
	}
}
