/*
 * Checks the share action on the article details page. article() opens CommonDetailsActivity for
 * article "1" against the test server, and open() waits until the page has no request running.
 * Each test then calls goShare and reads the activity that the page started next. A chooser
 * wrapping an ACTION_SEND intent counts as shared, and no started activity counts as nothing
 * shared.
 */
package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrorex.tp005.activity.CommonDetailsActivity;
import com.evrorex.tp005.bean.CommonListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ServerTest {

	/**
	 * The bean passed as the "news" extra carries id "1" and modelid "1", so the page asks the
	 * server for article "1".
	 */
	private static CommonDetailsActivity article() throws Exception {
		CommonListBean news = new CommonListBean();
		news.setId("1");
		news.setTitle("杭州行业展会开幕");
		news.setDescription("杭州举办第1届行业展会");
		news.setModelid("1");
		return open(CommonDetailsActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), CommonDetailsActivity.class).putExtra("news", news));
	}

	@Test
	public void shareSendsTitleDescriptionUrlAndAppName() throws Exception {
		CommonDetailsActivity page = article();
		page.goShare(null);

		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// For id 1 the server's article_show answer puts the page link at its own base URL plus
		// "page?id=1", so the shared text must carry that exact link.
		for (String part : new String[] { "杭州行业展会开幕", "杭州举办第1届行业展会",
				server.url() + "page?id=1", Constant.appName }) {
			assertTrue(text, text.contains(part));
		}
	}

	@Test
	public void nothingIsSharedWithoutTheArticle() throws Exception {
		// With the server stopped before the page opens, the article request fails, so the page
		// has no article to share.
		server.stop();
		CommonDetailsActivity failed = article();
		failed.goShare(null);
		assertNull(shadowOf(failed).getNextStartedActivity());

		// This creates a new server and points Constant.SERVER_URL at it again, so the @After
		// method stops this second server.
		startServer();
		Constant.SERVER_URL = server.url() + "page"; // answers with an HTML page, not the article
		CommonDetailsActivity notJson = article();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonDetailsActivity")) {
			assertNotNull("a null log message crashes the page", item.msg);
		}
		notJson.goShare(null);
		assertNull(shadowOf(notJson).getNextStartedActivity());
	}
}
