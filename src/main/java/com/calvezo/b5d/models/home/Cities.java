package com.calvezo.b5d.models.home;

public class Cities {
	private int region_id;
	private String local_name;

	public int getRegion_id() {
		return region_id;
	}

	public String getLocal_name() {
		return local_name;
	}
}
