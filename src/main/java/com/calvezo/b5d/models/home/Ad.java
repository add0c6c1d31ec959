/*
 * Plain bean for one advertisement: its picture, link, type, and the column it belongs to by id
 * and by name, each with a getter and setter.
 */
package com.calvezo.b5d.models.home;

public class Ad {
	/**
	 * Fields are package-private with no initializers, so ad_id and column_id read 0 and the
	 * Strings read null until set.
	 */
	int ad_id;
	String pic;
	int column_id;
	String link;
	String column; 
	String type;
	
	public String getColumn(){
		return column;
	}
	
	public void setColumn(String column){
		this.column = column;
	}
	
	public String getType(){
		return type;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	public int getAd_id() {
		return ad_id;
	}
	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
	}
	
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getColumn_id() {
		return column_id;
	}
	public void setColumn_id(int column_id) {
		this.column_id = column_id;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
