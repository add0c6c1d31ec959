/*
 * Screen for applying for a refund on one order, whose id arrives in the "order_id" intent extra.
 * The reason spinner's listener copies the chosen text into the spinner's tag. The submit menu
 * action reads that tag and the memo, builds the request parameters and sends them. A progress
 * dialog is shown and RefundApplyCallback dismisses it, closing this screen on success.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIRefundRequest;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 处理订单(申请退货、申请退款)界面
public class RefundActivity extends YCBaseFragmentActivity{
	/**
	 * Package-visible so SpinnerSelectionListener can store the selected reason text in its tag.
	 */
	Spinner reasonSpinner;
	
	private String orderId;
	private EditText memoEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// initViews must run first: initListeners attaches to reasonSpinner, which is only
		// assigned in initViews.
		initViews();
		initListeners();
	}
	
	private void initListeners() {
		reasonSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
	}

	private void initViews() {
		orderId = getIntent().getStringExtra("order_id");
		reasonSpinner = (Spinner) findViewById(R.id.spinner_after_sales);
		memoEdit = (EditText) findViewById(R.id.edtMemoAfterSales);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.after_sales, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_submit_after_sales) {
			String reason = (String) reasonSpinner.getTag();
			String memo = memoEdit.getText().toString();
			// The prompt entry counts as no choice: nothing is sent and the menu event is reported
			// as unhandled.
			if (reason.equals(getString(R.string.choose_refund))) {
				SystemUtil.showToast(mContext, R.string.choose_refund);
				return false;
			} else {
				JSONObject params = new JSONObject();
				try {
					params.put("order_id", orderId);
					// Every application sent from this screen uses the same refund type constant.
					params.put("refund_type", Constants.App.refund_type_one);
					params.put("refund_info", reason);
					// An empty memo is left out of the parameters entirely.
					if (!memo.equals("")) {
						params.put("refund_memo", memo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				submitRefund(params);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The dialog is handed to the callback, which dismisses it on both success and failure.
	 */
	private void submitRefund(JSONObject params) {
		ProgressDialog dialog = SystemUtil.showProgress(mContext);
		APIRefundRequest.refundApply(mContext, params, new RefundApplyCallback(this, dialog));
	}

	@Override
	protected void bindParam(Bundle savedInstanceState) {
	}
	

}
