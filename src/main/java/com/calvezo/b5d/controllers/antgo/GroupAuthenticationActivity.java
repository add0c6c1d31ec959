/*
 * Screen where the user enters or scans a group authentication code and submits it. The scan
 * button starts CaptureActivity through ScanClickListener with the GroupAuthentication request
 * code. onActivityResult strips the URL prefix from the scanned text and fills barCodeInput. The
 * confirm button goes to AddAuthClickListener, whose callback sets that same code as this
 * activity's result and finishes it on success.
 */
package com.calvezo.b5d.controllers.antgo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;

public class GroupAuthenticationActivity extends YCBaseFragmentActivity {
    EditText barCodeInput;
    private Button scanButton;
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_authentication);
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_group_authentication));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Views are bound after setContentView; the listener fields already exist because field
        // initializers run before onCreate.
        bindViews();
    }

    private void bindViews() {
        barCodeInput = (EditText)findViewById(R.id.etBarCodeForGroupAuthentication);

        scanButton = (Button)findViewById(R.id.btScanningCodeForGroupAuthentication);
        scanButton.setOnClickListener(scanClickListener);

        sureButton = (Button)findViewById(R.id.btSureForGroupAuthentication);
        sureButton.setOnClickListener(sureClickListener);
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {

    }

    // 调用扫码
    private View.OnClickListener scanClickListener = new ScanClickListener(this);

    private View.OnClickListener sureClickListener = new AddAuthClickListener(this);

    // 得到扫码结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same request code is what ScanClickListener launches with and what AddAuthCallback
        // returns to this activity's caller.
        if (requestCode == Constants.RequestCode.GroupAuthentication) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String resultContent = bundle.getString("result").replace("antbuy://travelAuth?code=", "");
                barCodeInput.setText(resultContent);
            }
        }
    }

}
