/*
 * Passes ShareSDK's WeChat authorization outcomes to the UI thread as cancel, success or error
 * tasks. Unlike the QQ and Weibo listeners, it holds no dialog; its tasks use the fragment's
 * wechatProgressDialog.
 */
package com.calvezo.app.controllers.usercenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeixinLoginListener implements PlatformActionListener {
	final LoginActivity.LoginFragment fragment;

	WeixinLoginListener(LoginActivity.LoginFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		fragment.getActivity().runOnUiThread(new WeixinLoginCancelTask(this));
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
		fragment.getActivity().runOnUiThread(new WeixinLoginSuccessTask(this));
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		fragment.getActivity().runOnUiThread(new WeixinLoginErrorTask(this));
	}
}
