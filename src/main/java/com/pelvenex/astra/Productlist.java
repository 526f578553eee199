/*
 * Holds one product saved in a shopping list. It keeps the product's own id, the id of the list it
 * belongs to, the name, the image link, the description, and the regular and discount prices as
 * text. The six-argument constructor leaves the id at 0 for a product not yet stored; the
 * seven-argument one sets it from an existing row. Getters and setters cover every field except
 * the list id, which only a constructor sets.
 */
package com.pelvenex.astra;

public class Productlist {
	
		//private variables
	    int _id;
	    /**
	     * Id of the owning shopping list; with no accessor, only code in this package reads it,
	     * through the field.
	     */
	    int _shid;
	    String _name;
	    String _image;
	    String _descript;
	    /**
	     * Prices stay strings so they can be shown and compared as written, e.g. "199,99" compared
	     * with "149,99".
	     */
	    String _regularprice;
	    String _discountprice;
	    
	    // Empty constructor
	    public Productlist(){

	    }
	    // constructor
	    public Productlist(int id, int shid, String name, String image, String descript, String regularprice, String discountprice){
	        this._id = id;
	        this._shid = shid;
	        this._name = name;
	        this._image=image;
	        this._descript=descript;
	        this._regularprice=regularprice;
	        this._discountprice=discountprice;
	    }
	    
	    // constructor
	    public Productlist(int shid, String name, String image, String descript, String regularprice, String discountprice){
	        this._shid = shid;
	        this._name = name;
	        this._image=image;
	        this._descript=descript;
	        this._regularprice=regularprice;
	        this._discountprice=discountprice;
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
	    
	 // getting image
	    public String getimage(){
	        return this._image;
	    }
	    
	    // setting image
	    public void setimage(String image){
	        this._image = image;
	    }
	    // getting description
	    public String getdescript(){
	        return this._descript;
	    }
	    
	    // setting description
	    public void setdescript(String descript){
	        this._descript = descript;
	    }
	 // getting regular price
	    public String getregularprice(){
	        return this._regularprice;
	    }
	    
	    // setting regular price
	    public void setregularprice(String regularprice){
	        this._regularprice = regularprice;
	    }
	    
	    // getting discount price
	    public String getdiscountprice(){
	        return this._discountprice;
	    }
	    
	    // setting discount price
	    public void setdiscountprice(String discountprice){
	        this._discountprice = discountprice;
	    }
	    
	}
