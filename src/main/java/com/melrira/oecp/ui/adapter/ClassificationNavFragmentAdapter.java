package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.CurriculumDetailBean;
import com.melrira.oecp.view.MyGridView;

import java.util.List;

/**
 * 分类课程，中间fragment适配器
 */

public class ClassificationNavFragmentAdapter extends CommonAdapter<CurriculumDetailBean.DataBean> {

    /**
     * Overwritten on every bind, so it refers to the grid of whichever row was bound most
     * recently, not to a particular row.
     */
    public  MyGridView myGrid;
    /**
     * Set only by a grid click; both fields stay null until the first click.
     */
    public String select_type_name;
    public String select_id;

    public ClassificationNavFragmentAdapter(Context context, List<CurriculumDetailBean.DataBean> datas) {
        super(context, datas, R.layout.classification_nav_fragment_adapter);
    }

    @Override
    protected void setItemViewData(final int fposition, ViewHolder holder, final CurriculumDetailBean.DataBean data) {
        holder.setText(R.id.class_name,data.getLevelName());
        myGrid = (MyGridView) holder.getItemView(R.id.myGrid);
        // A fresh inner adapter is created on each bind, so the grid always shows the current
        // data's getLevelData() list.
        final ClassificationInterfaceGridViewAdapter adapter = new ClassificationInterfaceGridViewAdapter(context, data.getLevelData());
        myGrid.setAdapter(adapter);
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                MyPreference.getInstance(context);
                // fposition is the outer row index and position the cell index inside that row's
                // grid. For example, the third cell of row 1 stores num=1 and nums=2.
                MyPreference.num=fposition;
                MyPreference.getInstance(context);
                MyPreference.nums=position;
                // ContentResolver.notifyChange alerts observers registered for this URI; they can
                // read the indexes stored in MyPreference just above.
                Uri uri = Uri.parse("content://CNavData");
                context.getContentResolver().notifyChange(uri, null);
                select_type_name=data.getLevelData().get(position).getType_name();
                // getId() is turned into a String by concatenation, so select_id is textual
                // whatever type the bean returns.
                select_id=data.getLevelData().get(position).getId()+"";
                adapter.notifyDataSetChanged();

            }
        });
    }
}
