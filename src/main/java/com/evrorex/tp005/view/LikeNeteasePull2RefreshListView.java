/*
 * A ListView with a text header and a text footer that turns a downward drag begun at the top into
 * a refresh request, and a footer tap or an idle stop on the last row into a load-more request.
 * onTouchEvent remembers whether the gesture started at the top and at what y. It rewrites the
 * header while moving, and on release past the threshold it fires onRefresh. The refreshing and
 * loading flags block new requests until the owner calls onRefreshComplete or onLoadMoreComplete.
 * loadMore is also refused while a refresh is running or when setCanLoadMore(false) was called.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class LikeNeteasePull2RefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private TextView header;
	private TextView footer;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private boolean canLoadMore = true;
	private boolean loading = false;
	private boolean refreshing = false;
	private boolean downAtTop = false;
	private float startY;
	/**
	 * Pull distance in pixels, 60 dp scaled by screen density; at density 2.0 a drag must pass 120
	 * px.
	 */
	private int threshold;

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		threshold = (int) (60 * density);
		int padding = (int) (10 * density);

		header = new TextView(context);
		header.setText("下拉刷新");
		header.setGravity(Gravity.CENTER);
		header.setPadding(padding, padding, padding, padding);
		// The header sits at adapter position 0, so getFirstVisiblePosition() == 0 means the
		// header row is at the top of the list.
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(padding, padding, padding, padding);
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer is the last adapter position, which is what the idle check in
		// onScrollStateChanged compares against.
		addFooterView(footer, null, false);

		// A ListView holds a single scroll listener, so a later setOnScrollListener call replaces
		// this one and stops idle-triggered loading.
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		footer.setText(canLoadMore ? "加载更多" : "没有更多了");
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	public void onLoadMoreComplete() {
		loading = false;
		footer.setText(canLoadMore ? "加载更多" : "没有更多了");
	}

	private void loadMore() {
		// loading is set before the callback runs, so a second tap or idle event during the
		// request does nothing until onLoadMoreComplete clears it.
		if (canLoadMore && !loading && !refreshing && mLoadMoreListener != null) {
			loading = true;
			footer.setText("加载中...");
			mLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only gestures that begin with the header row visible may refresh; a drag begun
			// mid-list never changes the header.
			downAtTop = getFirstVisiblePosition() == 0;
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downAtTop && !refreshing) {
				// Example: with startY = 10, a y of 300 gives 290 px of travel, which is over a
				// 120 px threshold, so the header asks the user to release.
				if (ev.getY() - startY > threshold) {
					header.setText("松开刷新");
				} else {
					header.setText("下拉刷新");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downAtTop && !refreshing) {
				if (ev.getY() - startY > threshold) {
					// refreshing is set even when no listener is registered, and only
					// onRefreshComplete clears it.
					refreshing = true;
					header.setText("正在刷新...");
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				} else {
					header.setText("下拉刷新");
				}
			}
			// Cleared on UP and on CANCEL so that the next gesture recomputes its start from its
			// own DOWN event.
			downAtTop = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (downAtTop && !refreshing) {
				header.setText("下拉刷新");
			}
			downAtTop = false;
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks keep working
		// alongside the pull handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads when scrolling stops with the footer row in view.
		if (scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	/**
	 * Required by OnScrollListener; nothing here depends on scroll positions.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
