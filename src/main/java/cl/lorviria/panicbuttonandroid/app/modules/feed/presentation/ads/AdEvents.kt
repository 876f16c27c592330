package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads
