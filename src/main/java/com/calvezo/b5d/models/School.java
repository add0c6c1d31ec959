/*
 * Process-wide holder of the selected school's id, name and short name, read from Pref on the
 * first getInstance. Every saveSchool overload writes to Pref and then reloads all three fields,
 * so the instance matches storage after each save.
 */
package com.calvezo.b5d.models;

import android.content.Context;
import android.util.Log;

import com.calvezo.b5d.utils.LogTagFactory;
import com.calvezo.b5d.utils.Pref;

import org.json.JSONObject;

public class School {
	
	/**
	 * Built from Member.class, so this class logs under Member's tag.
	 */
	private static String TAG = LogTagFactory.tagName( Member.class );
	
	private static Context mContext = null;
	
	private static School mInstance = null;
	
	// instance variables
    public int schoolId = -1;
    public String schoolName = null;
    public String shortName = null;
    
    /**
     * Only the first call stores ctx, which every later Pref access uses; later calls return the
     * same instance.
     */
    public static synchronized School getInstance( Context ctx ) {
    	if ( mInstance == null ) {
    		mContext = ctx;
    		mInstance = new School();
    		mInstance.initSchool();
    	}
    	return mInstance;
	}
    
	private School initSchool() {
        mInstance.schoolId = Pref.getInt( "school.Id", mContext );
        mInstance.schoolName = Pref.getString( "school.name", mContext );
        mInstance.shortName = Pref.getString( "short.name", mContext );
        return mInstance;
	}
	
	/**
	 * Writes only the id, so the name and short name keep their stored values.
	 */
	public School saveSchool( int schoolId ) {
		Pref.saveInt( "school.Id", schoolId, mContext );
		return initSchool();
	}
	
	public School saveSchool( int schoolId, String schoolName, String shortName ) {
		Pref.saveInt( "school.Id", schoolId, mContext );
		Pref.saveString( "school.name", schoolName, mContext );
		Pref.saveString( "short.name", shortName, mContext );
		return initSchool();
	}
	
	/**
	 * A missing school_id is stored as 0, and missing names become empty strings through
	 * optString.
	 */
	public School saveSchool( JSONObject ret ) {
		Pref.saveInt( "school.Id", ret.optInt( "school_id", 0 ), mContext );
		Pref.saveString( "school.name", ret.optString( "school_name" ), mContext );
		Pref.saveString( "short.name", ret.optString( "short_name" ), mContext );
		return initSchool();
	}

	public void debugPrint() {
		Log.d( TAG, "schoolId = " + mInstance.schoolId );
		Log.d( TAG, "schoolName = " + mInstance.schoolName );
	}
}
