/*
 * Robolectric tests for the favourites store and the browsing history. Articles are opened from a
 * CommonListBean passed as the news extra, and they are collected through the title bar's right
 * button. The tests then check the Collection and History lists and the toasts shown when either
 * store is empty or unreadable.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evrorex.tp005.activity.Collection;
import com.evrorex.tp005.activity.CommonDetailsActivity;
import com.evrorex.tp005.activity.History;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.util.AddToCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CollectionHistoryTest extends ServerTest {

	/**
	 * Every article uses modelid 1, and its title is 文章 followed by the id.
	 */
	private static CommonDetailsActivity article(String id) throws Exception {
		CommonListBean bean = new CommonListBean();
		bean.setId(id);
		bean.setModelid("1");
		bean.setTitle("文章" + id);
		return open(CommonDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CommonDetailsActivity.class).putExtra("news", bean));
	}

	private static void collect(CommonDetailsActivity article, String toast) {
		// Presses the article's title-bar right button and checks the toast it leaves.
		article.findViewById(MCResource.getInstance(article).getViewId("ivTitleBtnRigh")).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static ListView list(BaseActivity activity) {
		return (ListView) activity.findViewById(MCResource.getInstance(activity).getViewId("lv"));
	}

	@Test
	public void collectListOpenAndClear() throws Exception {
		collect(article("1"), "加入成功");
		CommonDetailsActivity second = article("2");
		collect(second, "加入成功");
		// A second collect of the same article is refused, so the collection holds two entries and
		// not three.
		collect(second, "您已经收藏过 了");

		Collection collection = open(Collection.class, null);
		assertEquals(2, list(collection).getAdapter().getCount());
		list(collection).performItemClick(null, 1, 1);
		Intent opened = shadowOf(collection).getNextStartedActivity();
		assertEquals(CommonDetailsActivity.class.getName(), opened.getComponent().getClassName());
		// Row 1 is the second article collected, so the started screen gets the bean with id 2.
		assertEquals("2", ((CommonListBean) opened.getSerializableExtra("news")).getId());

		// clearAll empties the shown list and the saved store, which is why a freshly opened
		// Collection then reports it is empty.
		collection.clearAll(null);
		assertEquals(0, list(collection).getAdapter().getCount());
		open(Collection.class, null);
		assertEquals("暂时没有收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableStoreIsReplacedOnTheFirstCollect() throws Exception {
		// Stores a value under collectlist that cannot be read as a collection, and clears
		// AddToCollection's cached instance so the next use reads the store again.
		IApplication.getInstance().saveValue("collectlist", "abcd");
		ReflectionHelpers.setStaticField(AddToCollection.class, "instance", null);
		collect(article("1"), "加入成功");
		// The first collect replaces the unreadable value with a one-entry collection.
		assertEquals(1, list(open(Collection.class, null)).getAdapter().getCount());
	}

	@Test
	public void emptyStoresSayNothingIsThere() throws Exception {
		open(Collection.class, null);
		assertEquals("暂时没有收藏", ShadowToast.getTextOfLatestToast());
		open(History.class, null);
		assertEquals("还没有浏览过任何商品!", ShadowToast.getTextOfLatestToast());
	}
}
