/*
 * A LazyList whose isEmpty reports false, whatever compute returns.
 */
package app.collections

import app.storage.StorageManager

class NonEmptyLazyList(storageManager: StorageManager, compute: () -> List<CollectionItem>) : LazyList(storageManager, compute) {

    override fun isEmpty(): Boolean = false
}
