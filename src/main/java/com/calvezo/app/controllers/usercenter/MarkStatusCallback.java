/*
 * Receives the reply to a mark-status request started by MarkStatusItemListener and reaches the
 * task goods fragment through that listener's owner chain. Both outcomes stop the pull-to-refresh
 * and close the progress dialog; only success reloads the list.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.ProgressDialog;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class MarkStatusCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final ProgressDialog dialog;
    final MarkStatusItemListener owner;
    MarkStatusCallback(MarkStatusItemListener owner, ProgressDialog dialog) {
        this.owner=owner;
        this.dialog=dialog;
    }

    public void onFailure(Object tag, Object data) {
        this.owner.owner.fragment.listView.onRefreshComplete();
        this.dialog.dismiss();
        SystemUtil.showFailureDialog(this.owner.owner.fragment.context, data);
    }

    public void onSuccess(Object tag, Object data) {
        this.owner.owner.fragment.listView.onRefreshComplete();
        this.dialog.dismiss();
        this.owner.owner.fragment.goodsList.clear();
        // Clearing the list and zeroing pageIndex before loadGoods makes the reload start from an
        // empty list at offset 0.
        this.owner.owner.fragment.pageIndex = 0;
        this.owner.owner.fragment.loadGoods();
    }
}
