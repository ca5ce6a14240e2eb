/*
 * A settings screen whose only action is opening MoreActivity, with a zoom transition, when the
 * about-us row is tapped. It follows the BaseActivity order: layout, then views, data and
 * listener.
 */
package cn.branonix.xianshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 设置界面：关于我们进入更多页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private View aboutUsLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingactivity);
		initView();
		initData();
		setListen();
	}

	@Override
	public void initView() {
		aboutUsLayout = findViewById(R.id.settingactivity_ablout_us_layout);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListen() {
		aboutUsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.settingactivity_ablout_us_layout) {
			startActivity(new Intent(this, MoreActivity.class));
			// Must follow startActivity to apply to that transition. zoomout plays on the incoming
			// screen and zoomin on the outgoing one.
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
		}
	}
}
