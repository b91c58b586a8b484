/*
 * Shows one announcement passed in by the caller: the layout and views are looked up by name
 * through MCResource, then the serialized AnouncementBean under the "Anouncement" extra fills the
 * title and body text views. setContentView must run before initView, which needs res, and
 * initView before processLogic, which writes to those views.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.AnouncementBean;

public class AnouncementDetail extends BaseActivity {

	private MCResource res;
	private TextView title;
	private TextView time;
	private TextView des;
	private AnouncementBean bean;


	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_anouncementdetail"));
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(res.getViewId("tv_title"));
		time = (TextView) findViewById(res.getViewId("tv_time"));
		des = (TextView) findViewById(res.getViewId("tv_des"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		
		bean = (AnouncementBean)getIntent().getSerializableExtra("Anouncement");
		
		title.setText(bean.getTitle());
		des.setText(bean.getContent());
	}
	
	public void goBack(View v){
		finish();
	}

}
