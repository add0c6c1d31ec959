/*
 * Turns the countries-and-areas reply into a country picker on the search screen. Gson parses the
 * areas array into AreaItem objects, and their country names fill the rows in list order.
 * CountrySelectListener gets the same list, so a row index maps back to its item. A failed request
 * shows a failure dialog on the search activity.
 */
package com.calvezo.b5d.controllers.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.AreaItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CountryListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final CountryListClickListener listener;
    final ProgressDialog dialog;
    CountryListCallback(CountryListClickListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    //请求接口成功方法
    @Override
    public void onSuccess(Object tag,Object response) {
        dialog.dismiss();
        // An empty-string reply shows nothing: no picker and no failure dialog.
        if (!response.equals("")) {
            JSONObject jsonObject = (JSONObject)response;
            JSONArray areas = jsonObject.optJSONArray("areas");
            // Each AreaItem becomes one row, so an entry that repeats in the array also appears
            // twice in the picker.
            List<AreaItem> items = new Gson().fromJson(areas.toString(), new CountryTypeToken(CountryListCallback.this).getType());
            // An empty areas array shows no dialog.
            if (items.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity.mContext);
                builder.setTitle(listener.activity.getString(R.string.text_country_choose));
                List<String> names = new ArrayList<String>();
                for (int i=0;i<items.size();i++) {
                    names.add(items.get(i).getCountry_name());
                }
                String[] data = new String[names.size()];
                names.toArray(data);
                builder.setItems(data,  new CountrySelectListener(CountryListCallback.this, items))
                        .setNegativeButton(listener.activity.getString(R.string.button_cancel), new CountryCancelListener(CountryListCallback.this));
                builder.show();
            }
        }
    }

    //请求接口失败方法
    @Override
    public void onFailure(Object tag,Object data)
    {
        // The dialog is dismissed before the failure is shown, just as on success.
        dialog.dismiss();
        SystemUtil.showFailureDialog(listener.activity.mContext, data);
    }
}
