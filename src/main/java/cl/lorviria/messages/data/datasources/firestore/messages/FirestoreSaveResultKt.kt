package cl.lorviria.messages.data.datasources.firestore.messages
