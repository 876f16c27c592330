package cl.lorviria.messages.domain.repositories
