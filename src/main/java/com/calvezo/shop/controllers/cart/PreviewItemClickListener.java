/*
 * Handles taps on OrderPreviewActivity's list according to the tag of the tapped row view, which
 * PreviewAdapter.getView sets. The payShip row opens a pay type chooser whose result
 * PayTypeDialogListener applies. A row whose String tag contains address opens
 * ManageAddressActivity in choose mode, and the chosen address returns through onActivityResult
 * with GoToAddressList. Untagged rows, such as the cart, comments and price rows, do nothing.
 */
package com.calvezo.shop.controllers.cart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.app.controllers.usercenter.ManageAddressActivity;
import com.calvezo.b5d.utils.SystemUtil;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    final OrderPreviewActivity activity;
    PreviewItemClickListener(OrderPreviewActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = view.getTag();
        if (object != null) {
            if (object.equals("payShip")) {
                View arrowView = view.findViewById(R.id.ivArrowOrderPreviewSend);
                // The chooser opens only while the row's arrow icon is visible, and getView leaves
                // that icon as inflated.
                if (arrowView.getVisibility() == View.VISIBLE) {
                    String[] payTypes = activity.getResources().getStringArray(R.array.choose_pay_type);
                    SystemUtil.showItemAlert(activity.mContext, "选择支付方式", payTypes, new PayTypeDialogListener(this), activity.getString(R.string.button_cancel), null, null, null);
                }
            } else if (object.getClass().getName().equals(String.class.getName()) && ((String) object).contains("address")) {
                Intent intent = new Intent(activity.mContext, ManageAddressActivity.class);
                intent.putExtra("isChoose", true);
                activity.startActivityForResult(intent, Constants.RequestCode.GoToAddressList);
            }
        }
    }
}
