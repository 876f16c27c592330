/*
 * Gson-mapped connection record holding a section id, a status, and company, section and zone
 * names, each bound to the snake_case JSON key named in @SerializedName.
 */
package cl.lorviria.panicbuttonandroid.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Connection extends BaseModel {

	@Expose
	@SerializedName("section_id")
	public int sectionId;

	@Expose
	@SerializedName("status")
	public String status;

	@Expose
	@SerializedName("company_name")
	public String companyName;

	@Expose
	@SerializedName("section_name")
	public String sectionName;

	@Expose
	@SerializedName("zone_name")
	public String zoneName;

}
