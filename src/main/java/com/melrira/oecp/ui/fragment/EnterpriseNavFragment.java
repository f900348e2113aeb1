package com.melrira.oecp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andbase.library.app.base.AbBaseFragment;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.EnterpriseNavBean;
import com.melrira.oecp.ui.adapter.EnterpriseNavAdapter;

/**
 * 工商登记分类 listview导航的界面
 */
@SuppressLint("ValidFragment")
public class EnterpriseNavFragment extends AbBaseFragment {
    public static final String TAG = "mClassificationNavFragment";

    private ListView mList;
    private RelativeLayout rl_no_data;
    private ImageView iv_default;
    private TextView tv_default;
    public EnterpriseNavAdapter adapter;
    EnterpriseNavBean.Menu1Bean menu1Bean;

    public EnterpriseNavFragment() {

    }

    public EnterpriseNavFragment(EnterpriseNavBean.Menu1Bean menu1Bean) {
        this.menu1Bean = menu1Bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root of the layout file are not
        // applied.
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
        // The key for the type id is TAG. getArguments() must not be null, so the fragment needs
        // setArguments before display. An id of 0 means there is nothing to list, and so does a
        // fragment that the system made again without its menu1Bean (the activity replaces it once
        // its nav data arrives).
        int typeId = getArguments().getInt(EnterpriseNavFragment.TAG);
        if (typeId == 0 || menu1Bean == null) {
            mList.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            iv_default.setBackgroundResource(R.mipmap.default_z);
        } else {
            adapter = new EnterpriseNavAdapter(getActivity(), menu1Bean.getMenu2());
            mList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    private void iniData() {


    }


    private void Listener() {


    }
}
