/*
 * Requests an SMS login code for the phone typed in the login dialog, then locks the send button
 * for a 60-second countdown. The request carries the phone, a timestamp in whole seconds and an
 * MD5 token built from the app token and that timestamp, and is sent through the fragment's
 * sendSmsCode.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsCodeClickListener implements View.OnClickListener {
    final PhoneLoginDialogClickListener dialogListener;

    SendSmsCodeClickListener(PhoneLoginDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        String phone = this.dialogListener.fragment.mobileEdit.getText().toString();
        // Same 11-character rule as DialogLoginClickListener; a failed check only shows
        // error_phone and leaves the button unchanged.
        if (!"".equals(phone) && phone.length() == 11) {
            String appToken = Constants.App.APP_TOKEN;
            // Dividing milliseconds by 1000 gives whole seconds, e.g. 12345678 ms becomes "12345";
            // this one string is both hashed and sent, so the server can rebuild the same token
            // from it.
            String timestamp = (System.currentTimeMillis() / 1000) + "";
            String token = StringUtil.getMD5(appToken + timestamp);
            JSONObject params = new JSONObject();
            try {
                params.put("mobile", phone);
                params.put("token", token);
                params.put("timestamp", timestamp);
                this.dialogListener.fragment.sendSmsCode(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These lines run after the catch, so the button is disabled and the countdown set to
            // 60 even if building params failed.
            this.dialogListener.fragment.submitButton.setEnabled(false);
            this.dialogListener.fragment.submitButton.setText("60秒后可重新获取");
            // The countdown goes back to 0 only when PhoneLoginDialogClickListener builds a new
            // dialog.
            this.dialogListener.fragment.countdown = 60;
            return;
        }
        SystemUtil.showToast(this.dialogListener.fragment.mContext, R.string.error_phone);
    }
}
