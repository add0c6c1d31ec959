/*
 * Static wrappers for shopping cart calls on the shared ICHttpManager. Listing and price calls use
 * GET, while adding, updating and deleting use POST. Every call passes true as the flag and
 * returns its result through the callback. Cart ids travel as a single String under cart_ids, so
 * any joining of several ids is up to the caller.
 */
package com.calvezo.b5d.service;

import android.content.Context;
import android.content.Intent;

import com.calvezo.b5d.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APICartRequest {
    public static void carts(Context context,
                             ICHttpManager.HttpServiceRequestCallBack callBack) {
        ICHttpManager.getInstance(context).request("ApiCart/carts",
                ICHttpManager.HttpMethod.HTTP_METHOD_GET, true,
                null, callBack);
    }

    public static void addCart(Context context, Intent params,
                               ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonParams = null;

        try {
            jsonParams = new JSONObject();
            // A missing product_id or num extra in the Intent falls back to -1, which is sent as
            // is. For example, an Intent holding only num=3 sends product_id=-1 and num=3.
            jsonParams.put(Constants.ApiKey.product_id, params.getIntExtra(Constants.ApiKey.product_id, -1));
            jsonParams.put(Constants.ApiKey.num, params.getIntExtra(Constants.ApiKey.num, -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance(context).request(
                "ApiCart/addCart", ICHttpManager.HttpMethod.HTTP_METHOD_POST, true,
                jsonParams, callBack);
    }

    /**
     * Posts the caller's JSONObject unchanged, so the caller must fill in every key the endpoint
     * expects.
     */
    public static void updateCart(Context context, JSONObject params,
                                  ICHttpManager.HttpServiceRequestCallBack callBack) {
        ICHttpManager.getInstance(context).request(
                "ApiCart/updateCart", ICHttpManager.HttpMethod.HTTP_METHOD_POST, true,
                params, callBack);
    }

    public static void deleteCart(Context context, String cartIds,
                                  ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject params = null;

        try {
            params = new JSONObject();
            params.put("cart_ids", cartIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance(context).request(
                "ApiCart/deleteCart", ICHttpManager.HttpMethod.HTTP_METHOD_POST, true,
                params, callBack);
    }

    public static void cartPrice(Context context, String cartIds,
                                 ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Builds the same cart_ids params as deleteCart but sends them with GET instead of POST.
        JSONObject params = null;

        try {
            params = new JSONObject();
            params.put("cart_ids", cartIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance(context).request(
                "ApiCart/cartPrice", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true,
                params, callBack);
    }

}
