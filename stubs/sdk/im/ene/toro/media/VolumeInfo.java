// Stand-in for Toro (im.ene.toro.media.VolumeInfo), a library not served here: mute switch and volume.
package im.ene.toro.media;

public final class VolumeInfo {
    private final boolean mute;
    private final float volume;

    public VolumeInfo(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    public boolean isMute() { return mute; }

    public float getVolume() { return volume; }
}
