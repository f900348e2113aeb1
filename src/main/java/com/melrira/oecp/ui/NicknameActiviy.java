package com.melrira.oecp.ui;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;

public class NicknameActiviy extends ParentActivity {
	private EditText mName_edt;
	private ImageView mName_delete;
	private Button mBut_confirm;
	 /**
	  * Mode selector taken from the launching intent; PersonalDataActivity passes 0 or 1.
	  */
	 private int id=0;

	@Override
	protected void setContentLayout() {
		// A missing extra yields 0, so the screen then behaves as the id 0 mode.
		id=getIntent().getIntExtra("id", 0);

		setContentView(R.layout.nickname_activiy);
	}

	@Override
	protected void loadHeadData() {
		if (id==0) {
			setHeadTitleName("昵称");	
		}else {
			setHeadTitleName("姓名");	
		}
	
	}


	@Override
	protected void initView() {
		mName_edt = (EditText) findViewById(R.id.name_edt);
		mName_delete = (ImageView) findViewById(R.id.name_delete);
		mBut_confirm = (Button) findViewById(R.id.but_confirm);
	}


	@Override
	protected void iniData() {
		mName_delete.setOnClickListener(this);
		mBut_confirm.setOnClickListener(this);
		// Only the non-zero mode replaces the hint; mode 0 keeps the hint from the layout.
		if (id!=0) {
			mName_edt.setHint("请输入姓名");
		}
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.name_delete:
			mName_edt.setText("");
			break;
		case R.id.but_confirm:
			// Network is checked before content, so with no network even empty input gets the
			// network toast.
			if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
				if (AbStrUtil.isEmpty(mName_edt.getText().toString())) {
					AbToastUtil.showToast(getApplicationContext(),"您还没有输入内容");
				} else {
					HttpDatas();
				}
			} else {
				AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
			}
			break;

		default:
			break;
		}
	}


	private void HttpDatas() {

		HttpApi api = new HttpApi(getApplicationContext());
		String actionType;
		// Maps the screen mode to the server's action code, e.g. id 1 sends "3".
		if (id==0) {
			actionType="1";
		} else {
			actionType="3";
		}
		 // Phone and token from preferences identify the user; the trimmed text is the new value.
		 api.UserInFormationEditor(
				 MyPreference.getInstance(getApplicationContext()).getPhone(),
				 mName_edt.getText().toString().trim(), 
				 actionType,
					MyPreference.getInstance(getApplicationContext()).getToken(),
				 new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					// Failures show nothing and the screen stays open for another try.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject resultJsonObject = JSONObject
								.parseObject(content);
						// A failed update, or a response without "success", shows nothing and
						// leaves the screen open.
						if ("true".equals(resultJsonObject.getString("success"))) {
							AbToastUtil.showToast(getApplicationContext(), "修改成功");
							//刷新个人信息
							Uri uri = Uri.parse("content://userData");  
			                // Observers registered on this URI (such as a profile screen) can
			                // reload before this screen finishes.
			                getContentResolver().notifyChange(uri, null); 
							 finish();
						}
					}

				});

	}

}
