/*
 * Robolectric tests that page through the announcement list until the server has no more data,
 * open an announcement, and list companies by area or in full before opening one company's detail.
 * The tests run against the server from ServerTest. Views are found by id name through MCResource.
 * Paging is driven by calling the list's registered scroll listener directly, and each test waits
 * on the activity's is_requesting flag or on the adapter count.
 */
package com.evrorex.tp005;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.AnouncementDetail;
import com.evrorex.tp005.activity.AnouncementList;
import com.evrorex.tp005.activity.CompanyDetailActivity;
import com.evrorex.tp005.activity.CompanyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnouncementCompanyTest extends ServerTest {

	private static String text(View root, String id) {
		// When root is itself a TextView the id is ignored, which lets a row view that is a bare
		// TextView be read with a null id.
		View v = root instanceof TextView ? root : root.findViewById(MCResource.getInstance(root.getContext()).getViewId(id));
		return ((TextView) v).getText().toString();
	}

	private static ListView list(BaseActivity a, String id) {
		return (ListView) a.findViewById(MCResource.getInstance(a).getViewId(id));
	}

	/** Scrolls to the last row and stops there, as the user does to ask for the next page. */
	private static void scrollToEnd(ListView lv) {
		// ListView keeps its scroll listener in the private field mOnScrollListener, so reading it
		// by reflection reaches whatever listener the screen registered.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		int n = lv.getAdapter().getCount();
		// Reports the last five rows as visible, then an idle state; with n = 20 that is
		// onScroll(lv, 15, 5, 20).
		l.onScroll(lv, n - 5, 5, n);
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The company list for the area (null: no extras) and its rows' tv_name texts. */
	private static CompanyListActivity companies(String area, String names) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class);
		// A null area opens the screen with no intent, so it gets no extras at all.
		CompanyListActivity c = open(CompanyListActivity.class, area == null ? null : i.putExtra("area", area));
		ListView lv = list(c, "lv_company");
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < lv.getAdapter().getCount(); r++) {
			s.append(r == 0 ? "" : " ").append(text(lv.getAdapter().getView(r, null, lv), "tv_name"));
		}
		assertEquals(names, s.toString());
		// With no area the title falls back to 企业名录.
		assertEquals(area == null ? "企业名录" : area, text(c.getWindow().getDecorView(), "titleTV"));
		return c;
	}

	@Test
	public void announcementsPageUntilEmptyAndOpenDetail() throws Exception {
		AnouncementList a = open(AnouncementList.class, null);
		ListView lv = list(a, "lv");
		// The first page holds 20 rows and the second adds 5. The third request returns nothing,
		// so the toast appears and the count stays at 25.
		assertEquals(20, lv.getAdapter().getCount());
		scrollToEnd(lv);
		await(() -> lv.getAdapter().getCount() == 25);
		scrollToEnd(lv);
		await(() -> !a.is_requesting);
		assertTrue(ShadowToast.showedToast("暂无数据"));
		assertEquals(25, lv.getAdapter().getCount());

		// Position 21 is the 22nd row, which is why the detail shows 公告22.
		lv.performItemClick(null, 21, 21);
		AnouncementDetail d = next(a, AnouncementDetail.class);
		assertEquals("公告22", text(d.getWindow().getDecorView(), "tv_title"));
		assertEquals("第22号公告的内容", text(d.getWindow().getDecorView(), "tv_des"));
		d.goBack(null);
		assertTrue(d.isFinishing());
	}

	@Test
	public void idleAtBottomWhileLoadingSkipsNoPage() throws Exception {
		AnouncementList a = open(AnouncementList.class, null);
		ListView lv = list(a, "lv");
		scrollToEnd(lv);
		// The request object from the first scroll must survive a second idle event while it is
		// still running.
		Object page2 = a.request;
		scrollToEnd(lv);
		assertSame(page2, a.request);
		await(() -> !a.is_requesting);
		assertEquals(25, lv.getAdapter().getCount());
		assertEquals("公告25", text(lv.getAdapter().getView(24, null, lv), null));
		assertFalse(ShadowToast.showedToast("暂无数据"));
		scrollToEnd(lv); // the next page asked for is still page 3
		// The form holds page 3, so the ignored idle event did not move the page counter.
		assertTrue(ReflectionHelpers.<String>getField(a.request, "form").contains("&page=3&"));
		await(() -> !a.is_requesting);
	}

	@Test
	public void companiesByAreaOrAllAndTapOpensDetail() throws Exception {
		// 北京 has three companies and 上海 two, and the unfiltered list shows all five in that order;
		// position 3 is therefore 浦江纺织有限公司.
		companies("北京", "华星机械有限公司 京达电子厂 燕山建材公司");
		companies("上海", "浦江纺织有限公司 沪联物流公司");
		CompanyListActivity c = companies(null, "华星机械有限公司 京达电子厂 燕山建材公司 浦江纺织有限公司 沪联物流公司");
		list(c, "lv_company").performItemClick(null, 3, 3);
		View d = next(c, CompanyDetailActivity.class).getWindow().getDecorView();
		assertEquals("浦江纺织有限公司|上海市浦东新区世纪大道100号|021-61234567",
				text(d, "tv_name") + "|" + text(d, "tv_address") + "|" + text(d, "tv_tel"));
	}

	@Test
	public void areaWithoutCompaniesLeavesListWithoutAdapter() throws Exception {
		CompanyListActivity c = open(CompanyListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class).putExtra("area", "广州"));
		// An area with no companies leaves the list with no adapter, and it is not reported as a
		// network failure.
		assertNull(list(c, "lv_company").getAdapter());
		assertFalse(ShadowToast.showedToast("网络连接失败"));
	}
}
