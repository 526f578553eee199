/*
 * Provides a SQLite store for local shopping lists, their products, favourite shops and a single
 * sifra row. Each method obtains the helper's database itself. The list readers map cursor columns
 * by position into Shopinglist, Productlist and Myshop objects. Products belong to a list through
 * shopinglistid, and delteshlist removes a list's products along with the list. onUpgrade drops
 * all four tables and recreates them, so all stored data is lost when the version changes.
 */
package com.pelvenex.astra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "discountservices";
	
  
  	
    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

  
    /**
     * Runs only when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    

 // Table Create Statements
    	
    	String shlistcreate="CREATE TABLE shopinglist (id INTEGER PRIMARY KEY,shopinglistname TEXT)";
    	db.execSQL(shlistcreate);
       	
    	// getproductlist reads columns by index: 2 name, 3 image, 5 regular price and 6 discount
    	// price, skipping descript at 4. Reordering columns here would break it.
    	String shlistproductcreate="CREATE TABLE shopinglistproduct (id INTEGER PRIMARY KEY,shopinglistid INTEGER,productname VARCHAR(100),productimage TEXT,descript TEXT,regularprice VARCHAR(10),discountprice VARCHAR(10))";
    	db.execSQL(shlistproductcreate);
    	
    	// getmyshop reads index 1 (shopid), 2 and 3, so this column order is assumed there.
    	String favourshoptable="CREATE TABLE myshop (id INTEGER PRIMARY KEY,shopid INTEGER,shopname VARCHAR(100),shopmage TEXT)";
    	db.execSQL(favourshoptable);
    	
    	// One row, id 1, that updatepib writes.
    	db.execSQL("CREATE TABLE sifra (id INTEGER PRIMARY KEY,pibvrednost TEXT)");
    	// Pre-inserts row id 1 with a null pibvrednost, so that updatepib's update on id = 1 has a
    	// row to match.
    	db.execSQL("INSERT INTO sifra (id) VALUES (?)", new Object[] { 1 });
    	
    }
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + "shopinglist");
        db.execSQL("DROP TABLE IF EXISTS " + "shopinglistproduct");
        db.execSQL("DROP TABLE IF EXISTS " + "myshop");
        db.execSQL("DROP TABLE IF EXISTS " + "sifra");
        // Create tables again
        onCreate(db);
    }// shoping list table
    
   
/**
 * Expects the name under "listname". The id is assigned by SQLite because it is an INTEGER PRIMARY
 * KEY.
 */
public void addnewlist(HashMap<String, String> queryValues) {
        
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("shopinglistname", queryValues.get("listname"));
		
		database.insert("shopinglist", null, values);
		database.close();
	}

/**
 * "listid" must parse as an int, or a NumberFormatException is thrown before any insert. The
 * descript column is not set and stays null.
 */
public void addnewproduct(HashMap<String, String> queryValues) {
	
	SQLiteDatabase database = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	
	values.put("shopinglistid", Integer.parseInt(queryValues.get("listid")));
	values.put("productname", queryValues.get("productname"));
	values.put("productimage", queryValues.get("productimage"));
	values.put("regularprice", queryValues.get("regularprice"));
	values.put("discountprice", queryValues.get("discountprice"));
	
	database.insert("shopinglistproduct", null, values);
	database.close();
}
/**
 * Maps column 0 to the id and column 1 to the name; an empty table yields an empty list.
 */
public List<Shopinglist> getshopinglist() {
    List<Shopinglist> shlist = new ArrayList<Shopinglist>();
    // Select All Query
    SQLiteDatabase database = this.getReadableDatabase();
    String selectQuery = "SELECT  * FROM " + "shopinglist";
    Cursor cursor = database.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
         Shopinglist list = new  Shopinglist();
        	list.setID(Integer.parseInt(cursor.getString(0)));
        	list .setName(cursor.getString(1));
            shlist.add( list);
        } while (cursor.moveToNext());
    }
 
    // return list
    cursor.close();
    database.close();
    return shlist;
}

/**
 * listId is compared as quoted text, but the column's INTEGER affinity converts '5' to 5, so the
 * match is numeric.
 */
public List<Productlist> getproductlist(int listId) {
    List<Productlist> shlist = new ArrayList<Productlist>();
    // Select All Query
    SQLiteDatabase database = this.getReadableDatabase();
    String selectQuery = "SELECT * FROM " + "shopinglistproduct " +
    		"	WHERE shopinglistid='"+listId+"'";
    Cursor cursor = database.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
        	Productlist product = new Productlist();
        	product.setID(Integer.parseInt(cursor.getString(0)));
        	product.setName(cursor.getString(2));
        	product.setimage(cursor.getString(3));
        	product.setregularprice(cursor.getString(5));
        	product.setdiscountprice(cursor.getString(6));
        	shlist.add(product);
        	
        } while (cursor.moveToNext());
    }
 
    // return list
    cursor.close();
    database.close();
    return shlist;
}
/**
 * Returns true when shopinglist has at least one row.
 */
