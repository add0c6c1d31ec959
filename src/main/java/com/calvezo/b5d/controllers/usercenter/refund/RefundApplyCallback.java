/*
 * Handles the server reply to a refund application sent by RefundActivity. Both outcomes dismiss
 * the progress dialog. Success shows a toast, returns RESULT_OK to the caller and closes the
 * screen, while failure shows the error and leaves the form open for another try.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvezo.b5d.R;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

// 申请退货（退款）回调
class RefundApplyCallback implements ICHttpManager.HttpServiceRequestCallBack {
	final RefundActivity activity;
	final ProgressDialog dialog;

	RefundApplyCallback(RefundActivity activity,
			ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object tag, Object data) {
		dialog.dismiss();
		Toast.makeText(activity.mContext, activity.getString(R.string.refund_success), Toast.LENGTH_LONG).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(Object tag, Object data) {
		dialog.dismiss();
		SystemUtil.showFailureDialog(activity.mContext, data);
	}
}
