/*
 * Gson model with a string id, first and last name, email, phone and cover, each bound to its
 * snake_case JSON key.
 */
package cl.lorviria.panicbuttonandroid.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request {

	@Expose
	@SerializedName("id")
	public String id;

	@Expose
	@SerializedName("first_name")
	public String first_name;

	@Expose
	@SerializedName("last_name")
	public String last_name;

	@Expose
	@SerializedName("email")
	public String email;
	
	@Expose
	@SerializedName("phone")
	public String phone;
	
	@Expose
	@SerializedName("cover")
	public String cover;
	
}
