package com.calvezo.b5d.controllers.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.GoodsClassifyItem;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the category response into a single-choice dialog; choosing an item writes its name and id
 * back to the filter activity.
 */
class CategoryListCallback implements ICHttpManager.HttpServiceRequestCallBack
{
    final CategoryButtonClickListener parent;
    final ProgressDialog dialog;

    CategoryListCallback( CategoryButtonClickListener parent, ProgressDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onSuccess(Object obj, Object data)
    {
        // Dismissed first, so the HUD goes away even when no picker follows.
        dialog.dismiss();
        if (!data.equals(""))
        {
            JSONArray array = ((JSONObject)data).optJSONArray("categories");
            List classifyList = (List)(new Gson()).fromJson(array.toString(), (new GoodsClassifyTypeToken(this)).getType());
            // An empty category list shows no dialog at all.
            if (classifyList.size() > 0)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(parent.activity.mContext);
                builder1.setTitle(parent.activity.getString(
                        R.string.text_classify_choose));
                // Names are added in list order, so dialog index j is also the classifyList index
                // the item listener reads.
                List list = new ArrayList();
                int j = 0;
                do
                {
                    // Once every name is collected, the dialog is built and shown, and the method
                    // returns.
                    if (j >= classifyList.size())
                    {
                        String[] list1 = new String[list.size()];
                        list.toArray(list1);
                        DialogInterface.OnClickListener listClickListener = new CategoryItemClickListener(this, classifyList);
                        builder1.setItems(list1, listClickListener).setNegativeButton(parent.activity.getString(
                                R.string.button_cancel),new CancelDialogListener(this));
                        builder1.show();
                        return;
                    }
                    list.add(((GoodsClassifyItem)classifyList.get(j)).getCategory_name());
                    j++;
                } while (true);
            }
        }
    }

    public void onFailure(Object obj, Object data)
    {
        dialog.dismiss();
        SystemUtil.showFailureDialog(parent.activity.mContext, data);
    }
}
