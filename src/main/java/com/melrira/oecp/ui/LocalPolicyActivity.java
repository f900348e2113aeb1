/*
 * Shows a list screen titled with a city name taken from the launching Intent. Tapping any row
 * opens CommonWebViewActivity with index 3. policyBeanList is created empty in iniData.
 */
package com.melrira.oecp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrira.oecp.MyApplication;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.PolicyBean;
import com.melrira.oecp.ui.adapter.PolicyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ATG地方政策activity
 */

public class LocalPolicyActivity extends ParentActivity {

    private ListView lv_local_policy;
    private PolicyAdapter adapter;
    private List<PolicyBean> policyBeanList;
    private String city;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_local_policy);
        MyApplication.activities.add(this);
        // Read here so that loadHeadData, which builds the title, can use it. A missing extra puts
        // "null" into the title.
        city = getIntent().getStringExtra("city");
    }

    @Override
    protected void loadHeadData() {
        //标题栏加city
        setHeadTitleName("政策信息"+"-" +city);
    }

    @Override
    protected void initView() {
        lv_local_policy = (ListView) findViewById(R.id.lv_local_policy);
    }

    @Override
    protected void iniData() {
        policyBeanList = new ArrayList<PolicyBean>();

        Listener();
    }

    private void Listener() {
        lv_local_policy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LocalPolicyActivity.this,CommonWebViewActivity.class);
                // The same extra is sent for every row; position and id are not used.
                intent.putExtra("index",3);
                startActivity(intent);

            }
        });
    }
}
