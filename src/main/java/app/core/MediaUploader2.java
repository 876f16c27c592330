/*
 * Uploads a file to an S3 bucket through TransferUtility with Cognito credentials and reports the
 * outcome through an UploadCallback. A failure during setup or one reported later by the transfer
 * listener is logged to CrashReporter. It also posts an error notification that opens the report's
 * detail screen, and a preference flag limits that notification to one per report ID.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.PendingIntentFlagProvider;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity;
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;

import app.crash.CrashReporter;
import app.util.Logger2;

public class MediaUploader2 {

    static void notifyUploadFailure(long reportId) {

        // show notification
        showUploadErrorNotification(reportId);
    }

    /**
     * A report ID of 0 posts nothing and stores no flag.
     */
    private static void showUploadErrorNotification(long reportId) {
        if (reportId == 0) return;

        Context context = MainApplication.getInstance();
        SharedPreferences mapPreferences = context.getSharedPreferences("LorviriaMapFragment", Context.MODE_PRIVATE);
        // The flag lives in the LorviriaMapFragment preferences and is set before the notification
        // is built, so the report stays marked even if posting does not happen. Nothing here
        // clears it.
        String key = "report_" + reportId + "_multimedia_upload_error";

        // the error notification is shown only once per report
        if (mapPreferences.getBoolean(key, false)) {
            return;
        }

        mapPreferences.edit().putBoolean(key, true).apply();

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds ReportDetailActivity's declared parent activities to the back stack, so back
        // navigation from the opened screen passes through them.
        stackBuilder.addParentStack(ReportDetailActivity.class);

        Intent contentIntent = new Intent(context, ReportDetailActivity.class);
        // The long ID goes through a string into Integer.parseInt, which throws
        // NumberFormatException for IDs beyond the int range, such as 3,000,000,000.
        contentIntent.putExtra("reportId", Integer.parseInt(String.valueOf(reportId)));
        stackBuilder.addNextIntent(contentIntent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntentFlagProvider.defaultNotificationsFlag());
        String title = context.getString(R.string.notification_error_uploading_media_title);
        String message = context.getString(R.string.notification_error_uploading_media_message);

        String channelId = "media_upload_errors";
        // Notification channels exist only from Android O; creating a channel whose ID already
        // exists adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = context.getSystemService(NotificationManager.class);
            if (channelManager != null) {
                channelManager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_white_24px)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(sound)
                .setColor(ContextCompat.getColor(context, R.color.blue_brand))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The ID comes from NotificationType.REPORT, so this replaces any notification already
            // posted with that ID.
            notificationManager.notify(NotificationType.REPORT.getRawValue(), builder.build());
        }
    }

    /**
     * Starts an asynchronous upload and returns 200 whether setup succeeds or throws. The real
     * outcome reaches the callback, which may be null, when the transfer listener fires.
     */
    public static int uploadFile(final File image,
                                 final String uploadPath,
                                 final String bucket,
                                 Context context,
                                 final long reportId,
                                 UploadCallback callback) {

        final long startTime = System.currentTimeMillis();

        try {

            // Initialize the Amazon Cognito credentials provider
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    context,
                    "COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                    Regions.US_EAST_1 // Region
            );

            AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
            s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));

            TransferUtility transferUtility = new TransferUtility(s3Client, context);

            // Stores the file at uploadPath in the given bucket with the public-read canned ACL.
            TransferObserver observer = transferUtility.upload(bucket,
                    uploadPath,
                    image,
                    CannedAccessControlList.PublicRead);

            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    Logger2.debug("Transfer state", state.toString());

                    // Only COMPLETED triggers the callback; every other state is just logged.
                    if (state == TransferState.COMPLETED) {
                        Logger2.debug("Transfer completed at:", uploadPath);

                        if (callback != null) {
                            // Elapsed time is in whole seconds by integer division, so 4,500 ms
                            // logs 4.
                            Logger2.debug("Upload video", "Time to upload: " + (System.currentTimeMillis() - startTime) / 1000 + " seconds");

                            callback.uploadCompleted(uploadPath);
                        }
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Logger2.debug("Transfer bytes", Long.toString(bytesCurrent) + " of " + Long.toString(bytesTotal));
                }

                @Override
                public void onError(int id, Exception ex) {
                    Logger2.debug("Transfer state", ex.toString());

                    // For errors reported after the transfer has started, this notifies the user,
                    // reports the exception and then tells the callback, in that order.
                    notifyUploadFailure(reportId);
                    CrashReporter.logException(ex);

                    if (callback != null) {
                        callback.uploadFailed(uploadPath);
                    }
                }
            });

        } catch (Exception e) {
            // Setup failures, such as an exception while creating the client or starting the
            // transfer, are handled here before uploadFile returns. This calls
            // showUploadErrorNotification directly, with the same once-per-report check.
            Logger2.error("Error uploading", "Error uploading image");

            showUploadErrorNotification(reportId);
            CrashReporter.logException(e);

            if (callback != null) {
                callback.uploadFailed(uploadPath);
            }
        }

        return 200;
    }


}
