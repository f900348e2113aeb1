/*
 * Collects a name, a contact and the feedback text, then sends all three through
 * HttpApi.UserFeedback when the button is pressed. The click first checks the network, then checks
 * each field in turn, and only sends the request when all three fields are filled in. A reply
 * whose "success" is "true" shows a toast and closes the screen.
 */
package com.melrira.oecp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;

/**
 * 用户反馈
 */
public class FeedbackActivity extends ParentActivity {
    private EditText ed_contactWay;
    private EditText ed_name;
    private android.widget.EditText et_content;
    private android.widget.Button but_fee;
    private TextView submit;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_feedback);

    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("用户反馈");
    }

    @Override
    protected void initView() {
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_contactWay = (EditText) findViewById(R.id.ed_contactWay);
        et_content = (EditText) findViewById(R.id.et_content);
        but_fee = (Button) findViewById(R.id.but_fee);


    }

    @Override
    protected void iniData() {
        // Depends on initView having already found but_fee.
        but_fee.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.but_fee:
                // The network check comes first, so with no network none of the empty-field
                // messages appear.
                if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                    // Checks stop at the first empty field in the order name, contact, content,
                    // and each has its own toast. For example, an empty name and an empty content
                    // report only the name.
                    if (AbStrUtil.isEmpty(ed_name.getText().toString())) {
                        AbToastUtil.showToast(getApplicationContext(), "您还没有输入名字");
                    } else if (AbStrUtil.isEmpty(ed_contactWay.getText().toString())) {
                        AbToastUtil.showToast(getApplicationContext(), "您还没有输入联系方式");
                    } else if (AbStrUtil.isEmpty(et_content.getText().toString())) {
                        AbToastUtil.showToast(getApplicationContext(), "您还没有输入反馈内容");
                    } else {
                        HttpDatas();
                    }
                } else {
                    AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                }
                break;
        }
    }


    /**
     * Sends the three text fields as they are typed, with no trimming. A failed request is told
     * to the user and keeps the screen open.
     */
    private void HttpDatas() {
        HttpApi httpApi = new HttpApi(getApplicationContext());
        // The fields are read again at send time, so edits made after validation are what get
        // sent.
        httpApi.UserFeedback(ed_name.getText().toString(), ed_contactWay.getText().toString(), et_content.getText().toString(), new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only a generic message is shown; the status code and the error are not reported.
                AbToastUtil.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A null content throws here. A "false" or missing result does nothing, so the
                // user stays on the form without any message.
                String result = JSONObject.parseObject(content).getString("success");
                if ("true".equals(result)) {
                    AbToastUtil.showToast(getApplicationContext(), "反馈成功");
                    finish();
                }
            }
        });
    }
}
