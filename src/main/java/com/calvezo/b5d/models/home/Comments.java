package com.calvezo.b5d.models.home;

public class Comments {
	private long create_time;
	private String content;
	private String spec;
	private float rank;
	private String nick_name;

	public long getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}

	public String getSpec() {
		return spec;
	}

	public float getRank() {
		return rank;
	}

	public String getNick_name() {
		return nick_name;
	}
}
