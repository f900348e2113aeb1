package com.melrira.oecp.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends ParentActivity {

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("关于我们");
	}

	@Override
	protected void initView() {
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
		} catch (PackageManager.NameNotFoundException e) {
			// 本应用的包名一定存在
		}
	}

	@Override
	protected void iniData() {

	}
}
