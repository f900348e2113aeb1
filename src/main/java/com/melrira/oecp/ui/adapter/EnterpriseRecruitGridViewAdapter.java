/*
 * Fills one enterprise recruitment row's grid with third-level Menu3Bean entries, writing each
 * entry's type_name into the class_but TextView of classification_interface_gridview_itme.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.EnterpriseNavBean;

import java.util.List;

/**
 * 企业招聘，中Gridview适配器
 */

public class EnterpriseRecruitGridViewAdapter extends CommonAdapter<EnterpriseNavBean.Menu1Bean.Menu2Bean.Menu3Bean> {
    public EnterpriseRecruitGridViewAdapter(Context context, List<EnterpriseNavBean.Menu1Bean.Menu2Bean.Menu3Bean> datas) {
        super(context, datas, R.layout.classification_interface_gridview_itme);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, EnterpriseNavBean.Menu1Bean.Menu2Bean.Menu3Bean data) {
        // The cell view is only labelled here; clicks are handled by the grid listener in
        // EnterpriseNavAdapter.
        TextView class_but= (TextView) holder.getItemView(R.id.class_but);
        class_but.setText(data.getType_name());
    }
}
