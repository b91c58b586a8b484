/*
 * Adapter for the category bar: one TextView per ClassBean, showing its category name.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.activity.CategoryListActivity1;
import com.evrorex.tp005.bean.ClassBean;

import java.util.List;

/**
 * 分类标签栏的适配器，选中的标签是 CategoryListActivity1.selectedTab
 */
public class CategoryListTopAdapter extends BeanAdapter<ClassBean> {

	public CategoryListTopAdapter(List<ClassBean> list, Context context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) inflater.inflate(res.getLayoutId("category_top_item"), null);
		view.setText(list.get(position).getCatname());
		// The selected state is set only here, by comparing this row's position with the static
		// CategoryListActivity1.selectedTab, so a change to that field shows only once the views
		// are built again.
		view.setSelected(position == CategoryListActivity1.selectedTab);
		return view;
	}
}
