/*
 * Holds one favourite catalog row: a numeric id, a name and a picture string, with plain getters
 * and setters. The two-argument constructor leaves the id at 0, for rows whose id is assigned
 * later.
 */
package com.pelvenex.astra;

public class Myshop {
	
		//private variables
	    int _id;
	    String _name;
	    String _pic;
	    
	    // Empty constructor
	    public Myshop(){

	    }
	    // constructor
	    public Myshop(int id, String name, String pic){
	        this._id = id;
	        this._name = name;
	        this._pic = pic;
	    }
	    
	    // constructor
	    public Myshop(String name, String pic){
	        this._name = name;
	        this._pic = pic;
	    }
	    
	    // getting ID
	    public int getID(){
	        return this._id;
	    }
	    
	    // setting id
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
	    
	    // getting picture
	    public String getPic(){
	        return this._pic;
	    }
	    
	    // setting picture
	    public void setPic(String pic){
	        this._pic = pic;
	    }
	



}
