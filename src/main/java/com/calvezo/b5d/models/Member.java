/*
 * Process-wide holder of the logged-in member's fields, read from Pref on the first getInstance.
 * saveMemberInfo copies a server reply into Pref and reloads the fields, and removeMemberInfo
 * writes -1 or null to each key and reloads. The first Context given is kept for all later Pref
 * calls.
 */
package com.calvezo.b5d.models;

import android.content.Context;

import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.Pref;

import org.json.JSONObject;

public class Member {
	
	private static String TAG = LogTagFactory.tagName( Member.class );
	
	private static Context mContext = null;
	
	private static Member mInstance = null;
	
	// instance variables
    public int userId = -1;
    public int source = -1;
    
    public int createDate = -1;
    
    public String sessionId = null;
    public String username = null;
    public String password = null;
    
    public String nickname = null;
    public String head = null;
    
    public String qrCode = null;
    
    /**
     * Creates the single instance under the class lock. ctx is stored only on the first call, and
     * the contexts passed to later calls are ignored.
     */
    public static synchronized Member getInstance( Context ctx ) {
    	if ( mInstance == null ) {
    		mContext = ctx;
    		mInstance = new Member();
    		mInstance.initMember();
    	}
    	return mInstance;
	}
    
	/**
	 * Writes into mInstance, not this, reading userId from user.userId and every other field from
	 * a member.* key.
	 */
	private Member initMember() {
        mInstance.userId = Pref.getInt( "user.userId", mContext );
        mInstance.createDate = Pref.getInt( "member.createDate", mContext );
        mInstance.sessionId = Pref.getString( "member.sessionId", mContext );
        mInstance.username = Pref.getString( "member.username", mContext );
        mInstance.password = Pref.getString( "member.password", mContext );
        mInstance.qrCode = Pref.getString( "member.qrCode", mContext );
        mInstance.nickname = Pref.getString( "member.nickname", mContext );
        mInstance.head = Pref.getString( "member.head", mContext );
        mInstance.source = Pref.getInt( "member.source", mContext );
        return mInstance;
	}
	
	/**
	 * Expects a member object and a top-level session_id in ret. Without member, user is null and
	 * the first optInt call throws before anything is saved. Missing strings are stored as empty
	 * strings and missing ints as 0.
	 */
	public Member saveMemberInfo( JSONObject ret, String password ) {
		JSONObject user = ret.optJSONObject( "member" );
		Pref.saveInt( "user.userId", user.optInt( "user_id" ), mContext );
		Pref.saveInt( "member.createDate", user.optInt( "create_date" ), mContext );
		Pref.saveInt( "member.source", user.optInt( "source" ), mContext );
		Pref.saveString( "member.username", user.optString( "username" ), mContext );
		Pref.saveString( "member.sessionId", ret.optString( "session_id" ), mContext );
		Pref.saveString( "member.head", user.optString( "head" ), mContext );
		Pref.saveString( "member.nickname", user.optString( "nickname" ), mContext );
		Pref.saveString( "member.qrCode", user.optString( "qrcode" ), mContext );
		// The password is kept in memory only, never in the stored settings.
		initMember().password = password;
		return mInstance;
	}
	
	/**
	 * Also clears member.password, then reloads so the in-memory fields match the cleared stored
	 * values.
	 */
	public Member removeMemberInfo() {
		Pref.saveInt( "user.userId", -1, mContext );
		Pref.saveInt( "member.createDate", -1, mContext );
		Pref.saveInt( "member.source", -1, mContext );
		Pref.saveString( "member.username", null, mContext );
		Pref.saveString( "member.sessionId", null, mContext );
		Pref.saveString( "member.head", null, mContext );
		Pref.saveString( "member.nickname", null, mContext );
		Pref.saveString( "member.qrCode", null, mContext );
        Pref.saveString( "member.password", null, mContext );
		return initMember();
	}
}
