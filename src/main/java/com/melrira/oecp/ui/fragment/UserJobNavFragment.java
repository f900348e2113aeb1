/*
 * Shows one Menu1Bean's second-level rows through UserJobNavAdapter, or a placeholder image. The
 * Menu1Bean is set only by the one-argument constructor. An instance made with the empty
 * constructor, as the system does when recreating fragments, has none and shows the placeholder.
 */
package com.melrira.oecp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.andbase.library.app.base.AbBaseFragment;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.EnterpriseNavBean;
import com.melrira.oecp.ui.adapter.UserJobNavAdapter;

/**
 * 求职者分类 listview导航的界面
 */
@SuppressLint("ValidFragment")
public class UserJobNavFragment extends AbBaseFragment {
    public static final String TAG = "mClassificationNavFragment";

    /**
     * Set only in the list branch of onCreateView, so it stays null while the placeholder shows.
     */
    public UserJobNavAdapter adapter;
    EnterpriseNavBean.Menu1Bean menu1Bean;

    public UserJobNavFragment() {

    }

    public UserJobNavFragment(EnterpriseNavBean.Menu1Bean menu1Bean) {
        this.menu1Bean = menu1Bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classification_interface_fragment, null);
        ListView mList = (ListView) view.findViewById(R.id.list);
        // getArguments() must be non-null here, so the caller sets arguments before the fragment
        // is shown.
        if (getArguments().getInt(TAG) == 0 || menu1Bean == null) {
            mList.setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.rl_no_data)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.iv_default)).setBackgroundResource(R.mipmap.default_z);
        } else {
            adapter = new UserJobNavAdapter(getActivity(), menu1Bean.getMenu2());
            mList.setAdapter(adapter);
        }
        return view;
    }
}
