/*
 * Adapter for company rows; one layout serves lists with and without phone numbers, chosen once by
 * the showTel flag given to the constructor.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.bean.CompanyBean;

import java.util.List;

/**
 * 企业列表的适配器：名称和地址，showTel 时也显示电话
 */
public class CompanyAdapter extends BeanAdapter<CompanyBean> {

	private boolean showTel;

	public CompanyAdapter(Context context, List<CompanyBean> list, boolean showTel) {
		super(context, list);
		this.showTel = showTel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(res.getLayoutId("company_item"), null);
		CompanyBean bean = list.get(position);
		((TextView) view.findViewById(res.getViewId("tv_name"))).setText(bean.getName());
		((TextView) view.findViewById(res.getViewId("tv_address"))).setText(bean.getAddress());
		TextView tel = (TextView) view.findViewById(res.getViewId("tv_tel"));
		// The number is filled in even when it will be hidden.
		tel.setText(bean.getTel());
		// GONE rather than INVISIBLE, so a hidden number takes no space in the row.
		tel.setVisibility(showTel ? View.VISIBLE : View.GONE);
		return view;
	}
}
