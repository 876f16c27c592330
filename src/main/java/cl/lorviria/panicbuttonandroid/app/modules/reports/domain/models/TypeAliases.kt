package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models
