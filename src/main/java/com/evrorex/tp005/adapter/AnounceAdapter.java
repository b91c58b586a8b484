/*
 * Adapter for announcements that shows each title in its own row.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.bean.AnouncementBean;

import java.util.List;

/**
 * 公告列表的适配器
 */
public class AnounceAdapter extends BeanAdapter<AnouncementBean> {

	public AnounceAdapter(Context context, List<AnouncementBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is not reused; the row layout's
		// root must be a TextView for this cast to succeed.
		TextView view = (TextView) inflater.inflate(res.getLayoutId("anounce_item"), null);
		view.setText(list.get(position).getTitle());
		return view;
	}
}
