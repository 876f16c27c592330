/*
 * Subscribes to a report's private channel, named from its uuid, and turns event payloads into
 * listener calls. Comment, like, dislike, edit and delete events go to a CommentEventListener;
 * media-status and share-count updates go to a MediaEventListener. Both bind methods reach one
 * channel through subscribePrivateChannel, so either may run first, and unbindReport unsubscribes
 * it for both. Fields read with get... throw JSONException out of handleEventData when missing,
 * while opt... fields fall back to empty strings, 0 or false.
 */
package realtime;

import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.models.common.Media;

import pusher.ChannelDataListener;
import app.pusher2.CommentEventListener;
import app.pusher2.MediaEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportChannelEvents extends ChannelUtils {

    public static void bindReportComments(String reportUuid, final CommentEventListener listener, com.pusher.client.Pusher pusher) {

        // For uuid u the subscribed channel is private-report_u.
        String channelName = "report_" + reportUuid;

        com.pusher.client.channel.PrivateChannel channel = ChannelUtils.subscribePrivateChannel(ChannelUtils.privateChannelName(channelName), pusher);

        channel.bind("new_comment", new ChannelDataListener() {

            @Override
            public void handleEventData(final String data) throws Exception {

                JSONObject jsonObj = new JSONObject(data);
                JSONObject datos = jsonObj.getJSONObject("data");
                JSONObject user = datos.getJSONObject("user");
                // Only the first files_media element becomes media; later entries are ignored.
                JSONArray eventsArray = datos.optJSONArray("files_media");

                Comment comment = new Comment();
                // Author and user fields use opt..., but user itself must be present, and a new
                // Comment must hold a non-null user for these setters.
                comment.setAuthor(user.optString("first_name"));
                comment.getUser().setIsVerified(user.optInt("verified_account"));
                comment.getUser().setCover(user.optString("cover"));
                comment.getUser().setId(user.optInt("id"));
                comment.setContent(datos.optString("body"));
                comment.setRemoteId(datos.optString("remote_id"));
                comment.setId(datos.optInt("id"));
                comment.setCreated_at(datos.optString("created_at"));

                if (eventsArray != null && eventsArray.length() > 0) {
                    // The media fields use getString, so a missing name, type, status or source
                    // throws and the comment is never delivered.
                    JSONObject eventObject = eventsArray.getJSONObject(0);

                    Media media = new Media();
                    media.setName(eventObject.getString("name"));
                    media.setType(eventObject.getString("type"));
                    media.setStatus(eventObject.getString("status"));
                    media.setSource(eventObject.getString("source"));

                    comment.addMedia(media);
                }

                listener.newComment(comment);
            }
        });

        channel.bind("like", new ChannelDataListener() {

            @Override
            public void handleEventData(final String data) throws Exception {

                JSONObject jsonObj = new JSONObject(data);
                JSONObject datos = jsonObj.getJSONObject("data");
                JSONObject user = datos.getJSONObject("user");

                // Both ids are required here; the liked comment is identified by the id field of
                // data.
                int userId = user.getInt("id");
                int commentId = datos.getInt("id");

                listener.newLike(userId, commentId);
            }
        });

        channel.bind("dislike", new ChannelDataListener() {

            @Override
            public void handleEventData(final String data) throws Exception {

                JSONObject jsonObj = new JSONObject(data);
                JSONObject datos = jsonObj.getJSONObject("data");
                JSONObject user = datos.getJSONObject("user");
                // Only the user id is passed on; no comment id is read for a dislike.
                int userId = user.getInt("id");

                listener.newDislike(userId);
            }
        });

        channel.bind("edit_comment", new ChannelDataListener() {

            @Override
            public void handleEventData(final String data) throws Exception {
                final Comment comment = new Comment();
                final JSONObject jsonObj = new JSONObject(data);
                final JSONObject datos = jsonObj.getJSONObject("data");

                comment.setContent(datos.optString("body"));
                comment.setEdited(datos.optBoolean("edited"));
                // Edits and deletes identify the comment by comment_id, whereas new_comment uses
                // id; a missing key gives 0.
                comment.setId(datos.optInt("comment_id"));

                listener.newEdition(comment);
            }
        });

        channel.bind("delete_comment", new ChannelDataListener() {

            @Override
            public void handleEventData(final String data) throws Exception {
                final Comment comment = new Comment();
                final JSONObject jsonObj = new JSONObject(data);
                final JSONObject datos = jsonObj.getJSONObject("data");

                // The flag is read from the key delete, and defaults to false when absent.
                comment.setDeleted(datos.optBoolean("delete"));
                comment.setId(datos.optInt("comment_id"));

                listener.newDeletion(comment);
            }
        });

    }

    public static void bindReportUpdates(String reportUuid, final MediaEventListener listener, com.pusher.client.Pusher pusher) {

        String channelName = "report_" + reportUuid;

        com.pusher.client.channel.PrivateChannel channel = ChannelUtils.subscribePrivateChannel(ChannelUtils.privateChannelName(channelName), pusher);

        channel.bind("update", new ChannelDataListener() {

            @Override
            public void handleEventData(final String data) throws Exception {
                JSONObject jsonObj = new JSONObject(data);
                // sub_action is required and read from the top level; values other than the two
                // handled below are ignored without error.
                String subAction = jsonObj.getString("sub_action");
                JSONObject datos = jsonObj.getJSONObject("data");

                if ("updateStatusMedia".equals(subAction)) {
                    String filename = datos.getString("file");
                    int status = datos.getInt("status");
                    listener.mediaStatusUpdated(filename, status);
                } else if ("increaseShareReport".equals(subAction)) {
                    int sharesCounter = datos.getInt("shares_counter");
                    listener.sharesCounterUpdated(sharesCounter);
                }
            }
        });
    }

    public static void unbindReport(String reportUuid, com.pusher.client.Pusher pusher) {

        String channelName = "report_" + reportUuid;

        // The name must match what the bind methods built; another uuid leaves the subscribed
        // channel in place.
        pusher.unsubscribe(ChannelUtils.privateChannelName(channelName));
    }

}
