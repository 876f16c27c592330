package cl.lorviria.shared.data.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import cl.lorviria.shared.data.database.converters.ReportMediaConverter;
import cl.lorviria.shared.data.models.common.Media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment on a report, as the API sends it ("body" is its text) and as the comment table keeps
 * it (by the report's id, column reportId). The sending state, the error flag and the values kept
 * to undo an edit live only in memory.
 */
@Entity(tableName = "comment")
@TypeConverters(ReportMediaConverter.class)
public class Comment implements Serializable {

    public enum State { PREPARING, UPLOADING, SENT }

    public enum CommentVisibilityState { NORMAL, HIDDEN, DELETED, BLOCKED }

    @PrimaryKey
    @Expose
    private int id;

    @Expose
    @SerializedName("remote_id")
    private String remoteId;

    @ColumnInfo(name = "reportId")
    @Expose
    @SerializedName("report_id")
    private String report_id;

    @Expose
    @SerializedName("report_uuid")
    private String reportUuid;

    @Expose
    private String user_id;

    @Expose
    private String created_at;

    @Expose
    private boolean edited;

    @Expose
    @SerializedName("body")
    private String content;

    @Expose
    @SerializedName("files_media")
    private ArrayList<Media> mediaObjects = new ArrayList<>();

    @Expose
    private boolean hidden;

    @Expose
    @SerializedName("is_blocked")
    private boolean blocked;

    @Expose
    private boolean deleted;

    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    @Embedded(prefix = "likes_")
    @Expose
    private LikeInfo likes = new LikeInfo();

    @Embedded(prefix = "author_")
    @Expose
    private User user = new User();

    /** The name of the group the author commented from; the comment table does not keep it. */
    @Ignore
    @Expose
    private String group;

    @Ignore
    private State state = State.SENT;

    @Ignore
    private boolean errorSending;

    @Ignore
    private boolean revealed;

    /** The text and edited flag before the last edit, put back when the edit fails. */
    @Ignore
    public String previousContent;

    @Ignore
    public boolean wasEdited;

    public Comment() {
    }

    /** A new comment of the user's on the report, with its text. */
    @Ignore
    public Comment(String reportId, String content) {
        this.report_id = reportId;
        this.content = content;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getRemoteId() { return remoteId; }
    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }

    public String getReport_id() { return report_id; }
    public void setReport_id(String report_id) { this.report_id = report_id; }

    public String getReportUuid() { return reportUuid; }
    public void setReportUuid(String reportUuid) { this.reportUuid = reportUuid; }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }

    public String getCreated_at() { return created_at; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }

    public boolean getEdited() { return edited; }
    public void setEdited(boolean edited) { this.edited = edited; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public ArrayList<Media> getMediaObjects() { return mediaObjects; }
    public void setMediaObjects(ArrayList<Media> mediaObjects) { this.mediaObjects = mediaObjects; }

    public boolean hasMedia() { return mediaObjects != null && !mediaObjects.isEmpty(); }

    public void addMedia(Media media) {
        if (mediaObjects == null) mediaObjects = new ArrayList<>();
        mediaObjects.add(media);
    }

    public boolean getHidden() { return hidden; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public boolean isBlocked() { return blocked; }
    public void setBlocked(boolean blocked) { this.blocked = blocked; }

    public boolean getDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }

    public String getDeletedAt() { return deletedAt; }
    public void setDeletedAt(String deletedAt) { this.deletedAt = deletedAt; }

    public LikeInfo getLikes() { return likes; }
    public void setLikes(LikeInfo likes) { this.likes = likes; }

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    /** The author's name is the user's first name. */
    public String getAuthor() { return user == null ? null : user.getFirst_name(); }
    public void setAuthor(String author) { user.setFirst_name(author); }

    public String getGroup() { return group; }

    /**
     * The author's avatar is the user's cover picture; none (null) when the cover is empty, since
     * Picasso rejects an empty path but accepts null (as the report header treats the cover).
     */
    public String getAvatarUrl() {
        String cover = user == null ? null : user.getCover();
        return cover == null || cover.isEmpty() ? null : cover;
    }

    public boolean isVerified() { return user != null && user.getIsVerified() == 1; }

    public State getState() { return state; }
    public void setState(State state) { this.state = state; }

    public boolean getErrorSending() { return errorSending; }
    public boolean isErrorSending() { return errorSending; }
    public void setErrorSending(boolean errorSending) { this.errorSending = errorSending; }

    /** Marks a hidden comment that the user has chosen to reveal. */
    public void wasHidden(boolean revealed) { this.revealed = revealed; }

    public boolean getRevealed() { return revealed; }
    public void setRevealed(boolean revealed) { this.revealed = revealed; }

    /** The user's own like: marks the comment as liked and counts it. */
    public void like() {
        likes.setFavorited(true);
        likes.setCount(likes.getCount() + 1);
    }

    /** Takes the user's like back. */
    public void dislike() {
        likes.setFavorited(false);
        likes.setCount(likes.getCount() - 1);
    }

    /** Likes can be given only on a sent comment that shows as normal. */
    public boolean shouldShowTheLikeSection() {
        return state == State.SENT && !errorSending && getCommentState() == CommentVisibilityState.NORMAL;
    }

    /** The likes apart from the user's own. */
    public int getOtherUsersLikes() {
        return likes.getFavorited() ? likes.getCount() - 1 : likes.getCount();
    }

    /** Deleted wins over blocked, blocked over hidden; a revealed comment shows as normal. */
    public CommentVisibilityState getCommentState() {
        if (deleted) return CommentVisibilityState.DELETED;
        if (blocked) return CommentVisibilityState.BLOCKED;
        if (hidden && !revealed) return CommentVisibilityState.HIDDEN;
        return CommentVisibilityState.NORMAL;
    }

    /** The comment's author, embedded in the comment row (columns author_*). */
    public static class User implements Serializable {
        @Expose
        private Integer id;

        @Expose
        private String uuid;

        @Expose
        private String first_name;

        @Expose
        private String cover;

        @Expose
        @SerializedName("verified_account")
        private int isVerified;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }

        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }

        public String getFirst_name() { return first_name; }
        public void setFirst_name(String first_name) { this.first_name = first_name; }

        public String getCover() { return cover; }
        public void setCover(String cover) { this.cover = cover; }

        public int getIsVerified() { return isVerified; }
        public void setIsVerified(int isVerified) { this.isVerified = isVerified; }
    }

    /** The likes on a comment (columns likes_*): whether this user liked it and how many did. */
    public static class LikeInfo implements Serializable {
        @Expose
        private boolean favorited;

        @Expose
        private int count;

        public boolean getFavorited() { return favorited; }
        public void setFavorited(boolean favorited) { this.favorited = favorited; }

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }
}
