/*
 * Search screen. Each tap on the search button sends the keyword text, untrimmed, as a "search"
 * request, and onFinish shows the results; tapping a row opens CommonDetailsActivity with that
 * row's CommonListBean under "news".
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

/**
 * 搜索：按关键字查找文章，点击打开文章
 */
public class SearchActivity extends BaseActivity {

	private MCResource res;
	private EditText keyword;
	private Button search;
	private ListView lv;
	private List<CommonListBean> mList;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_search"));
	}

	@Override
	protected void initView() {
		keyword = (EditText) findViewById(res.getViewId("et_keyword"));
		search = (Button) findViewById(res.getViewId("btn_search"));
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request = HttpFactory.getSearch(SearchActivity.this, SearchActivity.this,
						"search", keyword.getText().toString(), "search");
				request.setDebug(true);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(SearchActivity.this, CommonDetailsActivity.class);
				// The row position indexes mList, the same list the adapter shows, and
				// CommonListBean being Serializable is what lets putExtra take it.
				intent.putExtra("news", mList.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			// Cleared before parsing so an empty answer does not keep the previous results; a null
			// list gives the adapter zero rows through BeanAdapter.getCount.
			mList = null;
			// Answers of six characters or fewer, such as "null" or "[]", are taken as no results.
			if (respond.length() > 6) {
				mList = JSON.parseArray(respond, CommonListBean.class);
			} else {
				alertToast("没有数据");
			}
			lv.setAdapter(new ListViewAdapter(mList, this));
		}
	}

	public void goBack(View v) {
		finish();
	}
}
