package com.calvezo.app.controllers.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

/**
 * Releases a task: pick a reason (the last one is typed), then ApiBuyer/releaseTask.
 */
public class MyTaskCancelReasonActivity extends YCBaseFragmentActivity {
	/** Row of the cancel_reason array, -1 until one is picked. */
	int selectedReason = -1;
	TextView reasonView;
	View otherLayout;
	private EditText otherInput;
	private String orderID;

	@Override
	protected void bindParam(Bundle bundle) {
		orderID = bundle.getString("orderID");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task_cancel_reason);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		reasonView = (TextView) findViewById(R.id.tvReasonCancelTask);
		reasonView.setOnClickListener(new CancelReasonClickListener(this));
		otherLayout = findViewById(R.id.lyOtherCancelTask);
		otherInput = (EditText) findViewById(R.id.edtOtherCancelTask);
		findViewById(R.id.btnSubmitCancelTask).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedReason == -1) {
					SystemUtil.showToast(mContext, R.string.text_choose_cancel_reason);
					return;
				}
				String reason = (selectedReason == 3 ? otherInput.getText() : reasonView.getText()).toString();
				APIBuyerRequest.releaseTask(mContext, orderID, reason, new CancelTaskCallback(MyTaskCancelReasonActivity.this, SystemUtil.showHUD(mContext)));
			}
		});
	}
}
