/*
 * Declares getMessageTotal, whose empty body sends no request and invokes no callback.
 */
package com.calvezo.b5d.service;

import android.content.Context;

public class APIMessageRequest {
	public static void getMessageTotal(Context context,
			ICHttpManager.HttpServiceRequestCallBack callBack) {

	}
}
