/*
 * Holds a gift's table, id, count and name, and converts it to and from a small JSON object with
 * those four keys.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRequest {

String name;
int table;
int count;
int id;

public GiftRequest( int i_table, int i_id, int i_count, String i_name )
{
	table = i_table;
	id = i_id;
	count = i_count;
	name = i_name;
}

/**
 * Logs and returns null when the text is not valid JSON or any of the four keys is missing or has
 * the wrong type, so callers must check for null.
 */
static GiftRequest fromJson( String str_json )
{
	GiftRequest gift_requst = null;
	try {
			JSONObject deserialized = new JSONObject( str_json );
			int d_table = deserialized.getInt( "table" );
			int d_id = deserialized.getInt( "id" );
			int d_count = deserialized.getInt( "count" );
			String d_name = deserialized.getString( "name" );
			
			gift_requst = new GiftRequest( d_table, d_id, d_count, d_name );
	}
	catch ( JSONException e ) 
	{
		Log.d("RF", "Error. Can't make JSONObject from str_json." + e.getMessage() );
	}	
	
	return gift_requst;

}

/**
 * Builds the JSON by hand. count is always written as 1 whatever the field holds, and only name is
 * quoted and escaped, by JSONObject.quote. For example, table 2, id 5 and name Pike give {
 * "table": 2, "id": 5, "count": 1, "name": "Pike" }.
 */
public String toJson()
{
	String str_json = "{ \"table\": " + table +
						", \"id\": " + id +
						", \"count\": 1" + 
				"," +
						" \"name\": " + JSONObject.quote( name ) + " }";
				
	return str_json;
}

}
