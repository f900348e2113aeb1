/*
 * Base list adapter: getView fetches a reused or new ViewHolder for layoutId and hands it, with
 * the row's item, to the subclass's setItemViewData. Item ids are the positions. The constructor
 * keeps the caller's list itself, while setDatas replaces it with a copy. addDatas then appends to
 * whichever list is current.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每行用ViewHolder缓存控件，子类只填数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;
	private List<T> datas;
	private int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getHolder(context, layoutId, position, convertView, parent);
		setItemViewData(position, holder, getItem(position));
		// Returns the holder's root view, which the list may pass back later as convertView.
		return holder.getParentView();
	}

	protected abstract void setItemViewData(int position, ViewHolder holder, T data);

	/** 替换全部数据（复制一份，调用者之后改自己的列表不影响这里） */
	public void setDatas(List<T> list) {
		datas = new ArrayList<T>(list);
		notifyDataSetChanged();
	}

	/** 追加一页数据 */
	public void addDatas(List<T> list) {
		datas.addAll(list);
		notifyDataSetChanged();
	}
}
