/*
 * Result of creating a report: a success flag, a share URL, a report id and whether companies
 * serve the area, read from snake_case keys. It does not extend DefaultResponse, so
 * DefaultConverterFactory declines it and no decryption step runs.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostReportResponse implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private boolean success;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("share_url")
    private String shareUrl;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("report_id")
    private long reportId;

    /**
     * The JSON key is "companies_service", while the field and its accessors use
     * hasCompaniesInArea; renaming either side breaks the mapping.
     */
    @Expose(serialize = true, deserialize = true)
    @SerializedName("companies_service")
    private boolean hasCompaniesInArea;

    public boolean getHasCompaniesInArea() {
        return hasCompaniesInArea;
    }
    public long getReportId() {
        return reportId;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public boolean isSuccess() {
        return success;
    }

    public void setHasCompaniesInArea(boolean hasCompaniesInArea) {
        this.hasCompaniesInArea = hasCompaniesInArea;
    }
    public void setReportId(long reportId) {
        this.reportId = reportId;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
