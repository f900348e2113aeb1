/*
 * Binds a search result row with the course name, lesson count, a free or paid label and the
 * course icon.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.SearchInterface;

import java.util.List;

/**
 * 搜索的适配器
 * 
 */
public class SearchInterfaceAdapter extends CommonAdapter<SearchInterface>{

    public SearchInterfaceAdapter(Context context, List<SearchInterface> datas) {
        super(context, datas, R.layout.search_interface_adapter);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, final SearchInterface data) {
        holder.setText(R.id.sear_name, data.getSubject_name())
                .setText(R.id.subject_hour,data.getSubject_hour()+"课时");
        // Only exactly "1" counts as free; every other non-null value shows 收费, while a null
        // is_free throws.
        if(data.getIs_free().equals("1")) {
            holder.setText(R.id.is_free,"免费");
        } else {
            holder.setText(R.id.is_free,"收费");
        }
        holder.setImageUrlBitmap(R.id.subject_icon,data.getSubject_icon());

    }
}
