/*
 * Closes the progress dialog opened by AddTaskClickListener. On success it reloads the fragment's
 * waiting-task list from the start; on failure it shows the server's error and ends any
 * pull-refresh animation.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

class AddTaskCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final AddTaskClickListener clickListener;
    final ProgressDialog dialog;

    AddTaskCallback(AddTaskClickListener clickListener, ProgressDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        dialog.dismiss();

        // pageIndex is reset before buildParams is called, in the same order the pull-down refresh
        // uses, so the reload starts from the beginning.
        clickListener.fragment.pageIndex = 0;
        clickListener.fragment.loadWaitingTasks(clickListener.fragment.buildParams(false));
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();

        SystemUtil.showFailureDialog(clickListener.fragment.mContext, data);
        SystemUtil.hidRefresh(clickListener.fragment.refreshListView);
    }
}
