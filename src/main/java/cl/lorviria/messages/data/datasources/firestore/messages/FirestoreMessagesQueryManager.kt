/*
 * Pages through a room's messages in Firestore, newest first, by attaching a snapshot listener on
 * each request and collecting the results in one shared QueryState. requestMessages builds a query
 * that resumes after the last visible document. Each snapshot then updates the page cursor, the
 * end flag and the meta, maps documents to DTOs, merges them into the kept list, drops duplicate
 * ids and emits a result. The first snapshot parses every document, and later ones take only ADDED
 * changes. Once a snapshot arrives with no changes at all, later requests emit LastMessageReached
 * instead of attaching a listener.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.firestore.Collection
import cl.lorviria.messages.data.datasources.firestore.extensions.toNoticeMessageDto
import cl.lorviria.messages.data.datasources.firestore.extensions.toTextMessageDto
import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.MessagesListPageConfig
import cl.lorviria.messages.domain.entities.MessagesMeta
import cl.lorviria.messages.domain.entities.MessagesSource

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import result.Result

import java.util.Locale

import timber.log.Timber

internal class FirestoreMessagesQueryManager(
    private val firestore: FirebaseFirestore,
    private val pageConfig: MessagesListPageConfig
) {
  // --- State --- //
  private var currentState = QueryState()
  /**
   * Marked as Request before each listener is attached and as Subscription on every snapshot; the
   * source it builds is stored in the state and goes into each new meta.
   */
  private var sourceTracker = MessagesSourceTracker(MessagesSource.Subscription)

  // --- Public members --- //
  fun resetState() {
    currentState.reset()
  }

  fun requestMessages(
      params: MessagesQueryParams,
      emit: (FirestoreMessagesResult) -> Unit
  ): MessagesSubscription {
    // When the end is reached, this returns the stored subscription, or else a new one with no
    // registration whose remove does nothing; that new one is also stored as current.
    evaluateIfLastMessageReached()?.let {
      emit(it)
      return currentState.messagesSubscription ?: subscriptionListener(null)
    }
    sourceTracker.track(MessagesSource.Request)
    // Each call attaches another listener, and its callback can fire many times (the first result,
    // then every later change), running this whole pipeline each time.
    return subscribe(buildQuery(params.roomId)) { snapshotResult ->
          sourceTracker.track(MessagesSource.Subscription)
          setStateWithSource(sourceTracker.buildSource())

          // A listener error emits Failed and ends this callback.
          evaluateIfSubsError(snapshotResult)?.let { emit(it) }?.also { return@subscribe }

          evaluateIfNullSnapshot((snapshotResult as? Result.Success)?.value)?.let { emit(it) }?.also {
            return@subscribe
          }

          // Both earlier checks have returned on Failure or on a null value, so here the result is
          // a Success with a snapshot.
          val snapshot =
              when (snapshotResult) {
                is Result.Success -> snapshotResult.value!!
                is Result.Failure -> throw snapshotResult.throwable
              }

          with(snapshot) {
            // The order matters. The cursor and end flag follow this snapshot first. The two size
            // updates around the merge leave oldTotalSize as the list size before and newTotalSize
            // as the size after; for example, 20 kept plus 10 distinct new messages gives 20 and
            // 30.
            setPageStateWithSnapshot(this)
            updateMetaWithSnapshot(this)
            updateMetaWithMessages(currentState.messages)
            val newMessages = mapMessagesByPage(this)
            mergeWithNewMessages(newMessages, currentState.messages)
            removeDuplicatedMessages(currentState.messages)
            updateMetaWithMessages(currentState.messages)
            emit(
                buildMessagesResult(
                    currentState.messages.reverseMessagesIfApply(params.asReverse),
                    currentState.messagesMeta))
          }
        }
        .asSubscription()
  }

  // Keeps the first message of every document id
  internal fun removeDuplicatedMessages(messages: MutableList<MessageDto>) {
    // The list is changed in place because it is the state's own list. Since newer pages are put
    // in front, the copy nearer the front wins.
    val distinctData = messages.distinctBy { it.documentId }
    messages.clear()
    messages.addAll(distinctData)
  }

  // --- Internals / Helpers --- //
  private fun List<MessageDto>.reverseMessagesIfApply(asReverse: Boolean) =
      if (asReverse) reversed() else this

  private fun subscribe(
      query: Query,
      onSnapshotTriggered: (Result<QuerySnapshot?>) -> Unit
  ): ListenerRegistration = subscribeTo(query, onSnapshotTriggered)

  private fun subscribeTo(
      query: Query,
      onSnapshotTriggered: (Result<QuerySnapshot?>) -> Unit
  ): ListenerRegistration =
      query.addSnapshotListener { snapshot, error ->
        if (error != null) {
          // Firestore calls back with either an error or a snapshot, and the snapshot may be null;
          // both cases are wrapped into Result for the callback.
          onSnapshotTriggered(Result.Failure(error))
        } else {
          onSnapshotTriggered(Result.Success(snapshot))
        }
      }

  /**
   * Newest first, limited to the page size, filtered by room; with a page size of 20, the first
   * query reads the 20 newest and the next one starts after the 20th.
   */
  private fun buildQuery(roomId: String): Query {
    val messagesQuery =
        firestore
            .collection(Collection.MESSAGES.get())
            .orderBy(DATE_OF_CREATION, Query.Direction.DESCENDING)
            .limit(pageConfig.size.toLong())
            .whereEqualTo(DESCRIPTION_ROOM, roomId)
    // Continue after the last message of the previous page
    return if (currentState.lastVisibleMessage != null) {
      messagesQuery.startAfter(requireNotNull(currentState.lastVisibleMessage))
    } else messagesQuery
  }

  private fun QuerySnapshot.countByChangeType(type: DocumentChange.Type): Int =
      documentChanges.count { it.type == type }

  private fun QuerySnapshot.snapshotSizeByType(type: DocumentChange.Type): Int =
      documentChanges.count { changeType -> changeType.type == type }

  /**
   * Documents without a type, or with an empty one, are removed before mapping.
   */
  private fun parseDocumentsToMessages(documents: List<DocumentSnapshot>): List<MessageDto> =
      documents
          .filter { !it.getString(DESCRIPTION_TYPE).isNullOrEmpty() }
          .mapNotNull { it.toDto() }

  /**
   * The first snapshot maps all its documents in query order; later snapshots keep only ADDED
   * changes, so modified or removed documents never reach the list.
   */
  private fun mapMessagesByPage(snapshot: QuerySnapshot): List<MessageDto> {
    val firstPageLoaded = currentState.isFirstTime
    return if (firstPageLoaded) {
      setStateWithIsFirstTime(false)
      parseDocumentsToMessages(snapshot.documents)
    } else {
      getNextMessages(snapshot)
    }
  }

  private fun mergeWithNewMessages(newMessages: List<MessageDto>, messages: MutableList<MessageDto>) {
    // New messages go in front when they are newer than what is kept, otherwise at the end. For
    // example, kept newest at 1000 and new oldest at 1200 means they are prepended, while an older
    // page ending at 500 is appended.
    if (newMessages.areMoreRecentMessages(messages)) {
      messages.addAll(0, newMessages)
    } else {
      messages.addAll(newMessages)
    }
  }

  private fun List<MessageDto>.areMoreRecentMessages(
      oldMessages: List<MessageDto> = currentState.messages
  ): Boolean {
    // The kept list is newest first, so its first element is the newest kept message, and the last
    // element here is the oldest new one. If either list is empty, the result is false.
    val lastOldMessageDate = oldMessages.firstOrNull()?.dateInMillis
    val lastNewMessageDate = lastOrNull()?.dateInMillis
    return (lastOldMessageDate != null && lastNewMessageDate != null) &&
        (lastNewMessageDate > lastOldMessageDate)
  }

  private fun setPageStateWithSnapshot(snapshot: QuerySnapshot) {
    val addedItems = snapshot.snapshotSizeByType(DocumentChange.Type.ADDED)
    Timber.i(
        "Snapshot size: ${snapshot.size()} | Documents changes size: ${snapshot.documentChanges.size} | Added items: $addedItems")
    // A snapshot with no document changes sets the end flag; one that carries only
    // modifications or removals leaves it unset.
    if (addedItems == 0) {
      if (snapshot.documentChanges.isEmpty()) setStateWithIsLastMessageReached(true)
    } else {
      // Documents are newest first, so the last one is the oldest on this page and becomes the
      // startAfter cursor when it arrived as an ADDED change.
      val lastVisibleMessage = snapshot.documents.last()
      // The cursor moves only when the oldest document arrived as ADDED; if that document was only
      // modified, the previous cursor stays.
      if (snapshot.mapDocsByChangeType(DocumentChange.Type.ADDED).any { it.id == lastVisibleMessage.id }) {
        Timber.d("Last visible message: ${lastVisibleMessage.id}")
        setStateWithLastMessage(lastVisibleMessage)
      }
    }
  }

  private fun updateMetaWithSnapshot(snapshot: QuerySnapshot) {
    val addedItems = snapshot.countByChangeType(DocumentChange.Type.ADDED)
    // Builds a fresh meta from the page size, the ADDED count and the current source; the total
    // sizes are filled in afterwards.
    setStateWithMeta(MessagesMeta(pageConfig.size, addedItems, currentState.querySource))
  }

  /**
   * Only the total sizes change here. A null meta stays null.
   */
  private fun updateMetaWithMessages(messages: List<MessageDto>) {
    val meta =
        currentState.messagesMeta?.copy(
            oldTotalSize = currentState.messagesMeta?.newTotalSize ?: 0,
            newTotalSize = messages.size)
    setStateWithMeta(meta)
  }

  /**
   * Sorted by descending date so the new messages match the newest-first order of the kept list;
   * documents that toDto rejects are dropped.
   */
  private fun getNextMessages(snapshot: QuerySnapshot): List<MessageDto> =
      snapshot
          .mapDocsByChangeType(DocumentChange.Type.ADDED)
          .mapNotNull { it.toDto() }
          .toMutableList()
          .apply { sortByDescending { message -> message.dateInMillis } }

  private fun QuerySnapshot.mapDocsByChangeType(type: DocumentChange.Type) =
      documentChanges.filter { it.type == type }.map { it.document }

  // --- Builders / DTOs ---
  private fun buildMessagesResult(
      messages: List<MessageDto>,
      meta: MessagesMeta?
  ): FirestoreMessagesResult.Success {
    Timber.d("Meta: ${meta}")
    return FirestoreMessagesResult.Success(messages, meta)
  }

  private fun evaluateIfLastMessageReached(): FirestoreMessagesResult? {
    return if (!currentState.isLastMessageReached) {
      null
    } else FirestoreMessagesResult.LastMessageReached
  }

  private fun evaluateIfSubsError(
      result: Result<QuerySnapshot?>
  ): FirestoreMessagesResult.Failed? =
      when (result) {
        is Result.Failure -> {
          Timber.w(result.throwable.toString())
          FirestoreMessagesResult.Failed(result.throwable)
        }
        is Result.Success -> null
      }

  private fun evaluateIfNullSnapshot(snapshot: QuerySnapshot?): FirestoreMessagesResult.Failed? {
    if (snapshot != null) return null
    Timber.w("Null snapshot")
    return FirestoreMessagesResult.Failed(error = RuntimeException("Messages snapshot is null"))
  }

  private fun DocumentSnapshot?.toDto(): MessageDto? {
    if (this == null) return null
    val type = getString(DESCRIPTION_TYPE) ?: return null
    // The type is upper-cased with Locale.ROOT before valueOf, so "text" maps to TEXT. An unknown
    // name makes valueOf throw, which becomes null; the unknown type is then logged and the
    // document is skipped.
    return when (runCatching { getMessageType(type) }.getOrNull()) {
      MessageType.TEXT -> toTextMessageDto()
      MessageType.NOTICE -> toNoticeMessageDto()
      else -> Timber.e(IllegalStateException(type)).let { null }
    }
  }

  private fun getMessageType(text: String) =
      MessageType.valueOf(text.uppercase(Locale.ROOT))

  private fun ListenerRegistration.asSubscription(): MessagesSubscription =
      subscriptionListener(this)

  /**
   * Each subscription built here becomes the state's current one; remove detaches the Firestore
   * listener when there is one.
   */
  private fun subscriptionListener(firestoreRegistration: ListenerRegistration?): MessagesSubscription =
      object : MessagesSubscription {
            override fun remove() {
              firestoreRegistration?.remove()
            }
          }
          .also { setStateWithMessagesSubscription(it) }

  // --- State setters --- //
  private fun setStateWithIsFirstTime(isFirstTime: Boolean) {
    currentState.isFirstTime = isFirstTime
  }

  private fun setStateWithLastMessage(lastVisibleMessage: DocumentSnapshot) = kotlin.run {
    currentState.lastVisibleMessage = lastVisibleMessage
  }

  private fun setStateWithIsLastMessageReached(isLastReached: Boolean) = kotlin.run {
    currentState.isLastMessageReached = isLastReached
  }

  private fun setStateWithMeta(meta: MessagesMeta?) = kotlin.run {
    currentState.messagesMeta = meta
  }

  private fun setStateWithMessagesSubscription(subsctiption: MessagesSubscription) = run {
    currentState.messagesSubscription = subsctiption
  }

  private fun setStateWithSource(source: MessagesSource) = run { currentState.querySource = source }

  companion object {
    private const val DESCRIPTION_TYPE = "type"
    private const val DESCRIPTION_ROOM = "room"
    private const val DATE_OF_CREATION = "createdAt"
  }
}
