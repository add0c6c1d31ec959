/*
 * Wraps the secondhand listing endpoints: listing by school, viewing one listing and its paged
 * comments, adding, editing and deleting listings, and posting or deleting comments. Reads are GET
 * with the flag false and writes are POST with the flag true, all through
 * ICHttpManager.getInstance(...).request, with results reaching the caller only through the
 * callback. Listings are addressed by info_id and comments by comment_id. Add and edit copy their
 * form fields out of an Intent's extras plus a JSON array of pictures.
 */
package com.calvezo.b5d.service;

import android.content.Context;
import android.content.Intent;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.models.School;
import com.calvezo.b5d.service.ICHttpManager.HttpMethod;
import com.calvezo.b5d.service.ICHttpManager.HttpServiceRequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APISecondhandRequest {
	
	/**
	 * The school id comes from the caller here, whereas addSeccondhand reads it from
	 * School.getInstance.
	 */
	public static void secondhandListBySchoolId(Context ctx, int schoolId,
												int pageIndex, HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/secondhandListBySchoolId";
		
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("school_id", schoolId);
			jsonData.put("page_index", pageIndex);
			jsonData.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonData, httpCallBack);		
	}
	
	/**
	 * Comments are paged by page_index with the fixed Constants.App.PageSize, the same way the
	 * listing query is paged.
	 */
	public static void comments(Context ctx, int infoId, int pageIndex, HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/commentsById";
		
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("info_id", infoId);
			jsonData.put("page_index", pageIndex);
			jsonData.put("page_size", Constants.App.PageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonData, httpCallBack);
	}
	
	public static void secondhandDetail(Context c, int infoId, HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/secondhandDetail";
		
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("info_id", infoId);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		ICHttpManager httpManager = ICHttpManager.getInstance(c);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_GET, false, jsonData, httpCallBack);
	}
	
	public static void editSeccondhand(Context c,
									   int infoId,
									   Intent data,
									   JSONArray picsArray,
									   HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/editSeccondhand";
		
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("info_id", infoId);
			// Any string extra missing from the Intent comes back as null, and put then leaves
			// that key out, so the field is simply absent from the request.
			jsonData.put("title", data.getStringExtra("title"));
			jsonData.put("content", data.getStringExtra("content"));
			// A missing price extra falls back to -1, which is sent as price -1 rather than
			// omitted. A NaN or infinite price makes put throw; the remaining fields, including
			// pics, are then skipped and the partial object is still sent.
			jsonData.put("price", data.getDoubleExtra("price", -1));
			jsonData.put("recency", data.getStringExtra("recency"));
			jsonData.put("contact", data.getStringExtra("contact"));
			jsonData.put("contact_info", data.getStringExtra("contact_info"));
			// picsArray is attached as a nested array; a null array leaves pics out.
			jsonData.put("pics", picsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager httpManager = ICHttpManager.getInstance(c);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallBack);
	}
	
	public static void addSeccondhand(Context c, int type,
									   Intent data,
									   JSONArray picsArray,
									   HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/addSeccondhand";
		
		JSONObject jsonData = null;
		
		try {
			jsonData = new JSONObject();
			// Adding takes school_id from School.getInstance and a type from the caller, whereas
			// editing identifies the listing by info_id alone.
			jsonData.put("school_id", School.getInstance(c).schoolId);
			jsonData.put("type", type);
			jsonData.put("title", data.getStringExtra("title"));
			jsonData.put("content", data.getStringExtra("content"));
			jsonData.put("price", data.getDoubleExtra("price", -1));
			jsonData.put("recency", data.getStringExtra("recency"));
			jsonData.put("contact", data.getStringExtra("contact"));
			jsonData.put("contact_info", data.getStringExtra("contact_info"));
			jsonData.put("pics", picsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(c);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallBack);
	}
	
	public static void deleteSecondhand(Context ctx, int infoId,
										HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/deleteSecondhand";
		
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("info_id", infoId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallBack);	
	}
	
	public static void comment(Context ctx, int infoId,
								String content,
								int replyToCommentId,
								HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/comment";
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("info_id", infoId);
			jsonData.put("content", content);
			// -1 表示不是回复其他评论
			if(-1 != replyToCommentId) {
				jsonData.put("reply_to_comment_id", replyToCommentId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallBack);
	}
	
	public static void deleteComment(Context ctx, int commentId,
			HttpServiceRequestCallBack httpCallBack) {
		String urlSuffix = "ApiSecondhand/deleteComment";
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			// Deletion needs only the comment id; the listing it belongs to is not sent.
			jsonData.put("comment_id", commentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ICHttpManager httpManager = ICHttpManager.getInstance(ctx);
		httpManager.request(urlSuffix, HttpMethod.HTTP_METHOD_POST, true, jsonData, httpCallBack);
	}
	
}
