/*
 * Report response that can hold one report, a list of reports, an error type from "type" and a
 * report id.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import cl.lorviria.shared.data.database.entities.reports.Report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportResponse extends DefaultResponse {
    @Expose
    private Report report;

    @Expose
    private List<Report> reports = new ArrayList<>();

    @Expose
    @SerializedName("type")
    private String rawErrorType;

    @Expose
    @SerializedName("report_id")
    public int reportId;

    public String getRawErrorType() {
        return rawErrorType;
    }

    public Report getReport() {
        return report;
    }

    /**
     * Folds the single-report form into the list: when the list is empty and a report exists, that
     * report is added. The list changes in place, so later calls see one entry.
     */
    public List<Report> getReports() {
        if (reports.size() == 0 && report != null) {
            reports.add(report);
        }

        return reports;
    }

    public void setRawErrorType(String rawErrorType) {
        this.rawErrorType = rawErrorType;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    /**
     * Replaces the list; getReports then works on the supplied list.
     */
    public void setReportsForTesting(ArrayList<Report> reports) {
        this.reports = reports;
    }
}
