/*
 * Checks the phone and SMS code typed into the login dialog and, if both pass, hands them to the
 * fragment's loginByMobile as a JSON object.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DialogLoginClickListener implements View.OnClickListener {
    final PhoneLoginDialogClickListener dialogListener;

    DialogLoginClickListener(PhoneLoginDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        // mobileEdit and codeEdit are the fields PhoneLoginDialogClickListener set when it built
        // the dialog.
        String phone = this.dialogListener.fragment.mobileEdit.getText().toString();
        String code = this.dialogListener.fragment.codeEdit.getText().toString();
        // A phone whose length is not exactly 11 characters is rejected; a 10-digit entry fails,
        // and an empty string fails the length test as well. The code is only checked for being
        // non-empty.
        if ("".equals(phone) || phone.length() != 11) {
            SystemUtil.showToast(this.dialogListener.fragment.mContext, R.string.error_phone);
        } else if ("".equals(code)) {
            SystemUtil.showToast(this.dialogListener.fragment.mContext, R.string.error_sms_code);
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("mobile", phone);
                params.put("sms_code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even if put threw, with whatever keys had been added by then.
            this.dialogListener.fragment.loginByMobile(params);
        }
    }
}
