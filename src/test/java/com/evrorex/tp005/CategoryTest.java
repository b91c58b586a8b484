/*
 * Robolectric tests for the category list screen, which uses LikeNeteasePull2RefreshListView, and
 * the picture grid screen, run against the server from ServerTest. They cover subcategory tabs,
 * loading more through the footer, pull-to-refresh from synthetic touch events, and retrying after
 * the server is stopped. They also cover a missing modelid, an empty answer, opening an article,
 * and history recording. Helpers build the category intent, unwrap the header/footer adapter so
 * only data rows are counted, and wait for is_requesting to drop after each request.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.CategoryListActivity1;
import com.evrorex.tp005.activity.CategoryPicture;
import com.evrorex.tp005.activity.CommonDetailsActivity;
import com.evrorex.tp005.activity.History;
import com.evrorex.tp005.adapter.NewsAdapter;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.LikeNeteasePull2RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends ServerTest {

	/**
	 * Every category screen gets the same title extra; only catid and modelid vary between tests.
	 */
	private static Intent category(Class<?> type, String catid, String modelid) {
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("catid", catid)
				.putExtra("modelid", modelid).putExtra("title", "标题");
	}

	private static LikeNeteasePull2RefreshListView list(CategoryListActivity1 activity) {
		return (LikeNeteasePull2RefreshListView) activity.findViewById(
				MCResource.getInstance(activity).getViewId("lv"));
	}

	private static ListAdapter rows(LikeNeteasePull2RefreshListView lv) {
		// The refresh list adds a header and a footer, so its adapter is a HeaderViewListAdapter.
		// The wrapped adapter counts data rows only: 10 rows there means 12 positions outside.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static void loadMore(CategoryListActivity1 activity) throws Exception {
		LikeNeteasePull2RefreshListView lv = list(activity);
		// The last outer position is the footer. Clicking the view returned for it runs the list's
		// loadMore path, just as a user tap does.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		await(() -> !activity.is_requesting);
	}

	private static void pull(LikeNeteasePull2RefreshListView lv) {
		long now = SystemClock.uptimeMillis();
		// DOWN at y 10, then MOVE and UP at y 300, gives 290 px of travel. The list is still at
		// its top right after opening, so the release starts a refresh.
		lv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	private static GridView grid(CategoryPicture activity) {
		return (GridView) activity.findViewById(MCResource.getInstance(activity).getViewId("lv_picture"));
	}

	/** Stops scrolling at the end of the grid, as the user does to ask for the next page. */
	private static void scrollToEnd(CategoryPicture activity) throws Exception {
		GridView grid = grid(activity);
		// The news-model screen never sets a grid adapter, so then only the idle event is sent.
		if (grid.getAdapter() != null) {
			grid.setSelection(grid.getAdapter().getCount() - 1);
			// The layout pass is needed for setSelection to take effect, so that
			// getLastVisiblePosition reports the end of the grid when the listener checks it.
			grid.layout(0, 0, 480, 800);
		}
		// The grid's listener is read from AbsListView's private field and called with an idle
		// state, as a user stopping a fling would cause.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> !activity.is_requesting);
	}

	@Test
	public void subcategoryTabsSwitchTheList() throws Exception {
		CategoryListActivity1 activity = open(CategoryListActivity1.class,
				category(CategoryListActivity1.class, "10", "1"));
		MCResource res = MCResource.getInstance(activity);
		HorizontalListView tabs = (HorizontalListView) activity.findViewById(res.getViewId("top_lv"));
		assertEquals(3, tabs.getAdapter().getCount());
		assertEquals("政策法规", ((ClassBean) tabs.getAdapter().getItem(2)).getCatname());
		assertEquals(10, rows(list(activity)).getCount());

		// Tab 2 is 政策法规; choosing it reloads the list with that category's 4 rows and sets the
		// title to its name.
		tabs.performItemClick(null, 2, 2);
		await(() -> !activity.is_requesting);
		assertEquals(4, rows(list(activity)).getCount());
		assertEquals("政策法规", ((TextView) activity.findViewById(res.getViewId("title_tv"))).getText());
	}

	@Test
	public void loadMoreThenRefresh() throws Exception {
		CategoryListActivity1 activity = open(CategoryListActivity1.class,
				category(CategoryListActivity1.class, "10", "1"));
		LikeNeteasePull2RefreshListView lv = list(activity);
		loadMore(activity);
		// Page 2 adds 2 rows. Page 3 is empty, which shows 没有更多数据 and leaves 12 rows.
		assertEquals(12, rows(lv).getCount());
		loadMore(activity);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(lv).getCount());

		// A refresh drops back to the first page of 10 rows. Loading more afterwards fetches page
		// 2 again, so paging was reopened.
		pull(lv);
		await(() -> !activity.is_requesting);
		assertEquals(10, rows(lv).getCount());
		// refresh reopened paging: page 2 loads again
		loadMore(activity);
		assertEquals(12, rows(lv).getCount());
	}

	@Test
	public void newsModelCategoryLoadsMore() throws Exception {
		CategoryListActivity1 activity = open(CategoryListActivity1.class,
				category(CategoryListActivity1.class, "30", "35"));
		// modelid 35 switches the list to NewsAdapter, whose second page adds one row.
		assertTrue(rows(list(activity)) instanceof NewsAdapter);
		assertEquals(10, rows(list(activity)).getCount());
		loadMore(activity);
		assertEquals(11, rows(list(activity)).getCount());
	}

	@Test
	public void failedRefreshAndPagesAreAskedForAgain() throws Exception {
		CategoryListActivity1 activity = open(CategoryListActivity1.class,
				category(CategoryListActivity1.class, "10", "1"));
		CategoryPicture pictures = open(CategoryPicture.class, category(CategoryPicture.class, "20", "3"));
		LikeNeteasePull2RefreshListView lv = list(activity);
		// With the server stopped, the refresh, the load-more and the grid scroll all fail, ending
		// in the network toast and the alert flag.
		server.stop();
		pull(lv);
		await(() -> !activity.is_requesting);
		loadMore(activity);
		scrollToEnd(pictures);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.is_alert_request_dialog);

		startServer();
		loadMore(activity);
		// 12 rows after restarting shows that the failed page 2 was requested again and not
		// skipped; the grid likewise reaches 12.
		assertEquals(12, rows(lv).getCount());
		scrollToEnd(pictures);
		assertEquals(12, grid(pictures).getAdapter().getCount());
	}

	@Test
	public void missingModelidListsEveryModel() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity1.class)
				.putExtra("catid", "10");
		CategoryListActivity1 activity = open(CategoryListActivity1.class, intent);
		assertEquals(10, rows(list(activity)).getCount());
		loadMore(activity);
		assertEquals(12, rows(list(activity)).getCount());
		// The same intent, still without modelid, is reused for the picture screen with catid
		// changed to 20.
		CategoryPicture pictures = open(CategoryPicture.class, intent.setClass(
				RuntimeEnvironment.getApplication(), CategoryPicture.class).putExtra("catid", "20"));
		assertEquals(10, grid(pictures).getAdapter().getCount());
	}

	@Test
	public void newsModelPictureCategoryLoadsMoreWithoutGrid() throws Exception {
		CategoryPicture activity = open(CategoryPicture.class, category(CategoryPicture.class, "30", "35"));
		scrollToEnd(activity);
		// An idle event on a screen with no grid adapter neither loads a grid nor finishes the
		// activity.
		assertNull(grid(activity).getAdapter());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyAnswerIsNoData() throws Exception {
		CategoryListActivity1 activity = open(CategoryListActivity1.class,
				category(CategoryListActivity1.class, "99", "1"));
		// catid 99 answers with nothing: the adapter is set but empty, and 没有数据 is shown.
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list(activity)).getCount());
	}

	@Test
	public void rowOpensTheArticlePage() throws Exception {
		CategoryListActivity1 activity = open(CategoryListActivity1.class,
				category(CategoryListActivity1.class, "10", "1"));
		// Outer position 1 is the first data row, because the header takes position 0.
		list(activity).performItemClick(null, 1, 1);
		CommonDetailsActivity article = next(activity, CommonDetailsActivity.class);
		MCResource res = MCResource.getInstance(article);
		assertEquals("杭州行业展会开幕", ((TextView) article.findViewById(res.getViewId("title_tv"))).getText());
		WebView page = (WebView) article.findViewById(res.getViewId("content"));
		// The article body is loaded from the server's page URL with the article id as query
		// parameter.
		assertEquals(server.url() + "page?id=1", shadowOf(page).getLastLoadedUrl());
		article.findViewById(res.getViewId("back")).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void pictureGridPagesAndRecordsHistoryOnce() throws Exception {
		CategoryPicture activity = open(CategoryPicture.class,
				category(CategoryPicture.class, "20", "3"));
		GridView grid = grid(activity);
		assertEquals(10, grid.getAdapter().getCount());

		scrollToEnd(activity);
		assertEquals(12, grid.getAdapter().getCount());

		grid.performItemClick(null, 1, 1);
		// Two clicks on the same picture must leave one history entry.
		grid.performItemClick(null, 1, 1);
		CommonDetailsActivity article = next(activity, CommonDetailsActivity.class);
		assertEquals("产品图2", ((TextView) article.findViewById(
				MCResource.getInstance(article).getViewId("title_tv"))).getText());
		History history = open(History.class, null);
		assertEquals(1, ((ListView) history.findViewById(
				MCResource.getInstance(history).getViewId("lv"))).getAdapter().getCount());
	}
}
