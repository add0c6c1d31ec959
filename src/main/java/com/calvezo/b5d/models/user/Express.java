package com.calvezo.b5d.models.user;

/**
 * One step of a parcel's tracking.
 */
public class Express {
	private String time;
	private String context;

	public String getTime() {
		return time;
	}

	public String getContext() {
		return context;
	}
}
