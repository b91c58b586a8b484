/*
 * Robolectric tests for the home screen, run against the server from ServerTest. One test builds a
 * text dump of the category tabs, the row titles and the button labels, prints it and compares it
 * whole. Others check that tapping a tab or a button starts the expected screen with the expected
 * extras, and that a stopped server ends in the network-error toast.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.activity.AnouncementList;
import com.evrorex.tp005.activity.CategoryListActivity1;
import com.evrorex.tp005.activity.CategoryPicture;
import com.evrorex.tp005.activity.MainActivity;
import com.evrorex.tp005.bean.ClassBean;
import com.evrorex.tp005.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

	/** The start: prints and checks what the home screen shows. */
	@Test
	public void homeScreen() throws Exception {
		// Opening the screen triggers the category and row requests that fill both adapters.
		MainActivity home = open(MainActivity.class, null);
		MCResource res = MCResource.getInstance(home);
		final HorizontalListView tabs = (HorizontalListView) home.findViewById(res.getViewId("top_lv"));
		final ListView rows = (ListView) home.findViewById(res.getViewId("main_lv"));
		assertNotNull(tabs.getAdapter());
		assertNotNull(rows.getAdapter());

		StringBuilder shown = new StringBuilder("categories:");
		ListAdapter categories = tabs.getAdapter();
		for (int i = 0; i < categories.getCount(); i++) {
			shown.append(' ').append(((ClassBean) categories.getItem(i)).getCatname());
		}
		shown.append("\nrows:");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Row titles are read through the template package's R class directly, not through
			// MCResource.
			TextView title = (TextView) rows.getAdapter().getView(i, null, rows)
					.findViewById(com.brinovio.templte.R.id.des1);
			shown.append(' ').append(title.getText());
		}
		shown.append("\nbuttons:");
		for (String id : new String[] { "btn_anouncement", "btn_collection", "btn_history",
				"btn_company", "btn_map", "btn_search" }) {
			shown.append(' ').append(((Button) home.findViewById(res.getViewId(id))).getText());
		}
		// Printed so the run shows what the screen held; the assertion below checks the same
		// string.
		System.out.println(shown);

		// 3 categories and 10 rows, as listed in the expected dump.
		assertEquals(3, categories.getCount());
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals("categories: 资讯 图片 新闻\nrows: 每日新闻1 每日新闻2 每日新闻3 每日新闻4 每日新闻5"
				+ " 每日新闻6 每日新闻7 每日新闻8 每日新闻9 每日新闻10\nbuttons: 公告 收藏 历史 企业 地图 搜索",
				shown.toString());
	}

	@Test
	public void categoriesAndButtonsOpenTheirScreens() throws Exception {
		MainActivity home = open(MainActivity.class, null);
		MCResource res = MCResource.getInstance(home);
		final HorizontalListView tabs = (HorizontalListView) home.findViewById(res.getViewId("top_lv"));
		assertNotNull(tabs.getAdapter());

		// Tab 0 (资讯) opens the list screen with catid 10, modelid 1 and its name as title; tab 1
		// (图片) opens the picture grid screen.
		tabs.performItemClick(null, 0, 0);
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(CategoryListActivity1.class.getName(), list.getComponent().getClassName());
		assertEquals("10", list.getStringExtra("catid"));
		assertEquals("1", list.getStringExtra("modelid"));
		assertEquals("资讯", list.getStringExtra("title"));
		tabs.performItemClick(null, 1, 1);
		assertEquals(CategoryPicture.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(res.getViewId("btn_anouncement")).performClick();
		assertEquals(AnouncementList.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverDownEndsInTheErrorToast() throws Exception {
		// The server is stopped before opening, so the home requests fail; the test waits until
		// any toast appears.
		server.stop();
		MainActivity home = open(MainActivity.class, null);
		await(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}
}
