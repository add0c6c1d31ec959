package com.calvezo.b5d.models;

import java.io.Serializable;

public class SearchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
