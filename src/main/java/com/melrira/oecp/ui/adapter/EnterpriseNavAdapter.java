package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.EnterpriseNavBean;
import com.melrira.oecp.view.MyGridView;

import java.util.List;

/**
 * 企业招聘，中间fragment适配器
 */

public class EnterpriseNavAdapter extends CommonAdapter<EnterpriseNavBean.Menu1Bean.Menu2Bean> {
    /**
     * Reassigned on each bind, so after a pass over the list it holds the grid of the last row
     * bound.
     */
    public  MyGridView myGrid;
    /**
     * Both selection fields are null until the first grid click and then hold the last clicked
     * cell's values as Strings.
     */
    public String select_type_name;
    public String select_id;

    public EnterpriseNavAdapter(Context context, List<EnterpriseNavBean.Menu1Bean.Menu2Bean> datas) {
        super(context, datas, R.layout.classification_interface_fragment_adapter);
    }

    @Override
    protected void setItemViewData(final int fposition, ViewHolder holder, final EnterpriseNavBean.Menu1Bean.Menu2Bean data) {
        holder.setText(R.id.class_name, data.getType_name());
        myGrid = (MyGridView) holder.getItemView(R.id.myGrid);
        // getMenu3() supplies the cells, so the grid reflects whichever Menu2Bean this row is
        // bound to.
        final EnterpriseRecruitGridViewAdapter adapter = new EnterpriseRecruitGridViewAdapter(context, data.getMenu3());
        myGrid.setAdapter(adapter);


        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MyPreference.getInstance(context);
                // For example, tapping the first cell in the second row stores num=1 and nums=0.
                MyPreference.num=fposition;
                MyPreference.getInstance(context);
                MyPreference.nums=position;
                Uri uri = Uri.parse("content://NavData");
                context.getContentResolver().notifyChange(uri, null);

                adapter.notifyDataSetChanged();
                // position indexes getMenu3() directly, which matches because the grid adapter was
                // built from that same list.
                select_type_name=data.getMenu3().get(position).getType_name()+"";
                select_id=data.getMenu3().get(position).getId()+"";
                Log.i("ATG名称",select_type_name+select_id);
            }
        });
    }
}
