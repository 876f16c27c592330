/*
 * Holds the like ("thanks") and share state of a single report, along with the current user's
 * phone verification. Liking runs as toggleThanks followed by handleToggleLikeResponse, whose
 * result comes back through ThanksCallback. The deprecated queryReportData reports a loaded
 * report, a forbidden response, or an error through QueryModelCallback.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ThanksResponse;
import cl.lorviria.shared.data.database.entities.reports.Report;

public interface ReportModel {

    int getReportId();

    boolean hasThanked();

    void setHasThanked(boolean hasThanked);

    int getThanksCount();

    void setThanksCount(int thanksCount);

    void toggleThanks();

    void handleToggleLikeResponse(ThanksResponse response, ThanksCallback callback);

    int getSharesCount();

    void updateSharesCount(int sharesCount);

    void oneMoreShare();

    boolean isUserPhoneVerified();

    void markPhoneAsVerified(String phone);

    @Deprecated
    void queryReportData(QueryModelCallback callback);

    interface ThanksCallback {

        void thanked(boolean hasThanked, int likeCount);
    }

    @Deprecated
    interface QueryModelCallback {
        void onModelQueried(Report report);
        void forbidden();
        void queryError();
    }
}
