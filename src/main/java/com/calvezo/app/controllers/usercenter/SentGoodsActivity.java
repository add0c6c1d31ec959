/*
 * Collects a courier company and a waybill number for the id passed in, then submits them with
 * orderSend. The company field is driven by CourierCompanyTouchListener, and the scan button's
 * result fills the waybill through onActivityResult. bindCourierCompanyList requests the company
 * names and hands this activity and a progress dialog to ExpressListCallback.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIOrderRequest;
import com.calvezo.b5d.service.APIPublicRequest;
import com.calvezo.b5d.utils.SystemUtil;

/**
 * Ships a task's goods: courier company, waybill (typed or scanned), then ApiOrder/orderSend.
 */
public class SentGoodsActivity extends YCBaseFragmentActivity {
	TextView expressCompanyInput;
	private EditText waybillInput;
	private String id;

	@Override
	protected void bindParam(Bundle bundle) {
		// Id of the task whose goods are shipped; it is null if the bundle lacks it.
		id = bundle.getString("id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sent_goods);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		expressCompanyInput = (TextView) findViewById(R.id.tvExpressCompanySentGoods);
		expressCompanyInput.setOnTouchListener(new CourierCompanyTouchListener(this));
		waybillInput = (EditText) findViewById(R.id.edtWaybillSentGoods);
		findViewById(R.id.btnScanSentGoods).setOnClickListener(new ScanCodeClickListener(this));
		findViewById(R.id.btnSubmitSentGoods).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both inputs are sent as typed, with no local check for empty text; the callback
				// gets this activity and a fresh progress dialog.
				APIOrderRequest.orderSend(mContext, id, expressCompanyInput.getText().toString(), waybillInput.getText().toString(),
						new SentGoodsResultCallback(SentGoodsActivity.this, SystemUtil.showHUD(mContext)));
			}
		});
	}

	final void bindCourierCompanyList() {
		APIPublicRequest.getExpressName(mContext, new ExpressListCallback(this, SystemUtil.showHUD(mContext)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner's answer (request 1028): the decoded waybill number.
		if (requestCode == Constants.RequestCode.SentGoods && resultCode == RESULT_OK) {
			// On RESULT_OK the result intent must carry extras; the "result" text replaces
			// whatever was typed.
			waybillInput.setText(data.getExtras().getString("result"));
		}
	}
}
