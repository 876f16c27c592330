/*
 * Result of a report edit, holding a success flag and the report id from "report_id". It does not
 * extend DefaultResponse, so DefaultConverterFactory declines it and another converter must parse
 * it.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditReportResponse implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private boolean success;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("report_id")
    private long reportId;

    public long getReportId() {
        return reportId;
    }
    public boolean isSuccess() {
        return success;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
