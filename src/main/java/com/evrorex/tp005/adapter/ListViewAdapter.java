/*
 * Adapter for article rows: it inflates a fresh row per call, fills title and description, and
 * loads the thumbnail through the application's shared image loader.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.bean.CommonListBean;

import java.util.List;

/**
 * 文章列表的适配器：缩略图、标题和简介
 */
public class ListViewAdapter extends BeanAdapter<CommonListBean> {

	public ListViewAdapter(List<CommonListBean> list, Context context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(res.getLayoutId("listview_item"), null);
		ImageView thumb = (ImageView) view.findViewById(res.getViewId("iv_thumb"));
		TextView title = (TextView) view.findViewById(res.getViewId("tv_title"));
		TextView des = (TextView) view.findViewById(res.getViewId("tv_des"));
		CommonListBean bean = list.get(position);
		title.setText(bean.getTitle());
		des.setText(bean.getDescription());
		// TextUtils.isEmpty treats both null and "" as no picture, and the image view is then
		// removed from the row; because every call inflates a new row, a hidden image never
		// carries over to another article.
		if (!TextUtils.isEmpty(bean.getThumb())) {
			IApplication.getInstance().imageLoader.displayImage(bean.getThumb(), thumb);
		} else {
			thumb.setVisibility(View.GONE);
		}
		return view;
	}
}
