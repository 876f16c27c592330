/*
 * Static helpers that send report, comment, like, sharing, blocking and subscription requests to
 * the backend through APIReportService, plus two checks for an active network. Each method builds
 * a service from one of several Retrofit sources: RetrofitSingleton.getSimpleRetrofit,
 * RetrofitSingleton.getRetrofit, or RetrofitClientProvider.provide with ApiVersion.V2 or V3. It
 * then builds a request body from a typed body object, a Gson-serialised map or an org.json
 * JSONObject, and enqueues the call asynchronously. Results go back to the caller's callback, to a
 * narrower listener interface, or only to the log. The only state kept between calls is the
 * per-comment like flags in the "LIKES" shared preferences.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.Analytics;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.ReportEditedCallback;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CommentModifiedCallback;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.PostCommentCallback;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.EditCommentBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.EditReportBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.MediaObjectEdition;
import cl.lorviria.panicbuttonandroid.app.bl.api.entities.SharedReportBody;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.BlockUserResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.CommentResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditCommentResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EditReportResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostCommentResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostReportResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ShareReportResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ThanksResponse;
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportSubscriptionListener;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.shared.data.api.ApiVersion;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.reports.Report;

import com.google.gson.Gson;

import analytics2.AnalyticsProvider2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ReportApi {

    private static final String TAG = ReportApi.class.getSimpleName();

    /**
     * Sends the whole Report as the body of an update addressed by its own id, so currentReport
     * must already carry a server id; the caller's callback receives the raw Retrofit result.
     */
    public static void updateReport(Report currentReport, Callback<EditReportResponse> callback) {
        APIReportService service = RetrofitSingleton.getSimpleRetrofit().create(APIReportService.class);
        service.updateReport(currentReport.getId(), currentReport).enqueue(callback);
    }

    /**
     * Serialises the report with Gson, reparses it into a JSONObject and adds the user and
     * anonymity fields before posting. A JSONException only prints a stack trace, so in that case
     * no request is sent and the callback is never called.
     */
    public static void postReport(int userId, Report report, final Callback<PostReportResponse> callback) {
        try {
            Gson gson = new Gson();
            String reportJson = gson.toJson(report);
            JSONObject json = new JSONObject(reportJson);
            // JSONObject.put replaces any existing key, so a "user_id" or "is_anonymous" field
            // produced by Gson is overwritten by these explicit values.
            json.put("user_id", userId);
            json.put("is_anonymous", report.getAnonymous());
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, json.toString());
            APIReportService service = RetrofitSingleton.getSimpleRetrofit().create(APIReportService.class);
            service.postReport(body).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the bounding box, user id, type and report id straight to the V3 service without
     * checking them; a min value larger than its max value is not swapped here.
     */
    public static void getReports(String reportId, double minLat, double minLong, double maxLat, double maxLong, int userId, String type, Callback<ReportResponse> callback) {
        RetrofitClientProvider.provide(ApiVersion.V3).create(APIReportService.class).getReports(reportId, minLat, minLong, maxLat, maxLong, userId, type)
                .enqueue(callback);
    }

    /**
     * The viewer's id is read from AuthenticationStore at call time rather than passed in, so the
     * request reflects whoever is signed in when this runs.
     */
    public static void getReport(int report_id, Callback<ReportResponse> callback) {
        long userId = AuthenticationStore.getUserId();
        RetrofitClientProvider.provide(ApiVersion.V2).create(APIReportService.class).getReport(report_id, userId)
                .enqueue(callback);
    }

    /**
     * Builds an ordered map of body, media list and remote_id and Gson-encodes it. On an HTTP
     * error it hands the message and the same Comment back to the caller and flags that comment as
     * failed to send.
     */
    public static void postComment(final Comment comment, final PostCommentCallback callback) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("body", comment.getContent());
        data.put("files_media", comment.getMediaObjects());
        // A missing remote id is filled with the current epoch milliseconds and stored on the
        // comment itself, so resending the same Comment object reuses the same remote_id value.
        if (comment.getRemoteId() == null) {
            comment.setRemoteId(String.valueOf(System.currentTimeMillis()));
        }
        data.put("remote_id", comment.getRemoteId());
        Logger2.debug(TAG, "Sending comment remote_id:  " + comment.getRemoteId());
        final MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(data));
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        // The report id is held as a String on the comment and parsed here, so a non-numeric value
        // throws NumberFormatException before any request is made.
        service.postComment(Integer.parseInt(comment.getReport_id()), body).enqueue(new CallbackAdapter<PostCommentResponse>() {
            @Override
            protected void onSuccess(PostCommentResponse response) {
                callback.onSuccess(response);
            }

            // setErrorSending(true) runs after callback.onError returns, so inside the callback
            // the comment does not yet carry the error flag.
            @Override
            protected void onError(HttpError httpError) {
                callback.onError(httpError.getMessage(), comment);
                comment.setErrorSending(true);
            }
        });
    }

    /**
     * A report id of 0 skips the request entirely, and the callback is then never invoked, so
     * callers must not wait on it for that id.
     */
    public static void getComments(int report_id, Callback<CommentResponse> callback) {
        if (report_id != 0) {
            APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
            // The second argument is always the constant 1; callers cannot choose another value
            // through this method.
            service.getComments(report_id, 1).enqueue(callback);
        }
    }

    /**
     * Fires the like request and handles the result internally; the caller gets no callback. On
     * success it records the like locally and sends one analytics event, but only the first time
     * this device sees that comment id.
     */
    public static void likeComment(int reportId, int commentId, final String mediaType, final boolean likedWithDoubleClick, final Report report) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        service.likeComment(reportId, commentId).enqueue(new CallbackAdapter<DefaultResponse>() {
            @Override
            protected void onSuccess(DefaultResponse response) {
                Logger2.info(TAG, "Like comment success: " + response.success);
                try {
                    // The key is "liked_comment_id" plus the
                    // comment id, so comment 42 uses "liked_comment_id42".
                    SharedPreferences commentLikes = MainApplication.getInstance().getSharedPreferences("LIKES", Context.MODE_PRIVATE);
                    // Missing keys default to false, so a comment never liked on this device
                    // counts as not yet liked and will be tracked.
                    boolean alreadyLiked = commentLikes.getBoolean("liked_comment_id" + commentId, false);
                    if (!alreadyLiked) {
                        // Set comment liked to true to varlidate repeated likes
                        SharedPreferences.Editor editor = commentLikes.edit();
                        editor.putBoolean("liked_comment_id" + commentId, true);
                        editor.apply();
                        // Tracking comment like
                        String mediaTypeText = "Text";
                        // Only the exact lowercase strings "image" and "video" map to their
                        // labels; any other value, including different casing, is reported as
                        // "Text". For example, "IMAGE" yields "Text".
                        if (mediaType.equals("image")) {
                            mediaTypeText = "Image";
                        } else if (mediaType.equals("video")) {
                            mediaTypeText = "Video";
                        }

                        final Map<String, Object> eventProperties = new HashMap<>();
                        eventProperties.put("User ID Gave Like", AuthenticationStore.getUserId()); // User who gave the like
                        eventProperties.put("Type Action", likedWithDoubleClick ? "Double Tap" : "One Tap"); // One Tap / Double Tap
                        eventProperties.put("Media Type", mediaTypeText); // Media Type: ("Image", "Video", "Text")
                        eventProperties.put("Report Link", report.getShareUrl()); // Report Link
                        eventProperties.put("Report ID", String.valueOf(reportId)); // Report ID
                        eventProperties.put("Comment ID", String.valueOf(commentId)); // Comment Id which was liked
                        eventProperties.put("Report Type", String.valueOf(report.getType()));
                        // Because the flag was written just above with apply(), a second
                        // successful like of the same comment skips this event even though the
                        // server call was still made.
                        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Like - Comment", eventProperties);
                    }
                } catch (Throwable throwable) {
                    Logger2.error(TAG, "Like comment error: " + throwable.getMessage());
                }
            }

            @Override
            protected void onError(HttpError httpError) {
                Logger2.info(TAG, "Like comment error: " + httpError);
            }
        });
    }

    /**
     * Fire-and-forget: the outcome is only logged, and nothing in local like state is cleared, so
     * the "LIKES" flag set by likeComment stays true after a dislike.
     */
    public static void dislikeComment(int userId, int commendId) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        service.dislikeComment(userId, commendId).enqueue(new CallbackAdapter<DefaultResponse>() {
            @Override
            protected void onSuccess(DefaultResponse response) {
                Logger2.info(TAG, "Dislike comment success: " + response.success);
            }

            @Override
            protected void onError(HttpError httpError) {
                Logger2.info(TAG, "Dislike comment error: " + httpError);
            }
        });
    }

    /**
     * Both comment toggles use the same V3 endpoint and differ only in the boolean placed in the
     * request body: false here, true in enableComments.
     */
    public static void disableComments(String report_id, CallbackAdapter<DefaultResponse> callback) {
        RetrofitClientProvider.provide(ApiVersion.V3).create(APIReportService.class).toggleReportsComments(report_id, new ToggleReportCommentsRequestBody(false))
                .enqueue(callback);
    }

    public static void enableComments(String report_id, CallbackAdapter<DefaultResponse> callback) {
        RetrofitClientProvider.provide(ApiVersion.V3).create(APIReportService.class).toggleReportsComments(report_id, new ToggleReportCommentsRequestBody(true))
                .enqueue(callback);
    }

    /**
     * Posts {"user_id": user_id} to the V2 like endpoint. As in postReport, a JSONException prints
     * a trace and leaves the callback uncalled.
     */
    public static void likeReport(int report_id, final int user_id, Callback<DefaultResponse> callback) {
        APIReportService service = RetrofitClientProvider.provide(ApiVersion.V2).create(APIReportService.class);
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", user_id);
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, json.toString());
            service.likeReport(report_id, body).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success requires both a handled response and a true success flag in its body; a response
     * whose flag is false is reported through callback.error() just like an HTTP error.
     */
    public static void deleteComment(Comment comment, final CommentModifiedCallback callback) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        service.deleteComment(comment.getId()).enqueue(new CallbackAdapter<EditCommentResponse>() {
            @Override
            protected void onSuccess(EditCommentResponse response) {
                // getSuccess() is evaluated directly, so a response body without that value would
                // fail here rather than reach either callback method.
                if (response.getSuccess())
                    callback.success();
                else
                    callback.error();
            }

            @Override
            protected void onError(HttpError httpError) {
                callback.error();
            }
        });
    }

    /**
     * Only the comment text goes into EditCommentBody; media on the comment is not sent. The
     * result is mapped the same way as in deleteComment.
     */
    public static void editComment(Comment comment, final CommentModifiedCallback callback) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        EditCommentBody body = new EditCommentBody(comment.getContent());
        service.editComment(comment.getId(), body).enqueue(new CallbackAdapter<EditCommentResponse>() {
            @Override
            protected void onError(HttpError httpError) {
                callback.error();
            }

            @Override
            protected void onSuccess(EditCommentResponse response) {
                if (response.getSuccess())
                    callback.success();
                else
                    callback.error();
            }
        });
    }

    /**
     * As with getComments, an id of 0 means no request and no callback.
     */
    public static void getLikes(int report_id, Callback<ThanksResponse> callback) {
        if (report_id != 0) {
            APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
            service.getLikes(report_id).enqueue(callback);
        }
    }

    /**
     * Uses the V2 service like likeReport but sends no body, so the server must identify the user
     * from the request itself.
     */
    public static void dislikeReport(int report_id, CallbackAdapter<DefaultResponse> callback) {
        APIReportService service = RetrofitClientProvider.provide(ApiVersion.V2).create(APIReportService.class);
        service.dislikeReport(report_id).enqueue(callback);
    }

    /**
     * Fire-and-forget post of the report id and coordinates. Retrofit calls onResponse for any
     * HTTP status, so the "OK" log line also appears for error statuses; only transport failures
     * reach onFailure.
     */
    public static void postScreenshot(final int report_id, final double lat, final double lng) {
        try {
            JSONObject json = new JSONObject();
            json.put("report_id", report_id);
            json.put("path_screen", "");
            json.put("latitude", lat);
            json.put("longitude", lng);
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, json.toString());
            APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
            service.postScreenshot(body).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    Logger2.info(TAG, "Post screenshot OK: ");
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    Logger2.info(TAG, "Post screenshot ERROR");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server the report was shared; the outcome is only logged and the caller is not
     * notified.
     */
    public static void sharedReport(final int report_id) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        SharedReportBody body = new SharedReportBody();
        body.setReportId(report_id);
        service.sharedReport(body).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                Logger2.debug(TAG, "Report shared");
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Logger2.error(TAG, "Report shared error");
            }
        });
    }

    /**
     * Wraps the user id in a V3 request body and passes the raw Retrofit result to the caller.
     */
    public static void blockUser(int user_id, Callback<BlockUserResponse> callback) {
        APIReportService service = RetrofitClientProvider.provide(ApiVersion.V3).create(APIReportService.class);
        service.blockUser(new BlockUserRequestBody(user_id)).enqueue(callback);
    }

    /**
     * Sends a new description, a notify flag and an "add" entry for each attached file, then
     * retries the same body on failure. The callback is told only about success through ok().
     */
    public static void editSOSReport(long report_id, String comment, boolean shouldNotifyNeighbours, List<MediaObject> files, final ReportEditedCallback callback) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        final EditReportBody body = new EditReportBody();
        body.setDescription(comment);
        // The body carries the flag as an integer, so true becomes 1 and false becomes 0.
        body.setNotify_neighbours(shouldNotifyNeighbours ? 1 : 0);
        List<MediaObjectEdition> mediaObjects = new LinkedList<>();
        // Each file becomes an "add" action keyed by its generated file name; an empty list sends
        // an empty media list, and a null list throws before any request is made.
        for (MediaObject file : files) {
            MediaObjectEdition mediaObject = new MediaObjectEdition();
            mediaObject.setAction("add");
            mediaObject.setName(file.getGeneratedFileName());

            mediaObjects.add(mediaObject);
        }
        body.setFilesMedia(mediaObjects);
        // The anonymous callback is reused for each retry, so its retried counter is shared across
        // all attempts for this edit.
        service.edit(report_id, body).enqueue(new Callback<DefaultResponse>() {
            // Counts down before each check in onFailure. Starting at 3, the first failure leaves
            // 2 and resends, the second leaves 1 and resends, and the third leaves 0 and stops,
            // giving three attempts in total.
            private int retried = 3;

            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (!response.isSuccessful()) {
                    // Routes non-2xx responses into the same retry path as network failures; the
                    // null arguments are safe because onFailure reads neither of them.
                    onFailure(null, null);
                } else {
                    callback.ok();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // A new Call is created for each attempt because a Retrofit Call can be enqueued
                // only once. After the last attempt fails, nothing is reported to the callback.
                if (--retried > 0) {
                    service.edit(report_id, body).enqueue(this);
                }
            }
        });
    }

    /**
     * Sends the object id, type and reason as plain integers in a JSON body. The response is only
     * logged, and Retrofit reaches onResponse for error statuses too.
     */
    public static void reportIssue(int object_id, final int type, final int reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("object", object_id);
            json.put("type", type);
            json.put("reason", reason);
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, json.toString());
            APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
            service.reportIssue(body).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    Logger2.info(TAG, "Reporting issue OK. object=" + object_id + ", type=" + type + ", reason=" + reason);
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    Logger2.info(TAG, "Error reporting issue");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Directly enqueues the share-link request; the link itself is read by the caller from
     * ShareReportResponse.
     */
    public static void getShareLink(int report_id, Callback<ShareReportResponse> callback) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        service.getShareLink(report_id).enqueue(callback);
    }


    /**
     * The subscribe flag selects the action segment sent to the service, and the current user id
     * from AuthenticationStore goes in the body. The listener hears only about successful changes.
     */
    public static void subscribeToReportNotifications(final int reportId, final boolean subscribe, final ReportSubscriptionListener listener) {
        APIReportService service = RetrofitSingleton.getRetrofit().create(APIReportService.class);
        // Exactly two values are possible, chosen by the boolean, so an unsubscribe uses the same
        // endpoint with a different action.
        final String action = subscribe ? "subscribe" : "unsubscribe";
        long userId = AuthenticationStore.getUserId();
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
        } catch (JSONException e) {
            // ignore
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The response type is JSONObject, but only the HTTP status is used; the body is never
        // read.
        service.subscribeToReportNotifications(reportId, action, body).enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Only a 2xx status notifies the listener, passing the requested state back. Error
                // statuses and network failures leave the listener uncalled, so the UI keeps its
                // previous state.
                if (response.isSuccessful()) {
                    listener.subscriptionStateChanged(subscribe);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Ignore
            }
        });
    }

    /**
     * Reads the active network from the system ConnectivityManager via the application instance. A
     * null network, as in airplane mode, yields false, and a network that is still connecting
     * yields true.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // The null check must come first: getActiveNetworkInfo returns null when no network is
        // active, and calling isConnectedOrConnecting on it would throw.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Runs the same check as isConnected and returns the same result for the same network state.
     */
    public static boolean hasConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
