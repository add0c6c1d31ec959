/*
 * Static wrappers that turn buyer task and authorization calls into requests on the shared
 * ICHttpManager instance. Each method builds a JSONObject from its arguments, or passes the
 * caller's object or null. It hands that object, an ApiBuyer endpoint path, the GET method, a true
 * flag and the caller's callback to ICHttpManager.request. No state is kept here, and results
 * reach the caller only through the callback, since every method returns void.
 */
package com.calvezo.b5d.service;

import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class APIBuyerRequest {
    /**
     * Forwards the caller's params unchanged, so the caller decides which filter keys are sent.
     */
    public static void waitingTaskList(Context context, JSONObject params, ICHttpManager.HttpServiceRequestCallBack callBack) {
        ICHttpManager.getInstance(context).request("ApiBuyer/waitingTaskList", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void authList(Context context, int pageIndex, int pageSize, ICHttpManager.HttpServiceRequestCallBack callBack) {
        // A JSONException from put is printed and swallowed. The object already exists by then, so
        // the request still goes out with whatever keys were added before the failure.
        JSONObject params = null;

        try {
            params = new JSONObject();
            // For example, pageIndex 2 and pageSize 20 send page_index=2 and page_size=20.
            params.put("page_index", pageIndex);
            params.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance(context).request("ApiBuyer/authList", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void addAuth(Context context, String authCode, ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject
                params = null;

        try {
            params = new JSONObject();
            // The code is sent exactly as passed, with no trimming or format check here.
            params.put("auth_code", authCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance(context).request("ApiBuyer/addAuth", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void taskListByOrder(Context context, int status, int pageIndex, int pageSize, ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject params = null;

        try {
            params = new JSONObject();
            // status is sent as an int here, while taskListByGoods takes it as a String.
            params.put("status", status);
            params.put("page_index", pageIndex);
            params.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance(context).request("ApiBuyer/taskListByOrder", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void taskListByGoods(Context context, int pageIndex, int pageSize, String status, ICHttpManager.HttpServiceRequestCallBack callBack) {

        JSONObject params = null;

        try {
            params = new JSONObject();
            params.put("page_index", pageIndex);
            params.put("page_size", pageSize);
            // status must not be null, since equals is called on it. An empty string leaves the
            // status key out, so status "" sends only page_index and page_size.
            if (!status.equals("")) {
                params.put("status", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance(context).request("ApiBuyer/taskListByGoods", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void addMarkStatus(Context context, String orderItemId, String markStatus, ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject
                params = null;

        try {
            params = new JSONObject();
            params.put("order_item_id", orderItemId);
            params.put("mark_status", markStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance(context).request("ApiBuyer/addMarkStatus", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void releaseTask(Context context, String orderId, String releaseReason, ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            // Both the order id and the free-text reason are sent as given, with no check for
            // empty values.
            params.put("order_id", orderId);
            params.put("release_reason", releaseReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance(context).request("ApiBuyer/releaseTask", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void addTask(Context context, List<String> orderIds, ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject params = null;

        try {
            params = new JSONObject();
            // The List is put as the order_ids value without conversion here, so its serialization
            // is left to JSONObject and ICHttpManager.
            params.put("order_ids", orderIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance(context).request("ApiBuyer/addTask", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, params, callBack);
    }

    public static void authCountryList(Context context, ICHttpManager.HttpServiceRequestCallBack callBack) {
        // No parameters are needed, so null is passed in place of a params object.
        ICHttpManager.getInstance(context).request(
                "ApiBuyer/authCountryList", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, null, callBack);
    }

    public static void getMarketOnRoute(Context context, ICHttpManager.HttpServiceRequestCallBack callBack) {
        ICHttpManager.getInstance(context).request(
                "ApiBuyer/getMarketOnRoute", ICHttpManager.HttpMethod.HTTP_METHOD_GET, true, null, callBack);
    }
}
