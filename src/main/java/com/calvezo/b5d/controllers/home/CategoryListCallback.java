/*
 * One class serves two callers. Each constructor fills exactly one of listener or parent and sets
 * the other to null. That choice later decides where the host activity comes from and which row
 * handler the picker gets. The flow is: reply arrives, the progress dialog is dismissed, Gson
 * parses the categories, and the name picker is shown.
 */
package com.calvezo.b5d.controllers.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;
import com.calvezo.b5d.models.GoodsClassifyItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the category list reply for search (listener) or the filter (parent), whichever built
 * it, by showing a picker of category names. A failed request shows a failure dialog instead.
 */
class CategoryListCallback implements ICHttpManager.HttpServiceRequestCallBack {
    /**
     * Set only by the search constructor. A non-null value here is what marks this callback as the
     * search form.
     */
    final CategoryListClickListener listener;
    final CategoryButtonClickListener parent;
    final ProgressDialog dialog;
    CategoryListCallback(CategoryListClickListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.parent = null;
        this.dialog = dialog;
    }

    CategoryListCallback( CategoryButtonClickListener parent, ProgressDialog dialog){
        this.listener = null;
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * Returns the activity of whichever caller built this callback, checking listener first.
     */
    private YCBaseFragmentActivity activity() {
        return listener != null ? listener.activity : parent.activity;
    }

    //请求接口成功方法
    @Override
    public void onSuccess(Object tag,Object response)
    {
        dialog.dismiss();
        // An empty-string reply shows nothing: no picker and no failure dialog.
        if (!response.equals("")) {
            JSONObject jsonObject = (JSONObject)response;
            JSONArray categories = jsonObject.optJSONArray("categories");
            // Gson parses the categories array into GoodsClassifyItem objects using the List type
            // recorded by CategoryListTypeToken.
            List<GoodsClassifyItem> items = new Gson().fromJson(categories.toString(), new CategoryListTypeToken(CategoryListCallback.this).getType());
            // An empty categories array shows no dialog.
            if (items.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity().mContext);
                builder.setTitle(activity().getString(R.string.text_classify_choose));
                List<String> names = new ArrayList<String>();
                for (int i=0;i<items.size();i++) {
                    names.add(items.get(i).getCategory_name());
                }
                String[] data = new String[names.size()];
                names.toArray(data);
                // The search form gets CategorySelectListener, which writes the choice into the
                // search screen. The filter form gets CategoryItemClickListener. Both receive the
                // parsed items, so a row index maps back to its item.
                builder.setItems(data,  listener != null ? new CategorySelectListener(CategoryListCallback.this, items)
                        : new CategoryItemClickListener(CategoryListCallback.this, items))
                        .setNegativeButton(activity().getString(R.string.button_cancel), new CategoryCancelListener(CategoryListCallback.this));
                builder.show();
            }
        }
    }

    //请求接口失败方法
    @Override
    public void onFailure(Object tag,Object data)
    {
        dialog.dismiss();
        // The failure dialog uses the context of whichever activity activity() picks, so it works
        // in both forms.
        SystemUtil.showFailureDialog(activity().mContext, data);
    }
}
