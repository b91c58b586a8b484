/*
 * Base for the list adapters: subclasses supply only getView, reading rows from list and finding
 * layouts and views by name through res.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.evrorex.tp005.MCResource;

import java.util.List;

/**
 * 列表适配器的公共部分：使用调用者的列表（null 为空列表），行布局按名字查找
 */
public abstract class BeanAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected LayoutInflater inflater;
	protected MCResource res;

	public BeanAdapter(Context context, List<T> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.res = MCResource.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks getView or getItem for a
		// position.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}
}
