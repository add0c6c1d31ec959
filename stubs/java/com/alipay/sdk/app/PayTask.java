// Stand-in for the Alipay SDK's pay call (billing, not served here). It answers unpaid, a user
// cancel (resultStatus 6001), unless a test's own call to setNextResultStatus says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String nextResultStatus = null;

	public PayTask(Activity activity) {
	}

	/** For tests: the status that the next pay call answers with. */
	public static synchronized void setNextResultStatus(String status) {
		nextResultStatus = status;
	}

	/**
	 * Returns at once, ignoring orderInfo; Alipay's pay blocks during payment.
	 */
	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextResultStatus != null ? nextResultStatus : "6001";
			nextResultStatus = null;
		}
		return "resultStatus={" + status + "};memo={};result={}";
	}
}
