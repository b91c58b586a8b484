/*
 * Lists announcements page by page. processLogic requests page 1, and each response reaching
 * onFinish is parsed and appended to mAllList, which backs a freshly built adapter. A scroll
 * listener notes when the last row is visible and, once scrolling stops there, requests the next
 * page; an empty or failed page rolls pageIndex back. Tapping a row opens AnouncementDetail with
 * that row's bean.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.AnounceAdapter;
import com.evrorex.tp005.bean.AnouncementBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class AnouncementList extends BaseActivity {

	private MCResource res;
	private ListView lv;
	private AnounceAdapter mAdapter;
	private List<AnouncementBean> mList;
	/**
	 * Accumulates every page received; the click handler indexes into it, so row positions match
	 * its order.
	 */
	private List<AnouncementBean> mAllList = new ArrayList<AnouncementBean>();
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Set by onScroll when the last row is on screen and cleared after the idle check, so one stop
	 * at the bottom sends at most one request.
	 */
	boolean isLastRow = false;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_anouncement"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (mAllList != null && mAllList.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(AnouncementList.this,
							AnouncementDetail.class);
					intent.putExtra("Anouncement", mAllList.get(position));
					startActivity(intent);
				} else {
					alertToast("暂无公告详情");
				}

			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once scrolling stops at the last row
				if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// While is_requesting is true the page is not advanced, so that stop at the
					// bottom is dropped rather than queued.
					if (!is_requesting) {
						pageIndex++;
						request = HttpFactory.getAnouncement(
								AnouncementList.this, AnouncementList.this,
								"notice_list", "", pageIndex + "", pageSize
										+ "", "anouncement");
						request.setDebug(true);
					}
					isLastRow = false;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: first visible row 10 with 10 rows visible out of 20 total gives 10 + 10
				// == 20, so the last row is showing.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isLastRow = true;
				}
			}
		});

	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getAnouncement(this, this, "notice_list", "",
				pageIndex + "", pageSize + "", "anouncement");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success) {
			mList = JSON.parseArray(respond, AnouncementBean.class);
			if (mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					mAllList.add(mList.get(i));
				}
				// A new adapter over the whole of mAllList is set for each non-empty page, which
				// resets the scroll position that the next line restores.
				mAdapter = new AnounceAdapter(AnouncementList.this, mAllList);
				lv.setAdapter(mAdapter);
				// Scrolls to the first row of the newest page: after a second page of 20 the list
				// holds 40 rows, giving selection 40 - 20 = 20.
				lv.setSelection(mAllList.size() - pageSize);
			} else {
				alertToast("暂无数据");
				pageIndex--;
			}
		} else {
			// A page that failed, like an empty one, is asked for again on the next scroll.
			pageIndex--;
		}
	}

	public void goBack(View v) {
		finish();
	}

}
