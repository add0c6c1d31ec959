/*
 * Receives ShareSDK's QQ authorization result and passes each outcome to the UI thread with
 * runOnUiThread, as a cancel, success or error task. Each task reads this listener's fragment and
 * progress dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class QQLoginListener implements PlatformActionListener {
	final ProgressDialog progressDialog;
	final LoginActivity.LoginFragment fragment;

	QQLoginListener(LoginActivity.LoginFragment fragment, ProgressDialog progressDialog) {
		super();
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		fragment.getActivity().runOnUiThread(new QQLoginCancelTask(this));
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
		// The returned data is only logged; the success task reads the account from the QQ
		// platform's database.
		Log.e("QQ登录返回的数据", hashmap.toString());
		fragment.getActivity().runOnUiThread(new QQLoginSuccessTask(this));
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		fragment.getActivity().runOnUiThread(new QQLoginErrorTask(this));
	}
}
