package cl.lorviria.panicbuttonandroid.app.data.datasources.users
