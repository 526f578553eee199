package com.pelvenex.astra;

/**
 * One shop category for Firmcategory: its id and name from the feed, and the drawable id of its
 * icon.
 */
public class CategoryBean {

	String _id;
	String _name;
	int _pic;

	public String getid() {
		return this._id;
	}

	public void setid(String id) {
		this._id = id;
	}

	public String getname() {
		return this._name;
	}

	public void setname(String name) {
		this._name = name;
	}

	public int getpic() {
		return this._pic;
	}

	public void setpic(int pic) {
		this._pic = pic;
	}
}
