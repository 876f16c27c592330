/*
 * Adapts a traversal mapper so each visited object, cast to Item, yields IterableFunctions.itemsOf
 * for it; INSTANCE is a ready-made shared instance.
 */
package flow.iterable;

import model.Item;
import traversal.Traversal;

class ObjectIterableAdapter implements Traversal.IterableMapper {
    public static final ObjectIterableAdapter INSTANCE = new ObjectIterableAdapter();

    public ObjectIterableAdapter() {
    }

    @Override
    public Iterable iterableFor(Object obj) {
        return IterableFunctions.itemsOf((Item) obj);
    }
}
