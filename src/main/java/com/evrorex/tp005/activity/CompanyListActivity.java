/*
 * Lists the companies for the area given in extra "area" and shows that area as the title.
 * processLogic requests "area_join_userlist" tagged "list", and onFinish parses the JSON array
 * answer into CompanyBean objects for a CompanyAdapter. Tapping a row opens CompanyDetailActivity
 * with the chosen bean as extra "company".
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.CompanyAdapter;
import com.evrorex.tp005.bean.CompanyBean;
import com.evrorex.tp005.network.HttpFactory;

import java.util.List;

public class CompanyListActivity extends BaseActivity {
	
	private MCResource res;
	private ListView lv_company;
	/**
	 * Stays "" when the activity starts without extras. It becomes null if extras exist but lack
	 * "area".
	 */
	private String area = "";
	private TextView titleTV;
	private List<CompanyBean> mList;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_companylist"));
	}

	@Override
	protected void initView() {
		lv_company = (ListView)findViewById(res.getViewId("lv_company"));
		titleTV = (TextView)findViewById(res.getViewId("titleTV"));
		Bundle bundle = getIntent().getExtras(); 
		if (bundle != null) {
			area = bundle.getString("area");
			titleTV.setText(area);
		}
	}

	@Override
	protected void setOnClickListener() {
		lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.setClass(CompanyListActivity.this, CompanyDetailActivity.class);
				// Rows exist only after mList is parsed, and the adapter holds the same list, so
				// the position indexes it directly.
				i.putExtra("company", mList.get(position));  
				startActivity(i);
			}
		});

	}

	@Override
	protected void processLogic() {
		request = HttpFactory.getAreaJoinList(this, this, "area_join_userlist", area, "list");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		// Answers of six characters or fewer are skipped and the list stays empty. Longer answers
		// are parsed as a JSON array of CompanyBean.
		if (success && respond.length() > 6) {
			mList = JSON.parseArray(respond, CompanyBean.class);
			CompanyAdapter mCompanyAdapter = new CompanyAdapter(this, mList, false);
			lv_company.setAdapter(mCompanyAdapter);
		}
	}

	public void goBack(View v) {
		finish();
	}
}
