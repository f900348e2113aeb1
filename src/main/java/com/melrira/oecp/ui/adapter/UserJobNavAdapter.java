/*
 * Lists second-level menu entries, each with a nested grid of its third-level entries. Tapping a
 * cell records the row and cell positions in MyPreference, notifies observers of the UserNavData
 * content URI, refreshes that grid and stores the chosen name and id in public fields.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.EnterpriseNavBean;
import com.melrira.oecp.view.MyGridView;

import java.util.List;

public class UserJobNavAdapter extends CommonAdapter<EnterpriseNavBean.Menu1Bean.Menu2Bean> {
	/**
	 * Every bind reassigns this field, so it holds the grid of the most recently bound row, not of
	 * any fixed row.
	 */
	public MyGridView myGrid;
	/**
	 * Stays null until a cell is tapped, then holds the type name of the last tapped third-level
	 * entry; select_id holds its id.
	 */
	public String select_type_name;
	public String select_id;

	public UserJobNavAdapter(Context context, List<EnterpriseNavBean.Menu1Bean.Menu2Bean> datas) {
		super(context, datas, R.layout.classification_interface_fragment_adapter);
	}

	@Override
	protected void setItemViewData(final int fposition, ViewHolder holder, final EnterpriseNavBean.Menu1Bean.Menu2Bean data) {
		holder.setText(R.id.class_name,data.getType_name());
		myGrid = holder.getItemView(R.id.myGrid);
		final EnterpriseRecruitGridViewAdapter adapter = new EnterpriseRecruitGridViewAdapter(context, data.getMenu3());
		myGrid.setAdapter(adapter);

		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//记录上次选择的position
				MyPreference.getInstance(context);
				MyPreference.num = fposition;

				//记录上次选择的position
				MyPreference.getInstance(context);
				MyPreference.nums = position;

				Uri uri=Uri.parse("content://UserNavData");
				//通知数据的变化
				context.getContentResolver().notifyChange(uri, null);

				adapter.notifyDataSetChanged();

				select_type_name = data.getMenu3().get(position).getType_name();
				select_id = ""+data.getMenu3().get(position).getId();
			}
		});
	}

}
