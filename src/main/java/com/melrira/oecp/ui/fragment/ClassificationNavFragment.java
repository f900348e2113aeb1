/*
 * Follows the same flow as ClassificationInterfaceFragment, with its own argument key and adapter.
 * The subject type id is read from the arguments, the type-detail request is sent while the
 * network is up, and a successful response's data fills a ClassificationNavFragmentAdapter. It
 * reuses the classification_interface_fragment layout.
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
import com.melrira.oecp.ui.adapter.ClassificationNavFragmentAdapter;
import com.melrira.oecp.utils.GsonUtil;

public class ClassificationNavFragment extends AbBaseFragment {
    /**
     * Argument key for the type id. It differs from ClassificationInterfaceFragment.TAG, so each
     * page must be given its id under its own key.
     */
    public static final String TAG = "mClassificationNavFragment";
    private ListView mList;
    private ImageView iv_default;
    private TextView tv_default;
    private RelativeLayout rl_no_data;
    public ClassificationNavFragmentAdapter adapter;
    private int typeId;
    public CurriculumDetailBean curriculumDetailBean;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classification_interface_fragment, null);
        iniView(view);
        // Unlike the interface fragment, the network check sits here in onCreateView, after
        // iniView has found the widgets the request path touches.
        if (AbAppUtil.isNetworkAvailable(getContext())) {
            HttpData();
        } else {
            AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
        }
        iniData();
        Listener();
        return view;
    }

    private void iniView(View view) {
        mList = (ListView) view.findViewById(R.id.list);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        tv_default = (TextView) view.findViewById(R.id.tv_default);
    }

    private void HttpData() {
        // A missing key yields 0, which hides the list and shows the no-data image; the request is
        // still sent with 0.
        typeId = getArguments().getInt(TAG);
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

            // Failures leave the page as it was, with no message.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        }, typeId);
    }

    private void curriculumDetailParseJson(String json) {
        curriculumDetailBean = GsonUtil.jsonToObject(json, CurriculumDetailBean.class);
        if (curriculumDetailBean.getData() != null) {
            // Unlike WholeClassificationAdapter, this adapter is not given the type id.
            adapter = new ClassificationNavFragmentAdapter(getActivity(), curriculumDetailBean.getData());
            mList.setAdapter(adapter);
        }
    }

    private void iniData() {

    }

    private void Listener() {

    }
}
