/*
 * Rebuilds the courier company list on SentGoodsActivity each time a touch starts on the view.
 * Returning false leaves the event unconsumed, so the view's own touch and click handling still
 * runs.
 */
package com.calvezo.app.controllers.usercenter;

import android.view.MotionEvent;
import android.view.View;

class CourierCompanyTouchListener implements View.OnTouchListener {
    final SentGoodsActivity activity;

    CourierCompanyTouchListener(SentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.bindCourierCompanyList();
                break;
        }
        return false;
    }
}
