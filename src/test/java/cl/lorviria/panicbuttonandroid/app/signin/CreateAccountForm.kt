package cl.lorviria.panicbuttonandroid.app.signin

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.groups.views
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** The account-creation form as the user fills it: [country] picked from its country picker's list, then [phone] typed. */
internal fun SignedInApp.typePhone(form: Activity, country: String, phone: String) {
    press(views(form.findViewById(R.id.ccp)).first { it.hasOnClickListeners() })
    val list = ShadowDialog.getLatestDialog().window!!.decorView
    views(list).filterIsInstance<EditText>().first().setText(country) // the list's search box
    val named = { views(list).firstOrNull { it is TextView && it !is EditText && it.isShown && it.text.startsWith(country) } }
    assertTrue("no row $country", waitFor { named() != null })
    var row = named()!!
    while (!row.hasOnClickListeners()) row = row.parent as View
    press(row)
    form.findViewById<EditText>(R.id.edit_text_phone).setText(phone)
}

/** Presses [view] as the user can: once it is shown and enabled. */
internal fun SignedInApp.press(view: View) {
    assertTrue("${view.javaClass.simpleName} not shown and enabled", waitFor { view.isShown && view.isEnabled })
    view.performClick()
}
