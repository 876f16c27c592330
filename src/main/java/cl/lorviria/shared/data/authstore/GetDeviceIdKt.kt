package cl.lorviria.shared.data.authstore
