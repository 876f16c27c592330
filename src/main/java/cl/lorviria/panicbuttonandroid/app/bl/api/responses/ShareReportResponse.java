package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The public link of a report, for sharing it; null when the server sends none.
 */
public class ShareReportResponse extends DefaultResponse {
    @Expose
    @SerializedName("share_url")
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
