// Stand-in for Toro (im.ene.toro.media.PlaybackInfo), a library not served here: where a player
// resumes (window index and position in ms); unset by default.
package im.ene.toro.media;

public class PlaybackInfo {
    public static final int INDEX_UNSET = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() { this(INDEX_UNSET, TIME_UNSET); }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() { return resumeWindow; }

    public long getResumePosition() { return resumePosition; }
}
