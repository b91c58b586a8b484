/*
 * Home screen that shows the top categories in a HorizontalListView, a first page of articles
 * below, and buttons that open other screens. processLogic sends two requests at once, and
 * onFinish routes their answers by tag: "menu" to the category bar and "list" to the article list.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CategoryListTopAdapter;
import com.evrorex.tp005.adapter.MainAdpter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.map.LocationDemo;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.HorizontalListView;

import java.util.List;

/**
 * 首页：顶级分类、首页列表和各个栏目的入口
 */
public class MainActivity extends BaseActivity {

	private MCResource res;
	private HorizontalListView top_lv;
	private ListView main_lv;
	private List<ClassBean> mTopList;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_main"));
	}

	@Override
	protected void initView() {
		top_lv = (HorizontalListView) findViewById(res.getViewId("top_lv"));
		main_lv = (ListView) findViewById(res.getViewId("main_lv"));
	}

	@Override
	protected void setOnClickListener() {
		top_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// mTopList is set in the same step that gives top_lv its adapter, so the bar has
				// no items to tap before the list exists.
				ClassBean bean = mTopList.get(position);
				// Categories whose modelid equals Constant.PICTURE_MODELID open CategoryPicture
				// and every other model opens CategoryListActivity1; for example modelid "3" goes
				// to the picture grid.
				Intent intent = new Intent(MainActivity.this,
						Constant.PICTURE_MODELID.equals(bean.getModelid())
								? CategoryPicture.class : CategoryListActivity1.class);
				intent.putExtra("catid", bean.getCatid());
				intent.putExtra("modelid", bean.getModelid());
				intent.putExtra("title", bean.getCatname());
				startActivity(intent);
			}
		});
		open("btn_anouncement", AnouncementList.class);
		open("btn_collection", Collection.class);
		open("btn_history", History.class);
		open("btn_company", CompanyListActivity.class);
		open("btn_map", LocationDemo.class);
		open("btn_search", SearchActivity.class);
	}

	/**
	 * Binds the button found by that view id name to start the given activity class; the parameter
	 * is final so the click listener can capture it.
	 */
	private void open(String button, final Class<?> activity) {
		findViewById(res.getViewId(button)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, activity));
			}
		});
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getClassifyitems(this, this, "top_menu", "0", "menu");
		request.setDebug(true);
		// This assignment replaces the first request in the field, so the field ends up holding
		// the list request; both still run, because each HttpRequest starts its own thread when it
		// is constructed.
		request = HttpFactory.getList(this, this, "model_list", "0", "35", "1", "10", "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("menu".equals(threadName)) {
				// A literal "null" answer leaves the bar without an adapter.
				if (!"null".equals(respond)) {
					mTopList = JSON.parseArray(respond, ClassBean.class);
					top_lv.setAdapter(new CategoryListTopAdapter(mTopList, this));
				}
			} else if ("list".equals(threadName)) {
				// As in the other screens, an answer of six characters or fewer counts as no data.
				if (respond.length() > 6) {
					List<CommonListBean> list = JSON.parseArray(respond, CommonListBean.class);
					main_lv.setAdapter(new MainAdpter(list, this));
				} else {
					alertToast("没有数据");
				}
			}
		}
	}
}
