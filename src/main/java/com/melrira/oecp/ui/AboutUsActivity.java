/*
 * Fills the ParentActivity hooks: the layout, the header title, and a version line built from
 * MyApplication.versionName. iniData has nothing to load.
 */
package com.melrira.oecp.ui;

import android.widget.TextView;

import com.melrira.oecp.MyApplication;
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
		((TextView) findViewById(R.id.about_version)).setText("版本 " + MyApplication.versionName(this));
	}

	@Override
	protected void iniData() {

	}
}
