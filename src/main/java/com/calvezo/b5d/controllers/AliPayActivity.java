/*
 * Runs one Alipay payment per launch, handing the blocking pay call to a worker thread and its raw
 * answer back to the UI thread.
 */
package com.calvezo.b5d.controllers;

import android.os.Bundle;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.PayResult;

/**
 * Pays the signed order string through Alipay and returns RESULT_OK (with resultStatus) only when
 * the payment succeeded. An empty string (cash on delivery) returns at once.
 */
public class AliPayActivity extends YCBaseFragmentActivity {

	String signedPayString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// signedPayString must already be set from bindParam here; if it is null or empty the
		// activity finishes without calling setResult.
		if (signedPayString == null || "".equals(signedPayString)) {
			finish();
			return;
		}
		// PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
		// onPayResult shows a toast and finishes, so it is posted back to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String raw = new PayTask(AliPayActivity.this).pay(signedPayString);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onPayResult(raw);
					}
				});
			}
		}).start();
	}

	@Override
	protected void bindParam(Bundle bundle) {
		signedPayString = bundle.getString("signed_pay_string");
	}

	void onPayResult(String raw) {
		PayResult payResult = new PayResult(raw);
		payResult.parseResult();
		Toast.makeText(this, payResult.getResultStatus(), Toast.LENGTH_SHORT).show();
		// The parsed status text is toasted whatever it is; on success the caller gets it back as
		// "resultStatus" on the launch intent.
		if (payResult.getResultStatus().endsWith("(9000)")) {
			setResult(RESULT_OK, getIntent().putExtra("resultStatus", payResult.getResultStatus()));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
