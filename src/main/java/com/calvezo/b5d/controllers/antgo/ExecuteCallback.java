/*
 * Handles the markets reply for ExecuteFragment. A reply with a markets array is parsed with Gson
 * into MarketItem objects and added to the fragment's marketItems. That list is then handed to a
 * new AuthorizationSuccessFragment, which replaces the view in R.id.executeFragment. An
 * Unauthorized failure brings back the authorization form, and other failures alert with the
 * detail text.
 */
package com.calvezo.b5d.controllers.antgo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.MarketItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExecuteCallback implements ICHttpManager.HttpServiceRequestCallBack {

    final ExecuteFragment fragment;
    final Dialog dialog;

    ExecuteCallback(ExecuteFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object tag, Object data) {

        // The authorization form is hidden on every success, including an empty response; only a
        // reply without the markets shows it again.
        fragment.executeLayout.setVisibility(View.GONE);

        // An empty reply only closes the dialog, leaving the form hidden and the fragment in
        // place.
        if (data.toString() == null || data.toString().equals("")) {
            dialog.dismiss();
        } else {
            JSONObject obj = (JSONObject) data;
            try {
                JSONArray jsonArray = obj.getJSONArray("markets");
                Gson gson = new Gson();
                List<MarketItem> items = gson.fromJson(
                        jsonArray.toString(),
                        new MarketItemTypeToken(this).getType()
                );
                // Items are added to whatever marketItems already holds, and that same list goes
                // into the bundle.
                fragment.marketItems.addAll(items);

                Fragment successFragment = new AuthorizationSuccessFragment();
                FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                Bundle b = new Bundle();
                // The cast needs the concrete type of marketItems to be Serializable, or it throws
                // ClassCastException.
                b.putSerializable("marketItemList", (Serializable) fragment.marketItems);
                successFragment.setArguments(b);
                ft.replace(R.id.executeFragment, successFragment);
                ft.commit();
                dialog.dismiss();
            } catch (JSONException e) {
                // A missing or non-array markets key lands here and shows the authorization form
                // again.
                e.printStackTrace();
                dialog.dismiss();
                fragment.executeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Object tag, Object data) {
        dialog.dismiss();

        if (data != null && ((JSONObject) data).optInt("code") == Constants.ErrCode.Unauthorized) {
            fragment.executeLayout.setVisibility(View.VISIBLE);
        } else {
            String msg = null;

            // With null data no detail is read, so the alert gets a null message.
            if (data != null) msg = ((JSONObject) data).optString("detail");

            SystemUtil.showAlert(fragment.mContext, fragment.getString(R.string.upload_error), msg);
        }
    }
}
