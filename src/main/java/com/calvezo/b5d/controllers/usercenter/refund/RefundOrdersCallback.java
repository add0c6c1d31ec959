/*
 * Turns one page of refund orders from the server into list rows for RefundOrdersFragment. On a
 * non-empty reply it clears items when loadedCount is 0 and advances loadedCount by the number of
 * refund orders. It then appends title, goods and sum rows for each order, refreshes the list and
 * sets the pull mode. Every outcome ends the pull-to-refresh animation.
 */
package com.calvezo.b5d.controllers.usercenter.refund;

import android.app.ProgressDialog;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.StringUtil;
import com.calvezo.b5d.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefundOrdersCallback implements ICHttpManager.HttpServiceRequestCallBack {
	final RefundOrdersActivity.RefundOrdersFragment fragment;
	final ProgressDialog dialog;

	RefundOrdersCallback(RefundOrdersActivity.RefundOrdersFragment fragment,
			ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object tag, Object data) {
		dialog.dismiss();
		if (data != null && !"".equals(data)) {
			fragment.pullRefreshList.setVisibility(View.VISIBLE);
			int totalCount = Integer.valueOf(((JSONObject)data).optString("total_count"));
			JSONArray refundOrders = ((JSONObject) data).optJSONArray("refund_orders");
			// A zero offset means a fresh load, so old rows are dropped before the new page is
			// added.
			if (fragment.loadedCount == 0)
				fragment.items.clear();
			// Counts refund orders rather than rows, matching the offset that loadOrders sends
			// next.
			fragment.loadedCount += refundOrders.length();
			for (int i = 0; i < refundOrders.length(); i++) {
				JSONObject obj = refundOrders.optJSONObject(i);
				JSONArray refundGoods = obj.optJSONArray("order_goods");
				try {
					JSONObject labelShopObj = new JSONObject();
					labelShopObj.put("itemType", "title");
					labelShopObj.put("refund_status_desc", obj.optString("refund_status_desc"));
					labelShopObj.put("orderObj", obj);
					labelShopObj.put("create_time", StringUtil.getStrTime(Long.valueOf(obj.optString("ready_time")).longValue()));
					fragment.items.add(labelShopObj);
					// Goods counts are summed for the sum row: goods with num "2" and "3" give one
					// title row, two goods rows and a sum row with num "5".
					int num = 0;
					for (int j = 0; j < refundGoods.length(); j++) {
						JSONObject goodObj = new JSONObject();
						num += Integer.valueOf(refundGoods.optJSONObject(j).optString("num"));
						goodObj.put("itemType", "order_goods");
						goodObj.put("goodObj", refundGoods.optJSONObject(j));
						goodObj.put("orderObj", obj);
						fragment.items.add(goodObj);
					}
					// 合计条目
					JSONObject sumObj = new JSONObject();
					sumObj.put("itemType", "sum");
					sumObj.put("num", String.valueOf(num));
					sumObj.put("refund_amount", obj.optString("refund_amount"));
					fragment.items.add(sumObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			fragment.showList();
			dialog.dismiss();
			// Pulling is turned off once every order is loaded. With total_count 25, pages of 10
			// and 10 leave BOTH on; the third page brings loadedCount to 25 and sets DISABLED,
			// which also stops pull-down.
			fragment.pullRefreshList.setMode(totalCount == fragment.loadedCount ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.BOTH);

			fragment.filterChanged = false;
		} else {
			// An empty reply hides the list and shows the failure dialog with whatever data came
			// back.
			fragment.pullRefreshList.setVisibility(View.GONE);
			SystemUtil.showFailureDialog(fragment.mContext, data);
		}
		fragment.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void onFailure(Object tag, Object data) {
		dialog.dismiss();
		SystemUtil.showFailureDialog(fragment.mContext, data);
		fragment.pullRefreshList.onRefreshComplete();
	}
}
