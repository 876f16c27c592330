// Stand-in for Toro (im.ene.toro.widget.PlayerSelector), a library not served here: picks which of
// the players that want to play (in player order) do play; DEFAULT picks the first.
package im.ene.toro.widget;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.ToroPlayer;

public interface PlayerSelector {
    @NonNull
    Collection<ToroPlayer> select(@NonNull Container container, @NonNull List<ToroPlayer> items);

    PlayerSelector DEFAULT = (container, items) ->
            items.isEmpty() ? Collections.<ToroPlayer>emptyList() : Collections.singletonList(items.get(0));
}
