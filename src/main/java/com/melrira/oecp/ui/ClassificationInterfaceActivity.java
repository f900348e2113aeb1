/*
 * Requests the course type list once and shows it on the left. Picking a row, or the first row
 * after loading, replaces the right pane with a new ClassificationInterfaceFragment carrying that
 * type's id as an int argument. curriculumTypeBean and adapter stay null until a usable response
 * arrives. The click handler set in iniData can only fire after that, since the left list has no
 * rows before then.
 */
package com.melrira.oecp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.CurriculumTypeBean;
import com.melrira.oecp.ui.adapter.ClassificationInterfaceAdapter;
import com.melrira.oecp.ui.fragment.ClassificationInterfaceFragment;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.MyAbStringHttpResponseListener;

/**
 * 全部分类：左侧课程类别，右侧该类别的课程
 */
public class ClassificationInterfaceActivity extends ParentActivity {
	private ListView lv_left;
	private ClassificationInterfaceAdapter adapter;
	private CurriculumTypeBean curriculumTypeBean;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_classification_interface);
		MyApplication.activities.add(this);
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("全部分类");
	}

	@Override
	protected void initView() {
		lv_left = (ListView) findViewById(R.id.lv_left);
		// With no network, no request is made and the left list stays without an adapter.
		if (!AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
			AbToastUtil.showToast(this, "暂无网络，请检查网络");
			return;
		}
		new HttpApi(ContextUtil.getContext()).querySubjectType(new MyAbStringHttpResponseListener(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				// Only a non-empty body whose success field reads "true" is used; anything else
				// leaves both panes empty with no message.
				if (content != null && !content.equals("")
						&& "true".equals(JSONObject.parseObject(content).getString("success"))) {
					curriculumTypeBean = GsonUtil.jsonToObject(content, CurriculumTypeBean.class);
					// An empty or missing data list also leaves both panes empty.
					if (curriculumTypeBean.getData() != null && curriculumTypeBean.getData().size() > 0) {
						adapter = new ClassificationInterfaceAdapter(ClassificationInterfaceActivity.this, curriculumTypeBean.getData());
						lv_left.setAdapter(adapter);
						showType(0);
					}
				}
			}
		});
	}

	@Override
	protected void iniData() {
		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setPosition(position);
				showType(position);
			}
		});
	}

	/** 右侧显示第position个类别的课程 */
	private void showType(int position) {
		String typeId = curriculumTypeBean.getData().get(position).getTypeId();
		Bundle arguments = new Bundle();
		// Example: typeId "12" gives 12 and "" gives 0; a non-numeric id makes parseInt throw
		// NumberFormatException.
		arguments.putInt(ClassificationInterfaceFragment.TAG, typeId.equals("") ? 0 : Integer.parseInt(typeId));
		ClassificationInterfaceFragment fragment = new ClassificationInterfaceFragment();
		fragment.setArguments(arguments);
		// replace removes the fragment already in fragment_container; each selection builds a
		// fresh one, even for the row already shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
}
