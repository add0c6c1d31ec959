/*
 * Shows one refund record read-only. onCreate parses the JSON string passed in the "orderObj"
 * extra, as sent by OrderItemClickListener, and sets the action bar title. Then showDetails looks
 * up six text views and fills them from that object.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailsActivity extends YCBaseFragmentActivity {
	private JSONObject orderObj;
	
	// textView
	private TextView refundNumView; // 退款编号
	private TextView refundStateView; // 退款状态
	private TextView refundTimeView; // 申请时间
	private TextView refundPriceView; // 退款金额
	private TextView refundReasonView; // 退款原因
	private TextView refundMemoView; // 备注
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_details);
		try {
			String orderInfo = getIntent().getStringExtra("orderObj");
			orderObj = new JSONObject(orderInfo);
			
			 Integer.valueOf(orderObj.optString("refund_type")).intValue();
			 
			 ActionBar actionBar = getActionBar();
			 if (actionBar != null) {
				 actionBar.setDisplayHomeAsUpEnabled(true);
				 actionBar.setTitle(getString(R.string.refund_info));
			 }
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		showDetails();
	}

	/**
	 * Must run after orderObj is parsed, since every field shown is read from it.
	 */
	private void showDetails() {
		// 初始化View
		refundNumView = (TextView)findViewById(R.id.tvRefundNumForInfo);
		refundStateView = (TextView)findViewById(R.id.tvRefundStateForInfo);
		refundTimeView = (TextView)findViewById(R.id.tvRefundTimeForInfo);
		refundPriceView = (TextView)findViewById(R.id.tvRefundPriceForInfo);
		refundReasonView = (TextView)findViewById(R.id.tvRefundWhyForInfo);
		refundMemoView = (TextView)findViewById(R.id.tvRefundSaidForInfo);
		
		// 初始化数据
		
		refundNumView.setText(orderObj.optString("refund_id")); // 退款编号
		refundStateView.setText(orderObj.optString("refund_status_desc")); // 退款状态
		// ready_time arrives as a numeric string; it is parsed to a long and formatted by
		// StringUtil.getStrTime, the same way the list's title rows format it.
		refundTimeView.setText(StringUtil.getStrTime(Long.valueOf(orderObj.optString("ready_time")).longValue()));
		// The amount is shown after the currency prefix taken from the rmb string resource.
		refundPriceView.setText(getString(R.string.rmb) + orderObj.optString("refund_amount"));
		refundReasonView.setText(orderObj.optString("refund_reason"));
		String refundMemo = orderObj.optString("refund_memo");
		// optString renders a JSON null as the text "null", so that text is treated like an empty
		// memo and the view keeps its layout text.
		if (refundMemo != null && !refundMemo.equals("") && !refundMemo.equals("null"))
			refundMemoView.setText(refundMemo);
	}

	@Override
	protected void bindParam(Bundle savedInstanceState) {
	}

}
