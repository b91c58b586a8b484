/*
 * Detail screen for one company. setContentView and initView find the three text views, then
 * processLogic fills them from the CompanyBean passed in the intent, so the views must be found
 * before the bean is read.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CompanyBean;

public class CompanyDetailActivity extends BaseActivity {

	private MCResource res;
	private TextView name;
	private TextView address;
	private TextView tel;
	private CompanyBean bean;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_company"));
	}

	@Override
	protected void initView() {
		name = (TextView) findViewById(res.getViewId("tv_name"));
		address = (TextView) findViewById(res.getViewId("tv_address"));
		tel = (TextView) findViewById(res.getViewId("tv_tel"));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		// CompanyListActivity puts the tapped row's CompanyBean under "company".
		bean = (CompanyBean) getIntent().getSerializableExtra("company");

		name.setText(bean.getName());
		address.setText(bean.getAddress());
		tel.setText(bean.getTel());
	}

	/**
	 * Public and taking a View, the signature an android:onClick attribute needs; it only closes
	 * the screen.
	 */
	public void goBack(View v) {
		finish();
	}

}
