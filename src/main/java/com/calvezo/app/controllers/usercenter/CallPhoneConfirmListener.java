package com.calvezo.app.controllers.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneConfirmListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener listener;

    CallPhoneConfirmListener(CallPhoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the dialer with the number shown on the about screen.
        listener.activity.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + listener.activity.phoneView.getText().toString())));
    }
}
