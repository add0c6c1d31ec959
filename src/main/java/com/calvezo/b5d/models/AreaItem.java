package com.calvezo.b5d.models;

public class AreaItem {
	private String country_id;
	private String country_name;

	public String getCountry_id() {
		return country_id;
	}

	public String getCountry_name() {
		return country_name;
	}
}
