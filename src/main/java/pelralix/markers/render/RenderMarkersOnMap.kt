/*
 * Renders a batch of marker models onto a map sink and keeps a shared MarkerStore in step with
 * what is shown. Each model becomes a map marker, is upserted into the store, and is sent to the
 * sink according to the status the store returns. Afterwards reconcile picks entries to take off
 * the map, and these are removed from the sink and marked removed. Because the store persists
 * across calls, a model's status depends on earlier renders.
 */
package pelralix.markers.render

import cl.lorviria.pelralix.markers.InvalidMarkerModelException
import map.model.MapMarker
import timber.log.Timber

class RenderMarkersOnMap<T>(
    private val uiSource: MarkerStore<T>,
    private val markerTag: String,
    private val logEnabled: Boolean,
) {

    private suspend fun addMarkerToMap(marker: MapMarker, sink: MapMarkerSink): MapMarker {
        sink.addMarkerSuspending(marker)

        if (logEnabled) {
            Timber.d("Marker added to map {${marker.tag}}}")
        }

        return marker
    }

    private fun toMapMarkers(list: List<MarkerStore.MarkerModelEntry<T>>): List<MapMarker> =
        list.filterNot { it.status == MarkerStore.EntryStatus.REMOVED_FROM_MAP_VIEW }
            .map { it.mapMarker }

    private fun addSingleMarker(marker: MapMarker, sink: MapMarkerSink): Boolean {
        sink.addMarker(marker)

        return true
    }

    /**
     * An empty list returns early, so the sink's removeMarkers is never called with nothing to
     * remove.
     */
    private fun removeMarkers(markers: List<MapMarker>, sink: MapMarkerSink) {
        if (markers.isEmpty()) {
            if (logEnabled) {
                Timber.d("Nothing to remove")
            }

            return
        }

        if (logEnabled) {
            Timber.d("Removing {${markers.size}} map markers from map")
        }

        sink.removeMarkers(markers)
    }

    /**
     * Errors from the factory are logged, wrapped together with the failing model in an
     * InvalidMarkerModelException, and passed to onError when one is given.
     */
    private fun createMapMarker(
        model: MarkerModel<T>,
        index: Int,
        onError: ((InvalidMarkerModelException) -> Unit)?
    ) = MarkerFactory2.toMapMarker(model, markerTag, index) {
        Timber.w("Failure mapping to SSMarker {${it.message}}")
        onError?.invoke(
            InvalidMarkerModelException(cause = it, markerModel = model)
        )
    }

    private suspend fun render(
        model: MarkerModel<T>,
        sink: MapMarkerSink,
        index: Int,
        onError: ((InvalidMarkerModelException) -> Unit)?
    ): MarkerStore.MarkerModelEntry<T> {
        val marker = createMapMarker(model, index, onError)

        val entry = uiSource.upsert(model, marker)

        return when (entry.status) {
            MarkerStore.EntryStatus.ADDED -> {
                addMarkerToMap(marker, sink)
                entry
            }

            // The store returned this entry unchanged, so the marker is added to the map again and
            // the entry is flipped to ADDED. requireNotNull throws IllegalArgumentException if the
            // uuid is no longer stored, and renderMarkers catches it.
            MarkerStore.EntryStatus.REMOVED_FROM_MAP_VIEW -> {
                addMarkerToMap(marker, sink)
                requireNotNull(uiSource.markAdded(entry)) { "Could not mark model as added" }
            }

            MarkerStore.EntryStatus.ALREADY_EXISTS -> {
                if (logEnabled) {
                    Timber.d("Does not need to update existent marker")
                }
                entry
            }

            MarkerStore.EntryStatus.UPDATED -> {
                if (logEnabled) {
                    Timber.d("Updating marker and adding it to map")
                }

                addSingleMarker(marker, sink)

                addMarkerToMap(marker, sink)
                entry
            }
        }
    }

    suspend fun renderMarkers(
        markers: List<MarkerModel<T>>,
        sink: MapMarkerSink,
        index: Int,
        onError: ((InvalidMarkerModelException) -> Unit)?
    ): List<MarkerStore.MarkerModelEntry<T>> {
        if (logEnabled) {
            Timber.d("Starting to render new markers {${markers.size}}")
        }

        if (markers.isEmpty()) {
            if (logEnabled) {
                Timber.d("Empty markers, skipping...")
            }

            return emptyList()
        }

        // A model whose render throws IllegalArgumentException is logged and left out of the list
        // instead of aborting the whole batch.
        val list = markers.mapNotNull { markerModel ->
            try {
                render(markerModel, sink, index, onError)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                null
            }
        }

        if (list.isEmpty()) {
            if (logEnabled) {
                Timber.d("Empty rendered ui models, skipping...")
            }

            return emptyList()
        }

        // Only entries picked by reconcile, and not already marked REMOVED_FROM_MAP_VIEW, are
        // taken off the map. The store then records them as removed.
        val reconciledList = uiSource.reconcile(list)
        removeMarkers(sink = sink, markers = toMapMarkers(reconciledList))

        uiSource.markRemoved(reconciledList)

        // Returns every stored entry not marked removed, including entries from earlier calls and
        // not just this batch.
        return uiSource.visibleEntries()
    }
}
