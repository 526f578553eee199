/*
 * Holds a shopping list's integer id and name, with getters and setters for each; the name-only
 * constructor leaves the id at 0.
 */
package com.pelvenex.astra;

public class Shopinglist {

	int _id;
	String _name;
	
	 public Shopinglist(){
	    }
	 public Shopinglist(int id, String name){
	        this._id = id;
	        this._name = name;
	   }
	 public Shopinglist(String name){
	        this._name = name;
	    }
	 public int getID(){
	        return this._id;
	    }
	 public void setID(int id){
	        this._id = id;
	    }
	 // getting name
	    public String getName(){
	        return this._name;
	    }
	 // setting name
	    public void setName(String name){
	        this._name = name;
	    }
}
