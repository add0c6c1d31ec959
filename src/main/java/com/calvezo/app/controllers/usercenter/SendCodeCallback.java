/*
 * Handles the request that sends a verification code for the login fragment. Only failure is acted
 * on, with an error dialog; success does nothing here.
 */
package com.calvezo.app.controllers.usercenter;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class SendCodeCallback implements ICHttpManager.HttpServiceRequestCallBack {
	final LoginActivity.LoginFragment fragment;

	SendCodeCallback(LoginActivity.LoginFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Object tag, Object data) {
		SystemUtil.showFailureDialog(fragment.mContext, data);
	}

	@Override
	public void onSuccess(Object tag, Object data) {
	}
}
