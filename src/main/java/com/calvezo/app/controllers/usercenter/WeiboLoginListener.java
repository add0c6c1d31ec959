/*
 * Receives ShareSDK's Sina Weibo authorization result and passes each outcome to the UI thread
 * with runOnUiThread. Each outcome becomes a cancel, success or error task that reuses this
 * listener's fragment and progress dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeiboLoginListener implements PlatformActionListener {
	final ProgressDialog progressDialog;
	final LoginActivity.LoginFragment fragment;

	WeiboLoginListener(LoginActivity.LoginFragment fragment, ProgressDialog progressDialog) {
		super();
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		fragment.getActivity().runOnUiThread(new WeiboLoginCancelTask(this));
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
		// The platform data is only logged; the success task reads the account from
		// weiboPlatform's database.
		Log.e("微博登录的返回", hashmap.toString());
		fragment.getActivity().runOnUiThread(new WeiboLoginSuccessTask(this));
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		fragment.getActivity().runOnUiThread(new WeiboLoginErrorTask(this));
	}
}
