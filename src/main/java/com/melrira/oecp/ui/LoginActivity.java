package com.melrira.oecp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbDialogUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;

/**
 * 用户登录
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends ParentActivity {


    private EditText login_pas;
    private EditText login_User;
    private Button mUser_lo;
    private TextView submit;
    private TextView login_forget_mima;


    @Override
    protected void setContentLayout() {

        setContentView(R.layout.activity_login);
        MyApplication.activities.add(this);

    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("用户登录");

    }

    @Override
    protected void initView() {
        submit = (TextView) findViewById(R.id.submit);
        // Reuses the shared header's submit text view as a white register link.
        submit.setText("注册");
        submit.setTextColor(Color.WHITE);
        submit.setVisibility(View.VISIBLE);

        login_forget_mima = (TextView) findViewById(R.id.login_forget_mima);

        mUser_lo = (Button) findViewById(R.id.user_lo);

        login_User = (EditText) findViewById(R.id.login_activity_editText1);
        login_pas = (EditText) findViewById(R.id.login_activity_editText2);

    }

    @Override
    protected void iniData() {
        submit.setOnClickListener(this);
        login_forget_mima.setOnClickListener(this);
        mUser_lo.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_lo:
                if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                    //获取用户输入的用户的手机号,密码
                    if (AbStrUtil.isEmpty(login_User.getText().toString()) || login_User.getText().toString().length() != 11) {
                        AbToastUtil.showToast(getApplicationContext(), "请输入手机号");

                    } else if (AbStrUtil.isEmpty(login_pas.getText().toString())) {
                        AbToastUtil.showToast(getApplicationContext(), "请输入密码");

                    } else {
                        HttpDatas();
                    }
                } else {
                    AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                }

                break;

            case R.id.submit:
                Intent mRegister = new Intent(this, RegisterActivity.class);
                startActivity(mRegister);
                break;
            case R.id.login_forget_mima:
                Intent mChang = new Intent(this, ResetPassWordOneActivity.class);
                startActivity(mChang);
                break;
            default:
                break;
        }
    }


    private void HttpDatas() {
        HttpApi httpApi = new HttpApi(getApplicationContext());
        httpApi.userLogining(login_User.getText().toString(), login_pas.getText().toString(), new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                //开启对话框
                AbDialogUtil.showProgressDialog(LoginActivity.this, 0, "登录中...");
            }

            @Override
            public void onFinish() {
                //移除对话框
                AbDialogUtil.removeDialog(LoginActivity.this);

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the exception's own message rather than a fixed text.
                AbToastUtil.showToast(getApplicationContext(), error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObject = JSONObject.parseObject(content);
                String result = jsonObject.getString("success");
                if ("true".equals(result)) {
                    //登录成功，保存登录信息
                    MyPreference.getInstance(getApplicationContext()).setUserId("" + jsonObject.getString("userId"));
                    MyPreference.getInstance(getApplicationContext()).setToken("" + jsonObject.getString("token"));
                    MyPreference.getInstance(getApplicationContext()).setPhone("" + jsonObject.getString("userName"));
                    // Other screens read this flag and the token stored just above, for example
                    // GenderActivity when it saves.
                    MyPreference.getInstance(getApplicationContext()).setHasLogin(true);
                    AbToastUtil.showToast(getApplicationContext(), "" + jsonObject.getString("msg"));
                    //发送通知通知用户信息已经登录：
                    Uri uri = Uri.parse("content://userData");
                    getContentResolver().notifyChange(uri, null);
                    finish();
                } else {
                    // A reply that is not a success keeps the form open and shows the server's
                    // message.
                    AbToastUtil.showToast(getApplicationContext(), "" + jsonObject.getString("msg"));
                }

            }
        });
    }


}
