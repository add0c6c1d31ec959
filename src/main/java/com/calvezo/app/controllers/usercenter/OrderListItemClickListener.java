/*
 * Opens OrderInfoActivity when a list row whose root view has id cartItem is tapped. Rows with
 * other ids do nothing. The order id is read from the tag of the ivCartItem child, which the
 * adapter has to set to a String or the cast fails.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.R;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final  OrderListActivity.OrderListFragment fragment;

    OrderListItemClickListener(OrderListActivity.OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getId() == R.id.cartItem) {
            View itemView = view.findViewById(R.id.ivCartItem);
            String orderId = (String) itemView.getTag();
            Intent intent = new Intent(fragment.mContext, OrderInfoActivity.class);
            intent.putExtra("order_id", orderId);
            fragment.startActivity(intent);
        }
    }
}
