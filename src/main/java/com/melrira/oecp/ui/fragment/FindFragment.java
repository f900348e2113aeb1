/*
 * A menu screen whose four tappable panels each open a different activity. When the view is
 * created, onCreateView inflates the layout, iniView looks up the four panels, and Listener
 * registers this fragment as their click handler. onClick then picks the target activity by the id
 * of the tapped view. The order in onCreateView matters because Listener reads the fields that
 * iniView fills.
 */
package com.melrira.oecp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andbase.library.app.base.AbBaseFragment;
import com.melrira.oecp.R;
import com.melrira.oecp.ui.EnterpriseActivity;
import com.melrira.oecp.ui.EntreprActivity;
import com.melrira.oecp.ui.PolicyActivity;
import com.melrira.oecp.ui.UserJobActivity;

public class FindFragment extends AbBaseFragment implements View.OnClickListener {

    private LinearLayout ll_information;
    private LinearLayout ll_enterprise;
    private LinearLayout ll_policy;
    private LinearLayout ll_personal_recruit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment, null);
        // iniView has to run before Listener; otherwise the panel fields are still null and
        // setting their listeners throws a NullPointerException.
        iniView(view);
        iniDtaa();
        Listener();
        return view;
    }

    private void iniView(View view) {
        ll_information = (LinearLayout) view.findViewById(R.id.ll_information);
        ll_enterprise = (LinearLayout) view.findViewById(R.id.ll_enterprise);
        ll_policy = (LinearLayout) view.findViewById(R.id.ll_policy);
        ll_personal_recruit = (LinearLayout) view.findViewById(R.id.ll_personal_recruit);
    }

    private void iniDtaa() {
    }

    private void Listener() {
        ll_information.setOnClickListener(this);
        ll_enterprise.setOnClickListener(this);
        ll_policy.setOnClickListener(this);
        ll_personal_recruit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four panels, so the view id decides which case runs; an id with
        // no matching case does nothing.
        switch (v.getId()) {
            case R.id.ll_information:
                // Each case builds a plain explicit intent with no extras, so the started activity
                // gets no data from this screen.
                Intent intent = new Intent(getActivity(), EntreprActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_enterprise:
                Intent intent1 = new Intent(getActivity(), EnterpriseActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_policy:
                Intent intent2 = new Intent(getActivity(), PolicyActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_personal_recruit:
                Intent intent3 = new Intent(getActivity(), UserJobActivity.class);
                startActivity(intent3);
                break;
        }
    }
}
