/*
 * Lists course levels, each a titled row with a nested grid of its categories; tapping a category
 * opens CurriculumClassificationActivity for it. The typeId given at construction is passed along
 * with every such launch.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CurriculumDetailBean;
import com.melrira.oecp.ui.CurriculumClassificationActivity;
import com.melrira.oecp.view.MyGridView;

import java.util.List;

/**
 * 分类接口适配器
 */
public class WholeClassificationAdapter extends CommonAdapter<CurriculumDetailBean.DataBean> {
    private int typeId;
    /**
     * Every bind reassigns this field, so it refers to the grid of the last bound row.
     */
    public MyGridView myGrid;

    public WholeClassificationAdapter(Context context, List<CurriculumDetailBean.DataBean> datas,int typeId) {
        super(context, datas, R.layout.classification_interface_fragment_adapter);
        this.typeId = typeId;
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, final CurriculumDetailBean.DataBean data) {
        holder.setText(R.id.class_name,data.getLevelName());
        myGrid = holder.getItemView(R.id.myGrid);
        // Every bind makes a fresh grid adapter, and the click listener captures this row's data,
        // so a tap reads the level list that was bound to the tapped row.
        final ClassificationInterfaceGridViewAdapter adapter = new ClassificationInterfaceGridViewAdapter(context, data.getLevelData());
        myGrid.setAdapter(adapter);

        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, CurriculumClassificationActivity.class);
                // The category id and typeId travel as strings, so an id of 12 is sent as "12".
                intent.putExtra("sType",data.getLevelData().get(position).getId()+"");
                intent.putExtra("type_name", data.getLevelData().get(position).getType_name());
                intent.putExtra("pageSign", "allClassification");
                intent.putExtra("typeId", typeId+"");
                context.startActivity(intent);
            }
        });
    }

}
