package cl.lorviria.messages.data.datasources
