/*
 * Returns the result of a price request to CartPriceActivity and closes it. A non-empty response
 * sends total_price back with RESULT_OK, or an empty string if the key is absent. An empty
 * response finishes without setting a result. A failure also reports RESULT_OK, with the price set
 * to "0".
 */
package com.calvezo.shop.controllers.cart;

import android.app.Activity;
import android.content.Intent;

import com.calvezo.b5d.service.ICHttpManager;

import org.json.JSONObject;

class PriceResultCallback implements ICHttpManager.HttpServiceRequestCallBack{
    final CartPriceActivity activity;

    PriceResultCallback(CartPriceActivity activity){
        this.activity =activity;
    }

    @Override
    public void onSuccess(Object tag, Object data) {
        if(data!=null && !"".equals(data)){
            JSONObject object = (JSONObject) data;
            String price = object.optString("total_price");
            Intent intent = new Intent();
            intent.putExtra("price", price);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }
        else{
            activity.finish();
        }

    }

    @Override
    public void onFailure(Object tag, Object data) {
        Intent intent = new Intent();
        intent.putExtra("price","0");
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
