/*
 * Turns the category list reply into a picker dialog of category names for a fragment. Gson parses
 * the response's categories array into GoodsClassifyItem objects, and their names fill the dialog
 * rows in list order. The parsed list also goes to CategoriesItemClickListener, so a row index
 * maps back to its category. A failed request shows a failure dialog instead.
 */
package com.calvezo.b5d.controllers.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.models.GoodsClassifyItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoriesCallback implements ICHttpManager.HttpServiceRequestCallBack {
    final YCBaseFragment fragment;
    final ProgressDialog dialog;
    CategoriesCallback(YCBaseFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    //请求接口成功方法
    @Override
    public void onSuccess(Object tag,Object response)
    {
        dialog.dismiss();
        // An empty-string response means there is no data to show, so no picker and no failure
        // dialog appear.
        if (!response.equals("")) {
            JSONObject jsonObject = (JSONObject)response;
            JSONArray categories = jsonObject.optJSONArray("categories");
            // The type token carries List<GoodsClassifyItem>, so Gson builds typed items rather
            // than generic maps.
            List<GoodsClassifyItem> items = new Gson().fromJson(categories.toString(), new CategoriesTypeToken(CategoriesCallback.this).getType());
            // An empty categories array shows no dialog at all.
            if (items.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
                builder.setTitle(fragment.getString(R.string.text_classify));
                List<String> names = new ArrayList<String>();
                for (int i=0;i<items.size();i++) {
                    names.add(items.get(i).getCategory_name());
                }
                String[] data = new String[names.size()];
                names.toArray(data);
                builder.setItems(data,  new CategoriesItemClickListener(CategoriesCallback.this, items))
                        .setNegativeButton(fragment.getString(R.string.button_cancel), new CategoriesCancelListener(CategoriesCallback.this));
                builder.show();
            }
        }
    }

    //请求接口失败方法
    @Override
    public void onFailure(Object tag,Object data)
    {
        dialog.dismiss();
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
