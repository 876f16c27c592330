/*
 * Message-list page configuration whose size defaults to 10 when omitted.
 */
package cl.lorviria.messages.data.datasources.firestore

import cl.lorviria.messages.domain.entities.MessagesListPageConfig

class FirestorePageConfig(override val size: Int = 10): MessagesListPageConfig
