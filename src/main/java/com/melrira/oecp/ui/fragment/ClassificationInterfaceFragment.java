/*
 * Fills a list with the course entries of one subject type, whose id is read from the fragment
 * arguments under TAG. Building the view looks up the widgets and, with the network up, sends the
 * type-detail request at once. A successful response is parsed, and its data is wrapped in a
 * WholeClassificationAdapter that also receives the type id.
 */
package com.melrira.oecp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseFragment;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.CurriculumDetailBean;
import com.melrira.oecp.ui.adapter.WholeClassificationAdapter;
import com.melrira.oecp.utils.GsonUtil;

public class ClassificationInterfaceFragment extends AbBaseFragment {
    public static final String TAG = "ClassificationInterfaceFragment";
    private ListView mList;
    private ImageView iv_default;
    private TextView tv_default;
    private RelativeLayout rl_no_data;
    public WholeClassificationAdapter adapter;
    private int typeId;
    public CurriculumDetailBean curriculumDetailBean;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classification_interface_fragment, null);
        iniView(view);
        iniData();
        Listener();
        return view;
    }

    private void iniView(View view) {
        mList = (ListView) view.findViewById(R.id.list);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        tv_default = (TextView) view.findViewById(R.id.tv_default);
        // The request is sent from iniView, so it starts as soon as the widgets have been looked
        // up.
        if (AbAppUtil.isNetworkAvailable(getContext())) {
            HttpData();
        } else {
            AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
        }

    }

    private void HttpData() {
        // Bundle.getInt returns 0 when the key is absent, so missing arguments land in the type-0
        // branch; the arguments bundle itself must be set.
        typeId = getArguments().getInt(TAG);
        // Type 0 hides the list and shows the no-data panel with a default image, but the request
        // below is still sent with 0.
        if (typeId == 0) {
            mList.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_default.setBackgroundResource(R.mipmap.default_z);
        }
        HttpApi api = new HttpApi(getContext());
        api.querySubjectTypeDetail(new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                System.out.println("ATG课程分类详情" + s);
                // Empty bodies, and bodies without a "success" field, are skipped.
                if (s != null && !s.equals("")) {
                    if ("true".equals(JSONObject.parseObject(s).getString("success"))) {
                        curriculumDetailParseJson(s);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Here a failed request is reported to the user, which the nav fragment does not
                // do.
                AbToastUtil.showToast(mList.getContext(), "网络请求失败，请稍后重试");
            }
        }, typeId);
    }

    private void curriculumDetailParseJson(String json) {
        curriculumDetailBean = GsonUtil.jsonToObject(json, CurriculumDetailBean.class);
        // Only a non-null data list replaces the adapter; otherwise the list keeps whatever it
        // already showed.
        if (curriculumDetailBean.getData() != null) {
            adapter = new WholeClassificationAdapter(getActivity(), curriculumDetailBean.getData(), typeId);
            mList.setAdapter(adapter);
        }
    }

    private void iniData() {

    }

    private void Listener() {

    }
}
