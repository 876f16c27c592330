/*
 * Keeps the rendered state of markers keyed by model uuid, so repeated renders can tell new,
 * changed, unchanged and removed markers apart. upsert gives each incoming model a status,
 * reconcile picks stored entries to drop, markRemoved and markAdded flip statuses, and
 * visibleEntries reports what is still shown. Each uuid holds at most one entry, and every write
 * for that uuid replaces it.
 */
package pelralix.markers.render

import map.model.MapMarker
import result.ListDiff

class MarkerStore<T> {
    data class MarkerModelEntry<T>(
        val markerModel: MarkerModel<T>,
        val mapMarker: MapMarker,
        val status: EntryStatus,
    ) {
        fun uuid() = markerModel.uuid

        override fun toString() = "Model(markerModel=$markerModel, mapMarker=$mapMarker, status=$status)"
    }

    enum class EntryStatus {
        ADDED,
        UPDATED,
        ALREADY_EXISTS,
        REMOVED_FROM_MAP_VIEW,
    }

    /**
     * Holds one entry per uuid, and a later write for the same uuid replaces the earlier one.
     */
    private val entries = mutableMapOf<String, MarkerModelEntry<T>>()

    private fun findEntry(model: MarkerModel<T>): MarkerModelEntry<T>? {
        return entries[model.uuid]
    }

    private fun isSimilarModel(entry: MarkerModelEntry<T>, model: MarkerModel<T>): Boolean {
        return entry.markerModel.isSimilarTo(model)
    }

    private fun addEntry(
        model: MarkerModel<T>,
        marker: MapMarker,
        status: EntryStatus
    ): MarkerModelEntry<T> {
        return model.run {
            MarkerModelEntry(
                markerModel = model,
                mapMarker = marker,
                status = status
            ).also {
                entries[uuid] = it
            }
        }
    }

    /**
     * The copy is stored under the entry's uuid, so callers must use the returned value rather
     * than the receiver.
     */
    private fun MarkerModelEntry<T>.updateStatus(
        status: MarkerStore.EntryStatus
    ) = copy(status = status).also { entries[uuid()] = it }

    /**
     * Returns the stored entries that match, by both model and map marker, an element of the
     * leftOnly result of a ListDiff between the current entries and newUiModels. The caller takes
     * these entries off the map.
     */
    fun reconcile(newUiModels: List<MarkerModelEntry<T>>): List<MarkerModelEntry<T>> {
        if (entries.isEmpty()) emptyMap<String, MarkerModelEntry<T>>()

        val existentEntries = entries.values.toList()

        val diff = ListDiff(existentEntries, newUiModels).leftOnly()

        return buildMap {
            this@MarkerStore.entries.forEach { (key, entry) ->
                val intersects = diff.any { diff ->
                    entry.markerModel == diff.markerModel
                            && entry.mapMarker == diff.mapMarker
                }

                if (intersects) put(key, entry)
            }
        }.values.toList()
    }

    fun visibleEntries() = entries.values.filterNot {
        it.status == MarkerStore.EntryStatus.REMOVED_FROM_MAP_VIEW
    }

    fun findByMapMarker(mapMarker: MapMarker): MarkerModelEntry<T>? {
        return entries.filter {
            it.value.mapMarker == mapMarker
        }.values.firstOrNull()
    }

    /**
     * An unknown uuid is stored as ADDED. An entry marked REMOVED_FROM_MAP_VIEW is returned
     * untouched and keeps its old map marker. A similar model becomes ALREADY_EXISTS. Otherwise
     * the new model and marker replace the entry as UPDATED.
     */
    fun upsert(markerModel: MarkerModel<T>, mapMarker: MapMarker): MarkerModelEntry<T> {
        val entry = findEntry(markerModel)

        if (entry == null) {
            return addEntry(markerModel, mapMarker, EntryStatus.ADDED)
        }

        if (entry.status == EntryStatus.REMOVED_FROM_MAP_VIEW) {
            return entry
        }

        if (isSimilarModel(entry, markerModel)) {
            return entry.updateStatus(EntryStatus.ALREADY_EXISTS)
        } else {
            return addEntry(markerModel, mapMarker, EntryStatus.UPDATED)
        }
    }

    /**
     * Returns null and changes nothing when the uuid is not stored.
     */
    fun markAdded(uiModel: MarkerModelEntry<T>): MarkerModelEntry<T>? {
        entries[uiModel.uuid()] = entries[uiModel.uuid()]?.copy(status = EntryStatus.ADDED) ?: return null
        return entries[uiModel.uuid()]
    }

    /**
     * Unknown uuids are skipped, and the returned list holds only the updated copies.
     */
    fun markRemoved(uiModels: List<MarkerModelEntry<T>>) = uiModels.mapNotNull { entries[it.uuid()]?.copy(status = EntryStatus.REMOVED_FROM_MAP_VIEW) }
            .onEach { entries[it.uuid()] = it }
}
