/*
 * Builds a fresh login dialog on each click and stores its phone field, code field and send-code
 * button on the fragment, where SendSmsCodeClickListener and DialogLoginClickListener read them.
 * Both listeners are created here and attached to the new views, so they only work after this
 * click has run.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.calvezo.b5d.R;

class PhoneLoginDialogClickListener implements View.OnClickListener {
    final LoginActivity.LoginFragment fragment;

    PhoneLoginDialogClickListener(LoginActivity.LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The new dialog replaces whatever the fragment held before; MobileLoginCallback dismisses
        // the one stored here.
        this.fragment.dialog = new Dialog(this.fragment.mContext);
        // It has to be requested before setContentView.
        this.fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.fragment.dialog.setContentView(R.layout.dialog_layout_login);
        this.fragment.mobileEdit = (EditText) this.fragment.dialog.findViewById(R.id.edtDialogPhone);
        this.fragment.codeEdit = (EditText) this.fragment.dialog.findViewById(R.id.edtDialogNum);
        this.fragment.submitButton = (Button) this.fragment.dialog.findViewById(R.id.btnGetYZCode);
        // Each time the dialog opens, countdown is reset to 0 and the button gets its get_yz_code
        // text back.
        this.fragment.countdown = 0;
        this.fragment.submitButton.setText(this.fragment.getString(R.string.get_yz_code));
        this.fragment.submitButton.setOnClickListener(new SendSmsCodeClickListener(this));
        this.fragment.dialog.findViewById(R.id.dialog_login).setOnClickListener(new DialogLoginClickListener(this));
        this.fragment.dialog.show();
    }
}
