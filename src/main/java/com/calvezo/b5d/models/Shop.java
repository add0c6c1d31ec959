/*
 * Process-wide holder of the current shop's id, name, URL path and logo path. The fields are read
 * from Pref on the first getInstance and read again after saveShop writes a server reply into
 * Pref.
 */
package com.calvezo.b5d.models;

import android.content.Context;
import android.util.Log;

import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.Pref;

import org.json.JSONObject;

public class Shop {
	
	/**
	 * Built from Member.class, so shop logs carry Member's tag.
	 */
	private static String TAG = LogTagFactory.tagName( Member.class );
	
	private static Context mContext = null;
	
	private static Shop mInstance = null;
	
	// instance variables
    public int shopId = -1;
    public String shopName = null;
    public String shopURLPath = null;
    public String shopLogoPath = null;
    
    public static synchronized Shop getInstance( Context ctx ) {
    	if ( mInstance == null ) {
    		mContext = ctx;
    		mInstance = new Shop();
    		mInstance.initShop();
    	}
    	return mInstance;
	}
    
	private Shop initShop() {
        mInstance.shopId = Pref.getInt( "shop.Id", mContext );
        mInstance.shopName = Pref.getString( "shop.name", mContext );
        mInstance.shopURLPath = Pref.getString( "shop.url.path", mContext );
        mInstance.shopLogoPath = Pref.getString( "shop.logo.path", mContext );
        return mInstance;
	}
	
	public Shop saveShop( JSONObject ret ) {
		// A missing shop_id is stored as 0.
		Pref.saveInt( "shop.Id", ret.optInt( "shop_id", 0 ), mContext );
		Pref.saveString( "shop.name", ret.optString( "shop_name" ), mContext );
		// Appends url_name and a trailing slash to the fixed base; for example, url_name abc gives
		// the base followed by abc/, while a missing url_name gives the base followed by an extra
		// slash.
		Pref.saveString( "shop.url.path", "http://api.shopapp.example/" + ret.optString( "url_name" ) + "/", mContext );
		Pref.saveString( "shop.logo.path", ret.optString( "shoppic" ), mContext );
		return initShop();
	}

	/**
	 * Prints mInstance's fields rather than this; both are the same object when reached through
	 * getInstance.
	 */
	public void debugPrint() {
		Log.d( TAG, "shopId = " + mInstance.shopId );
		Log.d( TAG, "shopName = " + mInstance.shopName );
		Log.d( TAG, "shopURLPath = " + mInstance.shopURLPath );
		Log.d( TAG, "shopLogoPath = " + mInstance.shopLogoPath );
	}
}
