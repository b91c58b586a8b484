/*
 * Shows a category's items in a pull-to-refresh list under a horizontal strip of sub-category
 * tabs. processLogic first asks for the tab list under the "menu" tag; that response rebuilds the
 * strip with an "全部" tab for the entry category in front and requests page 1 under "list", whose
 * response replaces mList and the adapter. Load-more requests, tagged "more", append to mList in
 * place. Tapping a tab switches catid and modelid and reloads from page 1. The fields catid,
 * modelid and page hold the state each request is built from.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CategoryListTopAdapter;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListActivity1 extends BaseActivity {

	private MCResource res;
	private ImageView back;
	private ImageButton search;

	private LikeNeteasePull2RefreshListView lv;
	/**
	 * Page of the next request; pull-to-refresh and tab changes set it to 1, load-more adds one
	 * and a failed load-more takes it back.
	 */
	private int page = 1;
	private int pagesize = 10;
	private ListViewAdapter mListViewAdapter;
	private NewsAdapter mNewsAdapter;
	private String catid;
	private String modelid;
	
	
	private static String TAG = "CategoryListActivity";
	/**
	 * Rows the list shows; a "list" response replaces it, a "more" response appends to it, and row
	 * clicks read from it.
	 */
	private List<CommonListBean> mList = new ArrayList<CommonListBean>();

	private HorizontalListView top_lv;
	private TextView title_tv;
	private List<ClassBean> mTopList;
	private FrameLayout fL;
	private CategoryListTopAdapter mTOPAdapter;

	/**
	 * Static, so it outlives this activity instance; a tab click stores the tapped position and
	 * onStop puts it back to 0.
	 */
	public static int selectedTab = 0;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_category_list"));
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(res.getViewId("back"));
		search = (ImageButton) findViewById(res.getViewId("search_ibt"));
		lv = (LikeNeteasePull2RefreshListView) findViewById(res.getViewId("lv"));
		
		lv.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Refreshes and load-more triggered by the user run without the request dialog; it
				// is turned back on after any response.
				is_alert_request_dialog = false;
				page = 1;
				refreshList();
				// Re-enables loading more, which a short or empty page may have switched off.
				lv.setCanLoadMore(true);
			}
		});
		lv.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				is_alert_request_dialog = false;
				page++;
				loadMoreList();
			}
		});
		
		top_lv = (HorizontalListView) findViewById(res.getViewId("top_lv"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		fL = (FrameLayout) findViewById(res.getViewId("fl"));
		// The frame starts hidden.
		fL.setVisibility(View.GONE);
		// Without extras, catid falls back to a fixed category id while modelid and the title stay
		// unset.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			catid = bundle.getString("catid");
			modelid = bundle.getString("modelid");
			title_tv.setText(bundle.getString("title"));
		} else {
			catid = "84";
		}
		// Until the menu response arrives the strip holds only the "全部" tab, carrying the entry
		// catid and modelid so tapping it reloads the category the screen opened with.
		mTopList = new ArrayList<ClassBean>();
		ClassBean bean = new ClassBean();
		bean.setCatname("全部");
		bean.setCatid(catid);
		bean.setModelid(modelid);
		mTopList.add(bean);
		mTOPAdapter = new CategoryListTopAdapter(mTopList, CategoryListActivity1.this);
		top_lv.setAdapter(mTOPAdapter);
		}
	
	@Override
	protected void onStop() {
		selectedTab = 0;
		super.onStop();
	}
	
	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		top_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedTab = position;
				Log.d("TAG", selectedTab +"----mTopList.SIZE--"+mTopList.size() );
				// The tapped tab's catid and modelid are used by later list requests, and paging
				// restarts at 1.
				ClassBean bean = mTopList.get(position);
				catid = bean.getCatid();
				modelid = bean.getModelid();
				page =1;
				refreshList();
				mTOPAdapter.notifyDataSetChanged();
				title_tv.setText(bean.getCatname());
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the pull-to-refresh header
				CommonListBean bean = mList.get(position-1);
				Intent intent = new Intent(CategoryListActivity1.this,
						CommonDetailsActivity.class);
				intent.putExtra("news", bean);
				startActivity(intent);
				
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryListActivity1.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void processLogic() {
		// Only the tab list is asked for here; the first page follows from the menu response in
		// onFinish.
		request = HttpFactory.getClassifyitems(this, this, "top_menu", catid,
				"menu");
		request.setDebug(true);
	}
	
	/**
	 * Requests the current page under the "list" tag, whose response replaces the rows;
	 * loadMoreList differs only in its "more" tag, whose response is appended.
	 */
	private void refreshList(){
		request = HttpFactory.getList(this, this, "model_list", catid,
				modelid, page+"", pagesize+"", "list");
		request.setDebug(true);
	}
	
	private void loadMoreList(){
		request = HttpFactory.getList(this, this, "model_list", catid,
				modelid, page+"", pagesize+"", "more");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("menu".equals(threadName)) {
				// When the body is the text "null" the strip is left as it is and the current
				// category's first page is requested.
				if(!"null".equals(respond)){
					mTopList = JSON.parseArray(respond, ClassBean.class);
					ClassBean bean = new ClassBean();
					bean.setCatname("全部");
					bean.setCatid(catid);
					bean.setModelid(modelid);
					// The "全部" tab goes in front at index 0, so the catid and modelid read from
					// element 0 below are the ones already in use.
					mTopList.add(0,bean);
					// If parsing yields no sub-categories the size stays 1, the strip is kept and
					// no list request is sent.
					if (mTopList.size() > 1) {
						mTOPAdapter = new CategoryListTopAdapter(mTopList, CategoryListActivity1.this);
						top_lv.setAdapter(mTOPAdapter);
						catid = mTopList.get(0).getCatid();
						modelid = mTopList.get(0).getModelid();
						page =1;
						refreshList();
					}
				}else{
					refreshList();
				}
			} else if ("list".equals(threadName)) {
				mList = new ArrayList<CommonListBean>();
				// Bodies of six characters or fewer count as empty; for example "[]" has length 2,
				// so the no-data toast shows and an empty list is set.
				if (respond.length() > 6) {
					mList = JSON.parseArray(respond, CommonListBean.class);
					// A page shorter than pagesize rows ends paging.
					if(mList.size()<pagesize){
						lv.setCanLoadMore(false);
					}
				} else {
					Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
				}
				// modelid "35" uses the NewsAdapter layout; any other or no modelid uses the
				// ListViewAdapter.
				if (!"35".equals(modelid)) {
					mListViewAdapter = new ListViewAdapter(mList,
							CategoryListActivity1.this);
					lv.setAdapter(mListViewAdapter);
				} else {
					mNewsAdapter = new NewsAdapter(this, mList, true, 3);
					lv.setAdapter(mNewsAdapter);
				}
				lv.onRefreshComplete();
			}else if("more".equals(threadName)){
				if (respond.length() > 6) {
					JSONArray array;
					try {
						array = new JSONArray(respond);
						for(int i=0;i<array.length();i++){
							// getString throws JSONException when id, thumb, title, description or
							// modelid is missing, ending the loop with earlier rows already added
							// and the adapter not notified, though the load-more indicator is
							// still ended after the branch; jg is read with optString, which gives
							// an empty string when absent.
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
						lv.onLoadMoreComplete();
						// The adapter that the list shows is told of the appended rows.
						("35".equals(modelid) ? mNewsAdapter : mListViewAdapter).notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
					lv.setCanLoadMore(false);
					lv.onLoadMoreComplete();
				}
				lv.onLoadMoreComplete();
			}
			is_alert_request_dialog = true;
		} else {
			// A failed refresh or load-more ends its indicator, and a failed page is asked for again.
			if ("more".equals(threadName)) {
				page--;
			}
			lv.onRefreshComplete();
			lv.onLoadMoreComplete();
			is_alert_request_dialog = true;
		}
	}

}
