/*
 * Lets the user pick one of two rows and saves the choice to the server. num holds the choice: 1
 * when lin_male is tapped and 2 when lin_female is tapped. Each tap repaints both rows so that
 * only one looks selected. The save button sends num with the phone and token stored in
 * MyPreference, and the screen closes when "success" is "true".
 */
package com.melrira.oecp.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;

/**
 * 性别:
 */
@SuppressLint("ResourceAsColor")
public class GenderActivity extends ParentActivity {
    private android.widget.TextView mTv_male;
    private android.widget.TextView mTv_female;
    private android.widget.ImageView mImg_male;
    private android.widget.ImageView mImg_female;
    /**
     * Starts at 1 and is not read from stored preferences, so the screen opens with the lin_male
     * row marked.
     */
    private int num = 1;
    private android.widget.Button mBut_gender;
    private android.widget.LinearLayout mLin_male;
    private android.widget.LinearLayout mLin_female;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.gender_activity);

    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("性别");
    }

    @Override
    protected void initView() {
        mLin_male = (LinearLayout) findViewById(R.id.lin_male);
        mLin_female = (LinearLayout) findViewById(R.id.lin_female);
        mImg_male = (ImageView) findViewById(R.id.img_male);
        mImg_female = (ImageView) findViewById(R.id.img_female);

        mTv_male = (TextView) findViewById(R.id.tv_male);
        mTv_female = (TextView) findViewById(R.id.tv_female);

        mBut_gender = (Button) findViewById(R.id.but_gender);

    }

    @Override
    protected void iniData() {
        mLin_male.setOnClickListener(this);
        mBut_gender.setOnClickListener(this);
        mLin_female.setOnClickListener(this);

        // num still holds its starting value here unless something changed it before iniData. The
        // else branch paints the same state as a lin_female tap.
        if (num == 1) {
            mImg_male.setBackgroundResource(R.mipmap.edit_account_sex_select);
            mImg_female.setBackgroundResource(R.mipmap.icon_selected_b);
            mTv_male.setTextColor(Color.parseColor("#333333"));
            mTv_female.setTextColor(Color.parseColor("#999999"));

        } else {
            mImg_male.setBackgroundResource(R.mipmap.icon_selected_b);
            mImg_female.setBackgroundResource(R.mipmap.edit_account_sex_select);
            mTv_female.setTextColor(Color.parseColor("#333333"));
            mTv_male.setTextColor(Color.parseColor("#999999"));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_male:
                // Both icons and both labels are set on every tap. The chosen row gets
                // edit_account_sex_select and #333333, and the other row gets icon_selected_b and
                // #999999.
                mImg_male.setBackgroundResource(R.mipmap.edit_account_sex_select);
                mImg_female.setBackgroundResource(R.mipmap.icon_selected_b);
                mTv_male.setTextColor(Color.parseColor("#333333"));
                mTv_female.setTextColor(Color.parseColor("#999999"));
                // Read later by HttpDatas; num can only ever be 1 or 2, so no further check is
                // needed before saving.
                num = 1;
                break;
            case R.id.lin_female:
                mImg_male.setBackgroundResource(R.mipmap.icon_selected_b);
                mImg_female.setBackgroundResource(R.mipmap.edit_account_sex_select);
                mTv_female.setTextColor(Color.parseColor("#333333"));
                mTv_male.setTextColor(Color.parseColor("#999999"));
                num = 2;
                break;
            case R.id.but_gender:
                // The save sends whatever num holds at this moment, even if no row was tapped.
                if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
                    HttpDatas();
                } else {
                    AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
                }
                break;
        }
    }


    private void HttpDatas() {
        HttpApi httpApi = new HttpApi(getApplicationContext());
        // num + "" turns 1 into "1". The third argument is always the constant "2". Phone and
        // token come from what LoginActivity stored.
        httpApi.UserInFormationEditor(MyPreference.getInstance(getApplicationContext()).getPhone(), num + "", "2", MyPreference.getInstance(getApplicationContext()).getToken(), new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed save leaves the screen open so the user can try again.
                AbToastUtil.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The screen closes only when "success" is "true". Any other value, or none,
                // leaves the screen open with no message.
                String result = JSONObject.parseObject(content).getString("success");
                if ("true".equals(result)) {
                    AbToastUtil.showToast(getApplicationContext(), "修改成功");
                    finish();
                }
            }
        });
    }
}