public boolean getshlistcount(){

	String countQuery = "SELECT  * FROM " + "shopinglist";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, null);
	int count = cursor.getCount();
	cursor.close();
	
	if (count>0)
	    return true;
	else
	return false;
}
/**
 * Returns the row count of shopinglist; the if/else gives the same value as getCount, including 0
 * for an empty table.
 */
public int getshlistcountnumber(){

	String countQuery = "SELECT  * FROM " + "shopinglist";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, null);
	int number;
	
	if (cursor.getCount()>0)
	    number=cursor.getCount();
	
	else
		number=0;
	cursor.close();
	return number;
	
}



//update pib code


public int updatepib(HashMap<String,String> queryValues) {
	// Returns the number of rows updated: 1 when row id 1 exists, as created by onCreate, and 0
	// otherwise.
	int count;
    SQLiteDatabase database = this.getWritableDatabase();
 
    ContentValues values = new ContentValues();
   
    values.put("pibvrednost", queryValues.get("sifravred"));
   
    	count=database.update("sifra", values, "id = 1", null);
  
    return count;
   
 
}
/**
 * Every row overwrites the single "idnumber" key, so the map keeps only the id of the last row the
 * cursor returns. An empty table gives an empty map with no "idnumber" key.
 */
public HashMap<String,String> get_id_shopinglist() {
	
    HashMap<String,String> idmap = new HashMap<String, String>();
 
    SQLiteDatabase database = this.getReadableDatabase();
 
    String selectQuery = "SELECT id FROM shopinglist";
     
    Cursor cursor = database.rawQuery(selectQuery, null);
 
    if (cursor.moveToFirst()) {
        do {
            idmap.put("idnumber",cursor.getString(0));
            
        } while (cursor.moveToNext());
     
    }
    // return last shopping list id
    cursor.close();
    return idmap;
    }


/**
 * Counts product rows with this exact name across all lists; the name is bound as a parameter.
 */
public int getshlistproductcountnumber(String product_name){

	String countQuery = "SELECT id FROM "+"shopinglistproduct"+ " WHERE productname=?";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(product_name) });
	int number;
	
	if (cursor.getCount()>0)
	    number=cursor.getCount();
	
	else
		number=0;
	cursor.close();
	return number;
	
}


/**
 * listid must parse as an int. The count is limited to products with this name in that one list.
 */
public int getshlistproductcountnumbermorelist(String product_name,String listid){
int idofshopinglist=Integer.parseInt(listid);
	
	String countQuery = "SELECT id FROM "+"shopinglistproduct"+ " WHERE productname=? AND shopinglistid='"+idofshopinglist+"'";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(product_name) });
	int number;
	if (cursor.getCount()>0)
	    number=cursor.getCount();
	
	else
		number=0;
	cursor.close();
	return number;
	
}


//delete actions

public void delteshlistproduct(int id) {
SQLiteDatabase database = this.getWritableDatabase();
database.delete("shopinglistproduct", "id" + "=" + id, null );
    
}
/**
 * Deletes the list row first, then every product whose shopinglistid equals the same id.
 */
public void delteshlist(int id) {
    SQLiteDatabase database = this.getWritableDatabase();
    database.delete("shopinglist", "id" + "=" + id, null );
    database.delete("shopinglistproduct", "shopinglistid" + "=" + id, null );
   
}

/**
 * Counts myshop rows stored with this shopid; 0 means the shop is not yet a favourite.
 */
public int getmyshopnumber(int number){
	int nuberofrecords;
	
	String countQuery = "SELECT * FROM "+"myshop"+ " WHERE shopid='"+number+"'";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, null);
	if (cursor.getCount()>0)
	    nuberofrecords=cursor.getCount();
	
	else
		nuberofrecords=0;
	cursor.close();
	return nuberofrecords;
	
	
}

/**
 * The image comes from key "shopimage" but is stored in the column named shopmage. shopid must
 * parse as an int.
 */
public void addmyshop (HashMap<String, String> queryValues) {
    
	SQLiteDatabase database = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	
	values.put("shopid", Integer.parseInt(queryValues.get("shopid")));
	values.put("shopname", queryValues.get("shopname"));
	values.put("shopmage", queryValues.get("shopimage"));
	
	database.insert("myshop", null, values);
	database.close();
}

/**
 * The ID is set from shopid (column 1), not from the row id. This matches deltemyshop, which
 * deletes by shopid.
 */
public List<Myshop> getmyshop() {
    List<Myshop> shoplist = new ArrayList<Myshop>();
    // Select All Query
    SQLiteDatabase database = this.getReadableDatabase();
    String selectQuery = "SELECT * FROM " + "myshop";
    Cursor cursor = database.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
        	Myshop shop = new Myshop();
        	shop.setID(Integer.parseInt(cursor.getString(1)));
        	shop.setName(cursor.getString(2));
        	shop.setPic(cursor.getString(3));
        	
        	shoplist.add(shop);
        	
        } while (cursor.moveToNext());
    }
 
    // return list
    cursor.close();
    database.close();
    return shoplist;
}
public void deltemyshop(int id) {
    SQLiteDatabase database = this.getWritableDatabase();
    database.delete("myshop", "shopid" + "=" + id, null );

   
}

   
    
    
}
