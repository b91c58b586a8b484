/*
 * Comment screen for one article. It reads commentid, catid and id from its intent, loads the list
 * on start and posts a new comment on send; both answers come back through onFinish, told apart by
 * the tags "list" and "add".
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论：文章的评论列表和发表评论
 */
public class CommentAcytivity extends BaseActivity {

	private MCResource res;
	private ListView lv;
	private EditText content;
	private Button send;
	private String commentid, catid, id;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_comment"));
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(res.getViewId("lv"));
		content = (EditText) findViewById(res.getViewId("et_content"));
		send = (Button) findViewById(res.getViewId("btn_send"));
		commentid = getIntent().getStringExtra("commentid");
		catid = getIntent().getStringExtra("catid");
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void setOnClickListener() {
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = content.getText().toString().trim();
				// The text is trimmed first, so input of only spaces also counts as empty and
				// sends nothing.
				if (text.length() == 0) {
					alertToast("评论内容不能为空");
					return;
				}
				request = HttpFactory.addComment(CommentAcytivity.this, CommentAcytivity.this,
						"comment_add", commentid, catid, id, text, "add");
				request.setDebug(true);
			}
		});
	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getComments(this, this, "comment_list", commentid, "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// The base call hides the progress dialog and shows the failure toast, so only successful
		// answers are handled here.
		super.onFinish(success, respond, threadName);
		if (success) {
			if ("list".equals(threadName)) {
				List<String> comments = new ArrayList<String>();
				// Answers of six characters or fewer, such as "null" or "[]", count as no
				// comments; the list then gets an adapter over an empty list, which clears older
				// rows.
				if (respond.length() > 6) {
					JSONArray array = JSON.parseArray(respond);
					for (int i = 0; i < array.size(); i++) {
						comments.add(array.getJSONObject(i).getString("content"));
					}
				} else {
					alertToast("暂无评论");
				}
				lv.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, comments));
			} else if ("add".equals(threadName)) {
				content.setText("");
				alertToast("评论成功");
				// Reloads the list through a fresh "list" request so the new comment appears.
				processLogic();
			}
		}
	}

	public void goBack(View v) {
		finish();
	}
}
