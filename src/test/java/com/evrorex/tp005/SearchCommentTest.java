/*
 * Robolectric tests for keyword search started from a category list and for reading and posting
 * comments on an article, run against the server from ServerTest. send types into a field, presses
 * a button, waits for the activity's request to finish, and returns the adapter of the screen's lv
 * list.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrorex.tp005.activity.CategoryListActivity1;
import com.evrorex.tp005.activity.CommentAcytivity;
import com.evrorex.tp005.activity.CommonDetailsActivity;
import com.evrorex.tp005.activity.SearchActivity;
import com.evrorex.tp005.bean.CommonListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchCommentTest extends ServerTest {

	private static ListAdapter send(BaseActivity activity, String text, String field, String button)
			throws Exception {
		MCResource res = MCResource.getInstance(activity);
		((EditText) activity.findViewById(res.getViewId(field))).setText(text);
		activity.findViewById(res.getViewId(button)).performClick();
		await(() -> !activity.is_requesting);
		// The returned adapter is read after the request ends, so its count is that answer's
		// result.
		return ((ListView) activity.findViewById(res.getViewId("lv"))).getAdapter();
	}

	@Test
	public void searchByKeywordAndOpenAResult() throws Exception {
		CategoryListActivity1 category = open(CategoryListActivity1.class, new Intent(
				RuntimeEnvironment.getApplication(), CategoryListActivity1.class)
				.putExtra("catid", "10").putExtra("modelid", "1"));
		// The search button on the category screen opens SearchActivity.
		category.findViewById(MCResource.getInstance(category).getViewId("search_ibt")).performClick();
		SearchActivity search = next(category, SearchActivity.class);

		// 政策 matches 4 entries and 展会 matches 8; row 1 of the 展会 results is the Suzhou exhibition
		// article.
		assertEquals(4, send(search, "政策", "et_keyword", "btn_search").getCount());
		assertEquals(8, send(search, "展会", "et_keyword", "btn_search").getCount());
		((ListView) search.findViewById(MCResource.getInstance(search).getViewId("lv")))
				.performItemClick(null, 1, 1);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(CommonDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("苏州行业展会开幕", ((CommonListBean) opened.getSerializableExtra("news")).getTitle());

		// A keyword with no matches gives an empty adapter and 没有数据.
		assertEquals(0, send(search, "无此词", "et_keyword", "btn_search").getCount());
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readAndPostComments() throws Exception {
		CommonListBean bean = new CommonListBean();
		bean.setId("1");
		bean.setModelid("1");
		CommonDetailsActivity article = open(CommonDetailsActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), CommonDetailsActivity.class).putExtra("news", bean));
		// goPinglun opens the comment screen for the article, which starts with two comments.
		article.goPinglun(null);
		CommentAcytivity comments = next(article, CommentAcytivity.class);
		ListView lv = (ListView) comments.findViewById(MCResource.getInstance(comments).getViewId("lv"));
		assertEquals(2, lv.getAdapter().getCount());

		send(comments, "好文章", "et_content", "btn_send");
		// The new comment appears only once the server has answered, hence the wait. It is stored
		// as the plain text at index 2.
		await(() -> lv.getAdapter().getCount() == 3);
		assertEquals("好文章", lv.getAdapter().getItem(2));

		// Whitespace-only content is refused with a toast before any request starts, so
		// is_requesting stays false.
		send(comments, "  ", "et_content", "btn_send");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(comments.is_requesting);
	}
}
