package cl.lorviria.panicbuttonandroid.app.bl.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tells the server that a report was shared once more, so its share counter goes up.
 */
public class SharedReportBody {
    @Expose
    @SerializedName("report_id")
    private int reportId;

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
