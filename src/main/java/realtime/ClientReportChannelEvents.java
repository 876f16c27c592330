/*
 * Parses events on the shared private clients_reports channel into Report objects. new_report
 * payloads from other users are saved through ReportsRepository, while update payloads become
 * partial reports handed to a ReportSubscriptionBase. bindClientReportUpdates stores its handler
 * on the listener, and unbindClientReportUpdates removes whatever handler that listener then
 * returns. Fields read with get... throw JSONException out of handleEventData when missing.
 */
package realtime;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository;
import cl.lorviria.shared.data.database.entities.reports.Report;
import cl.lorviria.shared.data.models.common.Media;

import pusher.ChannelDataListener;
import app.pusher2.ReportSubscriptionBase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pusher.client.Pusher;
import com.pusher.client.channel.Channel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientReportChannelEvents extends ChannelUtils {

    /**
     * Each call binds an additional new_report handler to the one shared channel.
     */
    public static void bindNewReports(com.pusher.client.Pusher pusher) {

        String channelName = "clients_reports";
        com.pusher.client.channel.PrivateChannel channel = ChannelUtils.subscribePrivateChannel(ChannelUtils.privateChannelName(channelName), pusher);

        channel.bind("new_report", new ChannelDataListener() {
            @Override
            public void handleEventData(final String data) throws Exception {
                JSONObject jsonObj = new JSONObject(data);
                JSONObject datos = jsonObj.getJSONObject("data");
                JSONObject obj = datos.getJSONObject("report");
                JSONObject user = datos.getJSONObject("user");
                int userId = user.getInt("id");

                // Reports created by the signed-in user are skipped by comparing the payload user
                // id with AuthenticationStore's id.
                if (userId != AuthenticationStore.getUserId()) {
                    Report report = new Report();
                    // files_media is optional; each element maps only name, type and status, and
                    // optString yields an empty string for a missing key.
                    JSONArray eventsArray = obj.optJSONArray("files_media");
                    if (eventsArray != null) {
                        ArrayList<Media> lst = new ArrayList<>();
                        for (int i = 0; i < eventsArray.length(); i++) {
                            JSONObject eventObject = eventsArray.getJSONObject(i);
                            Media media = new Media();
                            media.setName(eventObject.optString("name"));
                            media.setType(eventObject.optString("type"));
                            media.setStatus(eventObject.optString("status"));
                            lst.add(media);
                        }
                        report.setMediaObjects(lst);
                    }
                    // Unlike the media fields, these use get..., so a missing id, uuid, lat, lng
                    // or type throws before anything is saved.
                    report.setId(obj.getInt("id"));
                    report.setUuid(obj.getString("uuid"));
                    report.setLatitude(obj.getDouble("lat"));
                    report.setLongitude(obj.getDouble("lng"));
                    report.setType(obj.getInt("type"));
                    // A new Report must already hold a non-null user, or this throws
                    // NullPointerException.
                    report.getUser().setId(userId);
                    ReportsRepository.save(report);
                }
            }
        });
    }

    public static void bindClientReportUpdates(Pusher pusher, final ReportSubscriptionBase listener) {
        String channelName = "clients_reports";
        // The same lookup-or-subscribe as subscribePrivateChannel, without the log line.
        Channel chan = pusher.getPrivateChannel(ChannelUtils.privateChannelName(channelName));
        if (chan == null) {
            chan = pusher.subscribePrivate(ChannelUtils.privateChannelName(channelName));
        }

        ChannelDataListener eventListener = new ChannelDataListener() {
            @Override
            public void handleEventData(final String data) throws Exception {
                JSONObject jsonObj = new JSONObject(data);
                JSONObject datos = jsonObj.getJSONObject("data");
                String description = datos.optString("description");
                // report_id comes from the top-level object, not from data like the other fields.
                Integer reportId = jsonObj.getInt("report_id");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Media objects rather than maps.
                Type listType = new TypeToken<ArrayList<Media>>() {
                }.getType();
                JSONArray eventsArray = datos.optJSONArray("files_media");
                // Stays null when files_media is absent, so the report passed on carries a null
                // media list, not an empty one.
                ArrayList<Media> mediaList = null;
                if (eventsArray != null) {
                    mediaList = new Gson().fromJson(eventsArray.toString(), listType);
                }

                Report report = new Report();
                report.setId(reportId);
                report.setDescription(description);
                report.setMediaObjects(mediaList);

                listener.reportUpdated(report);
            }
        };

        // Stored before binding because unbind needs the very instance that was bound.
        listener.setSubscriptionListener(eventListener);
        chan.bind("update", eventListener);

    }

    public static void unbindClientReportUpdates(Pusher pusher, ReportSubscriptionBase listener) {
        // A null listener or an unsubscribed channel leaves things untouched; only the update
        // handler is removed and the subscription stays.
        if (listener != null) {
            Channel value = pusher.getPrivateChannel(ChannelUtils.privateChannelName("clients_reports"));
            if (value != null && listener.getSubscriptionListener() != null) {
                value.unbind("update", listener.getSubscriptionListener());
            }
        }
    }
}
