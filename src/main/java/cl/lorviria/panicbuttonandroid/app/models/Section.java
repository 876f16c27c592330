/*
 * Models a company section that Gson can parse, that can pass between Android components as a
 * Parcelable, and that sorts by section name. Gson fills the private fields through their
 * annotated keys, and the five-argument constructor builds one in code. The parcel methods write
 * and read the same five values in one fixed order.
 */
package cl.lorviria.panicbuttonandroid.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Section extends BaseModel implements Parcelable, Comparable<Section> {

    /**
     * Gson accepts either id or section_id for this field when reading, and writes it back as id.
     */
    @Expose
    @SerializedName(value = "id", alternate = "section_id")
    public long id;

    @Expose
    @SerializedName("company_name")
    private String mCompanyName;

    @Expose
    @SerializedName("section_name")
    private String mSectionName;

    @Expose
    @SerializedName("zone_name")
    private String mZoneName;

    @Expose
    @SerializedName("status")
    private String mStatus;

    public long getSectionId() {
        return id;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getSectionName() {
        return mSectionName;
    }

    public String getZoneName() {
        return mZoneName;
    }

    public Section() {
    }

    public Section(String companyName, String sectionName, String zoneName, String status, long id) {
        this.mCompanyName = companyName;
        this.mSectionName = sectionName;
        this.mZoneName = zoneName;
        this.mStatus = status;
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the three names, then status, then id.
     * Changing either side alone scrambles the fields.
     */
    public static Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            Section section = new Section();
            section.mCompanyName = in.readString();
            section.mSectionName = in.readString();
            section.mZoneName = in.readString();
            section.mStatus = in.readString();
            section.id = in.readLong();
            return section;
        }

        @Override
        public Section[] newArray(int i) {
            return new Section[i];
        }
    };

    @Override
    public int compareTo(Section section) {
        // Case-sensitive String order on section name; a null name on either side throws
        // NullPointerException.
        return this.mSectionName.compareTo(section.mSectionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCompanyName);
        out.writeString(mSectionName);
        out.writeString(mZoneName);
        out.writeString(mStatus);
        out.writeLong(id);
    }
}
