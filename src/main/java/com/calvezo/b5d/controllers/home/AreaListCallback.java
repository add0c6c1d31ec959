/*
 * Handles the reply to the country and area request started by AreaButtonClickListener. On success
 * it dismisses the HUD, parses the reply's "areas" array into AreaItem objects with Gson and, if
 * any came back, shows a dialog of their names. Picks go to AreaItemClickListener and cancel to
 * AreaCancelDialogListener. On failure it dismisses the HUD and shows a failure dialog.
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

class AreaListCallback implements ICHttpManager.HttpServiceRequestCallBack
{
    final AreaButtonClickListener parent;
    final ProgressDialog dialog;

    AreaListCallback( AreaButtonClickListener parent, ProgressDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onSuccess(Object tag, Object data)
    {
        dialog.dismiss();
        // An empty-string reply shows nothing; any other data is cast to JSONObject.
        if(!data.equals("")){
            JSONArray array = ((JSONObject)data).optJSONArray("areas");
            List areaList = (new Gson()).fromJson(array.toString(), (new FilterAreaTypeToken(this)).getType());
            // An empty list opens no dialog, so the user sees only the HUD close.
            if (areaList.size() > 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity.mContext);
                builder.setTitle(parent.activity.getString(
                        R.string.text_country_choose));
                // Names are built in areaList order, so a dialog index maps straight back to
                // areaList.
                List names = new ArrayList();
                for(int i = 0; i < areaList.size(); i++)
                    names.add(((AreaItem)areaList.get(i)).getCountry_name());

                String[] labels = new String[names.size()];
                names.toArray(labels);
                builder.setItems(labels, new AreaItemClickListener(this, areaList)).setNegativeButton(
                        parent.activity.getString(R.string.button_cancel), new AreaCancelDialogListener(this));
                builder.show();
            }
        }
    }

    public void onFailure(Object tag, Object data)
    {
        dialog.dismiss();
        SystemUtil.showFailureDialog(parent.activity.mContext, data);
    }
}
