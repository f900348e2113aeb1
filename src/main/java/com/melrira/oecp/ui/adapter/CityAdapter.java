/*
 * Binds each CityBean.DataBean to a row of the layout supplied by the caller, writing only the
 * city name into the tv_city view through CommonAdapter's ViewHolder.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CityBean;

import java.util.List;

/**
 * 选择城市适配器
 */

public class CityAdapter extends CommonAdapter<CityBean.DataBean> {

    public CityAdapter(Context context, List<CityBean.DataBean> datas, int layout) {
        super(context, datas, layout);
    }


    @Override
    protected void setItemViewData(int position, ViewHolder holder, CityBean.DataBean data) {
        holder.setText(R.id.tv_city,data.getName());
    }
}
