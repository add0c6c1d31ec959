/*
 * Handles a tap on an add-task control by sending the view's tag, as the only id in a list, to
 * APIBuyerRequest.addTask. A progress dialog stays up until AddTaskCallback dismisses it.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.ProgressDialog;
import android.view.View;

import com.calvezo.b5d.service.APIBuyerRequest;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

class AddTaskClickListener implements View.OnClickListener {

    final AntGoListMainFragment fragment;

    AddTaskClickListener(AntGoListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        List<String> list = new ArrayList<String>();
        // The view must carry a non-null tag, or toString throws here.
        list.add(view.getTag().toString());

        ProgressDialog dialog = SystemUtil.showProgress(fragment.mContext);

        APIBuyerRequest.addTask(fragment.mContext, list, new AddTaskCallback(this, dialog));
    }
}
