/*
 * Lets the user change the account password. The base activity's hooks set the layout, title and
 * views, and a tap on the button runs a chain of input checks. Only when every check passes and a
 * network is present does modifyPwd send the old and new password to the server. The three inputs
 * are kept in fields so modifyPwd can read what onClick captured. A reply whose success is "true"
 * closes the screen, and any other reply shows the server's msg.
 */
package com.melrira.oecp.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;

public class ModifyActivity extends ParentActivity{
	private EditText motify_edit_oldPassWord;
	private EditText motify_edit_newPassWord;
	private EditText motify_edit_newPassWord1;
	private Button motify_button;
	/**
	 *原密码
	 */
	private String pwd;
	/**
	 * 新密码
	 */
	private String newPwd;
	/**
	 * 再次输入的密码
	 */
	private String secPwd;
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.motify_activity);
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("修改密码");
	}
	
	@Override
	protected void initView() {
		motify_edit_oldPassWord=(EditText)findViewById(R.id.motify_edit_oldPassWord);
		motify_edit_newPassWord=(EditText)findViewById(R.id.motify_edit_newPassWord);
		motify_edit_newPassWord1=(EditText)findViewById(R.id.motify_edit_newPassWord1);
		motify_button=(Button)findViewById(R.id.motify_button);
	}
	
	@Override
	protected void iniData() {
		// The activity itself is the click listener, and onClick below filters by view id.
		motify_button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.motify_button:
			 pwd = motify_edit_oldPassWord.getText().toString();
		     newPwd = motify_edit_newPassWord.getText().toString();
		     secPwd = motify_edit_newPassWord1.getText().toString();
			  // Checks run in a fixed order and stop at the first failure, so a tap shows at most
			  // one toast. For example, old "abc", new "123456" and repeat "123457" stop at the
			  // mismatch before length is looked at.
			  if (TextUtils.isEmpty(pwd)) {
				AbToastUtil.showToast(getApplicationContext(),"请输入原密码");
				return;
			   }
			  if (!newPwd.equals(secPwd)) {
					AbToastUtil.showToast(getApplicationContext(),"两次输入的密码不一致");
					return;
				}
			  // Length is counted in chars after the match check, so "12345" typed twice is
			  // refused here. The character rule then comes from MyApplication.isNumberLetter.
			  if(TextUtils.isEmpty(newPwd)||newPwd.length()<6){
				  AbToastUtil.showToast(getApplicationContext(),"密码至少为六位");
				  return;
			  }
			  if(TextUtils.isEmpty(newPwd)){
				  AbToastUtil.showToast(getApplicationContext(),"密码不能为空");
					return;
			  }
			  if(TextUtils.isEmpty(secPwd)){
				  AbToastUtil.showToast(getApplicationContext(),"重复密码不能为空");
					return;
			  }
			  if(!MyApplication.isNumberLetter(newPwd)){
					AbToastUtil.showToast(getApplicationContext(),"请输入6-20位的数字、字母或符号");
					return;
				}
			  
			  // Without a network nothing is sent and the fields keep their text.
			  if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
				   modifyPwd();
			  } else {
				  AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
			 }
		   break;
		default:
			break;
		}
	}
	
	private void modifyPwd() {
		HttpApi api=new HttpApi(getApplicationContext());
		api.ModifyThePassword(pwd, newPwd, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println("ATG修改密码"+content);
				JSONObject resultJsonObject = JSONObject.parseObject(content);
				// success is compared as a string, so a JSON boolean true and the text "true" both
				// pass. Otherwise msg is shown, and "" + turns a missing msg into the text null.
				if ("true".equals(resultJsonObject.getString("success"))) {
					AbToastUtil.showToast(getApplicationContext(),"修改成功");
					finish();
				}else{
					AbToastUtil.showToast(getApplicationContext(),""+resultJsonObject.getString("msg"));
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			// A transport failure is told to the user, and the screen stays as it is.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
			}
		});
	}

}
