package com.evrorex.tp005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrorex.tp005.activity.CommonDetailsActivity;
import com.evrorex.tp005.bean.CommonListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ServerTest {

	@Test
	public void shareSendsTitleDescriptionUrlAndAppName() throws Exception {
		CommonListBean news = new CommonListBean();
		news.setId("1");
		news.setTitle("杭州行业展会开幕");
		news.setDescription("杭州举办第1届行业展会");
		news.setModelid("1");
		CommonDetailsActivity page = open(CommonDetailsActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), CommonDetailsActivity.class).putExtra("news", news));
		page.goShare(null);

		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		for (String part : new String[] { "杭州行业展会开幕", "杭州举办第1届行业展会",
				server.url() + "page?id=1", Constant.appName }) {
			assertTrue(text, text.contains(part));
		}
	}
}
