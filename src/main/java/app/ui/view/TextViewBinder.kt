package app.ui.view

/**
 * The text binder in call form is ViewHelpers.setText(view, textSource).
 */
typealias TextViewBinder = ViewHelpers
