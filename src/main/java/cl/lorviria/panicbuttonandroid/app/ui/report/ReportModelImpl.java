package cl.lorviria.panicbuttonandroid.app.ui.report;

import android.content.Context;
import android.content.Intent;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ThanksResponse;
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi;
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider;
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository;
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.DislikeReport;
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.LikeReport;
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository;
import cl.lorviria.shared.data.database.entities.reports.Report;

import app.datastore.clear.CurrentLocation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Keeps in-memory thanks and share counters for one report id, and uses the context for broadcasts
 * and for the current user id. toggleThanks only broadcasts the new like state and runs the like
 * or dislike use case. The hasThanked and thanksCount fields change only through the setters or
 * handleToggleLikeResponse. queryReportData can deliver the same report twice: first from the
 * local repository, then from the network.
 */
public class ReportModelImpl implements ReportModel {

    private Context context;
    private int reportId;
    private int thanksCount;
    private int sharesCount;
    private boolean hasThanked;
    private UsersRepository usersRepository;

    public ReportModelImpl(Context context, int reportId) {
        this.context = context;
        this.reportId = reportId;
    }

    /**
     * Sends an in-process broadcast with the action CurrentLocation.ACTION and the extras
     * report_id and liked, so receivers in the app registered for that action see the change right
     * away.
     */
    private void notifyReportLikesChanged(boolean likeState) {
        Intent intent = new Intent(CurrentLocation.ACTION);
        intent.putExtra("report_id", reportId);
        intent.putExtra("liked", likeState);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override public int getReportId() {
        return reportId;
    }

    @Override public boolean hasThanked() {
        return hasThanked;
    }

    @Override public void setHasThanked(boolean hasThanked) {
        this.hasThanked = hasThanked;
    }

    @Override public int getThanksCount() {
        return thanksCount;
    }

    @Override public void setThanksCount(int thanksCount) {
        this.thanksCount = thanksCount;
    }

    /**
     * The current hasThanked value decides the direction. When true, it broadcasts false and
     * dislikes; otherwise it broadcasts true and likes as the current user. No field changes here,
     * so a second call before the state is updated repeats the same direction.
     */
    @Override public void toggleThanks() {
        if (hasThanked) {
            notifyReportLikesChanged(false);
            new DislikeReport(ReportsRepository.INSTANCE).invoke(reportId);
        } else {
            notifyReportLikesChanged(true);
            new LikeReport(ReportsRepository.INSTANCE).invoke(reportId, AuthenticationStore.getUserId(context));
        }
    }

    /**
     * A response that is not successful is ignored, and neither the fields nor the callback are
     * touched. On success, hasThanked is computed from the response for the current user id.
     */
    @Override public void handleToggleLikeResponse(ThanksResponse response, ThanksCallback callback) {
        if (response.isSuccessful()) {
            this.hasThanked = response.hasThanked(AuthenticationStore.getUserId(context));
            this.thanksCount = response.getLikeCount();
            callback.thanked(hasThanked, thanksCount);
        }
    }

    @Override
    public int getSharesCount() {
        return sharesCount;
    }

    @Override
    public void updateSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    @Override
    public void oneMoreShare() {
        // Increments only the in-memory counter, and nothing is persisted here.
        this.sharesCount++;
    }

    @Override
    public boolean isUserPhoneVerified() {
        // The repository is fetched again on each call and kept in the field, so both phone
        // methods work even if no earlier call ran.
        usersRepository = RepositoryProvider.provideUsersRepository();
        final int user = AuthenticationStore.getUserId(context);

        return usersRepository.isPhoneVerified(user);
    }

    @Override
    public void markPhoneAsVerified(String phoneNumber) {
        usersRepository = RepositoryProvider.provideUsersRepository();
        final int user = AuthenticationStore.getUserId(context);
        usersRepository.updatePhone(user, phoneNumber, true);
    }

    @Override
    public void queryReportData(QueryModelCallback callback) {
        // The local report reaches the callback early only when its location is non-null and
        // non-empty. The network request is sent in every case, and it starts from inside the
        // local lookup callback, so it always follows that lookup.
        ReportsRepository.get(reportId, report -> {
            if (report != null && report.getLocation() != null && !report.getLocation().isEmpty()) {
                sharesCount = report.getSharesCounter();
                callback.onModelQueried(report);
            }

            ReportApi.getReport(reportId, new CallbackAdapter<ReportResponse>() {
                @Override
                protected void onError(HttpError e) {
                    // A 403 maps to forbidden, and every other HTTP error maps to queryError.
                    if (e.getCode() == 403)
                        callback.forbidden();
                    else
                        callback.queryError();
                }

                @Override
                protected void onSuccess(ReportResponse response) {
                    // Each returned report is saved, marked as seen, and delivered, so sharesCount
                    // ends at the last report's counter. An empty list produces no callback.
                    for (Report report : response.getReports()) {
                        sharesCount = report.getSharesCounter();

                        ReportsRepository.save(report);
                        ReportsRepository.markAsSeen(report.getId());

                        callback.onModelQueried(report);
                    }
                }
            });
        });
    }
}
