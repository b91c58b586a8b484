/*
 * Takes the parent's finished row and then adjusts it, so every rule of ListViewAdapter's row
 * still applies first.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.bean.CommonListBean;

import java.util.List;

/**
 * 资讯列表的适配器：文章列表的行，可以不显示缩略图，简介限定行数
 */
public class NewsAdapter extends ListViewAdapter {

	private boolean showThumb;
	private int desLines;

	public NewsAdapter(Context context, List<CommonListBean> list, boolean showThumb, int desLines) {
		super(list, context);
		this.showThumb = showThumb;
		this.desLines = desLines;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (!showThumb) {
			// Hides the thumbnail after the parent may already have started loading an image into
			// it.
			view.findViewById(res.getViewId("iv_thumb")).setVisibility(View.GONE);
		}
		((TextView) view.findViewById(res.getViewId("tv_des"))).setMaxLines(desLines);
		return view;
	}
}
