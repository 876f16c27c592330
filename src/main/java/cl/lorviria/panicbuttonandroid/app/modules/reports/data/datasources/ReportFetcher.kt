package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources
