// Stand-in for Toro (im.ene.toro.CacheManager), a library not served here: maps a player's order in
// the list to the key its playback info is kept under, and back.
package im.ene.toro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CacheManager {
    @Nullable
    Object getKeyForOrder(int order);

    @Nullable
    Integer getOrderForKey(@NonNull Object key);
}
