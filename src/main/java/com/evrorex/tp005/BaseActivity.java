package com.evrorex.tp005;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.evrorex.tp005.network.HttpRequest;

/**
 * Every screen builds itself in four steps and is the listener of its own requests.
 */
public abstract class BaseActivity extends Activity implements HttpRequest.OnRequestListener {

	protected HttpRequest request;
	/** True from sending a request until its answer arrives. */
	protected boolean is_requesting = false;
	/** Whether a progress dialog shows while a request runs. */
	protected boolean is_alert_request_dialog = true;
	private ProgressDialog dialog;

	/**
	 * The order matters: the layout must be set before initView looks views up, listeners need
	 * those views, and processLogic runs last because the answers to its requests fill the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initView();
		setOnClickListener();
		processLogic();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed leaks its window, so it is
		// dismissed first.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void processLogic();

	public void alertToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestStart() {
		is_requesting = true;
		if (is_alert_request_dialog) {
			// One dialog is made on the first request and reused for every later one.
			if (dialog == null) {
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在加载...");
			}
			dialog.show();
		}
	}

	/**
	 * Subclasses call this first, so the dialog is closed and a failure toast is shown before
	 * their own handling.
	 */
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		is_requesting = false;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (!success) {
			alertToast("网络连接失败");
		}
	}
}
