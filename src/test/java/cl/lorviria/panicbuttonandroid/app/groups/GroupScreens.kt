package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonObject
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider as ProviderOfRepositories
import cl.lorviria.shared.data.database.entities.User
import com.google.gson.Gson

/** What the user does on the group screens: type into a form, tap a view, follow the screen it opens. */
internal fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** Types [text] into the first text field under [v]. */
internal fun type(v: View, text: String) = views(v).filterIsInstance<EditText>().first().setText(text)

/** Taps [v] where it listens (an SFButton listens on its inner card). */
internal fun tap(v: View) = views(v).first { it.hasOnClickListeners() }.performClick()

/** Taps the row or button showing [text] on [screen] (an activity's window or a dialog's). */
internal fun tapText(screen: View, text: String) {
    val label = views(screen).first { it is android.widget.TextView && it.text.toString() == text }
    var target: View = label
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
}

/** The next screen [from] started, once it has, opened as the OS would. */
internal fun <T : Activity> SignedInApp.follow(from: Activity): T {
    var next: Intent? = null
    waitFor { (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { next = it } != null }
    return launch<T>(next!!).get()
}

/** The signed-in user stored on the device, as the sign-in leaves it (home's renewal needs an e-mail). */
internal fun SignedInApp.storeSessionUser(phone: String, firstName: String = "Ana") {
    val account = post("/new-phone-account", """{"phone":"$phone"}""")
    account.addProperty("first_name", firstName)
    for (k in listOf("last_name", "home_address", "email")) if (!account.has(k) || account[k].isJsonNull) account.addProperty(k, "")
    account.addProperty("verified", 1)
    account.addProperty("phone_verified", 1)
    // The test process keeps the database of an earlier test, where this id may already be taken.
    runCatching { ProviderOfRepositories.provideUsersRepository().save(Gson().fromJson(account, User::class.java)) }
}

/** A group made on the backend by another user (signed up with [ownerPhone]); its id and code. */
internal fun SignedInApp.othersGroup(ownerPhone: String, name: String): Pair<Int, String> {
    val mine = token
    token = post("/new-phone-account", """{"phone":"$ownerPhone"}""").get("access_token").asString
    val circle = post("/circles", """{"name":"$name"}""").getAsJsonObject("circle")
    token = mine
    return circle.get("id").asInt to circle.get("code").asString
}

/** A user signed up with [phone] as [first] [last] who joins the group of [code]; their account. */
internal fun SignedInApp.joiner(code: String, phone: String, first: String, last: String): JsonObject =
    post("/new-phone-account", """{"phone":"$phone","first_name":"$first","last_name":"$last"}""").also {
        post("/circles/$code/join", "{}", `as` = it["access_token"].asString)
    }

/** Taps the row or button showing [text] in the dialog or sheet on top, once it shows (a sheet's list scrolled to it). */
internal fun SignedInApp.tapInDialog(text: String) {
    val tapped = waitFor {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: return@waitFor false
        val list = views(dialog).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().firstOrNull { (it.adapter?.itemCount ?: 0) > 0 }
        runCatching { if (list == null || text in texts(dialog)) tapText(dialog, text) else tapInList(list, text) }.isSuccess
    }
    if (!tapped) throw AssertionError("no dialog with $text")
}

/** Taps the row of [list] showing [text], scrolled into view. */
internal fun tapInList(list: androidx.recyclerview.widget.RecyclerView, text: String) {
    for (i in 0 until list.adapter!!.itemCount) {
        list.scrollToPosition(i)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (views(list).any { it is android.widget.TextView && it.text.toString() == text }) return tapText(list, text)
    }
    throw AssertionError("no row with $text")
}

/** The members of a group on the backend, each first name with its role. */
internal fun SignedInApp.rolesIn(id: Int, code: String): Map<String, String> =
    post("/circles/$id/$code/members", method = "GET").getAsJsonArray("members")
        .associate { it.asJsonObject["first_name"].asString to it.asJsonObject["role"].asString }
