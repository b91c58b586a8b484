/*
 * Shows a category's items as a picture grid that loads further pages when scrolled to the end.
 * processLogic builds a "menu" request for the category's tabs and a "list" request for page 1;
 * onFinish acts only on "list", which replaces mList and the grid adapter, and on "more", which
 * appends to mList. Tapping a cell opens CommonDetailsActivity with that item and records a copy
 * of it in the browsing history.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.GridPicAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.AddToHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPicture extends BaseActivity {
	private MCResource res;
	private ImageView back;
	private ImageButton search;

	private GridView lv;
	/**
	 * Backs the grid; cell positions index straight into it, as the grid has no header row.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();
	private GridPicAdapter gpa;
	private String catid;
	private String modelid;

	private List<ClassBean> mTopList;
	private ClassBean bean;

	private TextView title_tv;

	public static int selectedTab = 0;

	/**
	 * Page of the next request: each stop at the grid's end adds one, and a failed "more" request
	 * takes it back.
	 */
	private int page = 1;
	private int pagesize = 10;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_picture"));
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(res.getViewId("back_picture"));
		search = (ImageButton) findViewById(res.getViewId("search_ibt_picture"));
		lv = (GridView) findViewById(res.getViewId("lv_picture"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv_picture"));
		// Without extras, catid, modelid and the title stay unset, and the requests are passed
		// null ids.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			catid = bundle.getString("catid");
			modelid = bundle.getString("modelid");
			title_tv.setText(bundle.getString("title"));
		}
		mTopList = new ArrayList<ClassBean>();
		bean = new ClassBean();
		bean.setCatname("全部");
		bean.setCatid(catid);
		bean.setModelid(modelid);
		mTopList.add(bean);
	}

	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommonListBean bean = mList.get(position);
				Intent intent = new Intent(CategoryPicture.this,
						CommonDetailsActivity.class);
				intent.putExtra("news", bean);
				startActivity(intent);
				
				// record the opened item in the browsing history
				CommonListBean CBean = new CommonListBean();
				CBean.setDescription(bean.getDescription());
				CBean.setId(bean.getId());
				CBean.setModelid(bean.getModelid());
				CBean.setThumb(bean.getThumb());
				CBean.setTitle(bean.getTitle());
				CBean.setJg(bean.getJg());
				AddToHistory history = AddToHistory.getInstance();
				history.add(CategoryPicture.this, CBean);
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryPicture.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last cell showing; for example with 10
				// cells, last visible position 9 equals 10 - 1, so page 2 is requested. Each such
				// stop sends another request.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {

					page++;
					loadMoreList();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Asks for the current page under the "more" tag, whose response onFinish appends to mList.
	 */
	private void loadMoreList() {
		request = HttpFactory.getList(this, this, "model_list", catid, modelid,
				page + "", pagesize + "", "more");
		request.setDebug(true);

	}

	@Override
	protected void processLogic() {
		// Both requests are built here with the same catid, and their tags "menu" and "list" tell
		// the responses apart in onFinish.
		request = HttpFactory.getClassifyitems(this, this, "top_menu", catid,
				"menu");
		request.setDebug(true);

		request = HttpFactory.getList(this, this, "model_list", catid, modelid,
				page + "", pagesize + "", "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();
				// Bodies of six characters or fewer, such as "[]", count as empty: mList stays the
				// new empty list and a toast is shown.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond, CommonListBean.class);
				} else {
					Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
				}
				// When modelid is "35" no grid adapter is set, so gpa can stay null; a later "more"
				// response then only adds to mList.
				if (!"35".equals(modelid)) {
					gpa = new GridPicAdapter(mList, this);
					lv.setAdapter(gpa);
				}
			} else if ("more".equals(threadName)) {
				if (respond.length() > 6) {
					JSONArray array;
					try {
						array = new JSONArray(respond);
						// getString throws JSONException when a required key is missing, which
						// ends the loop with earlier rows kept and skips the grid refresh; jg is
						// optional through optString.
						for(int i=0;i<array.length();i++){
							JSONObject object = (JSONObject) array.get(i);
							CommonListBean bean = new CommonListBean();
							bean.setId(object.getString("id"));
							bean.setThumb(object.getString("thumb"));
							bean.setTitle(object.getString("title"));
							bean.setDescription(object.getString("description"));
							bean.setModelid(object.getString("modelid"));
							bean.setJg(object.optString("jg"));
							mList.add(bean);
						}
						if (gpa != null) {
							gpa.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		} else if ("more".equals(threadName)) {
			// A failed page is asked for again on the next scroll.
			page--;
		}
	}

}
