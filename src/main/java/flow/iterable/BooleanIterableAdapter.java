/*
 * Adapts a traversal mapper so each visited object, cast to Entry, yields what
 * IterableFunctions.entriesOf builds using the flag fixed at construction.
 */
package flow.iterable;

import model.Entry;
import traversal.Traversal;

class BooleanIterableAdapter implements Traversal.IterableMapper {
    private final boolean enabled;

    public BooleanIterableAdapter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Iterable iterableFor(Object obj) {
        return IterableFunctions.entriesOf(enabled, (Entry) obj);
    }
}
