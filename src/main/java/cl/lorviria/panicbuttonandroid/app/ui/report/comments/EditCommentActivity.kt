/*
 * Screen for editing the text of an existing comment, driven by EditCommentPresenter through the
 * EditCommentView callbacks. onCreate reads the Comment from the intent, builds the presenter and
 * lets init() set up the toolbar and fill the text field. Each later edit goes to textChanged,
 * which toggles the save menu item. Back, the toolbar home button and the save item all go to the
 * presenter, which finishes the screen, asks for confirmation, or calls success to return the
 * edited comment with RESULT_OK.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.binding.EditCommentBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.shared.data.database.entities.Comment
import app.ui.view.TextWatcherHelper.addAfterTextChangedListener

class EditCommentActivity : BaseActivity(), EditCommentView {

    private lateinit var binding: EditCommentBinding
    private lateinit var menuOption: MenuItem
    private lateinit var presenter: EditCommentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The caller must put a Comment under "comment"; if the extra is missing, this non-null
        // cast throws.
        val comment = intent?.extras?.get("comment") as Comment
        presenter = EditCommentPresenter(this, comment)
        presenter.init()

        // Attached after init(), so the initial setContent runs before this listener is
        // registered; every later change reaches the presenter.
        binding.content.addAfterTextChangedListener {
            presenter.textChanged(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.edit_comment_menu, menu)

        // The first item of edit_comment_menu is kept as the save option that enableSaveOption
        // toggles.
        menuOption = menu.getItem(0)
        return true
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> presenter.onBackPressed()
            R.id.save -> presenter.save()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun initializeActionBar() {
        setSupportActionBar(binding.toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        val ab = supportActionBar
        ab?.title = getString(R.string.edit_comment_title)
    }

    override fun setContent(text: String) {
        binding.content.setText(text)
        // Moves the cursor after the last character of the loaded text.
        binding.content.setSelection(binding.content.text.length)
    }

    override fun enableSaveOption(active: Boolean) {
        // Skipped when the state already matches, so the title is only recolored on a real switch.
        // Example: clearing the text calls this with false, which disables the item and paints its
        // title in the disabled color; typing again restores the magenta title.
        if (menuOption.isEnabled != active) {
            menuOption.isEnabled = active

            val s = SpannableString(menuOption.title)
            val color = ContextCompat.getColor(this, if (active) R.color.bright_magenta else R.color.disabled_button_material_light)
            s.setSpan(ForegroundColorSpan(color), 0, s.length, 0)
            menuOption.title = s
        }
    }

    override fun showAreYouSureDialog() {
        val dialog = AlertDialog.Builder(this, R.style.DeleteCommentDialog)
            .setTitle(R.string.save_edition_changes_dialog_title)
            .setMessage(R.string.save_edition_changes_dialog_message)
            .setPositiveButton(R.string.save_edition_changes_dialog_positive) { _, _ -> presenter.save() }
            .setNegativeButton(R.string.save_edition_changes_dialog_negative) { _, _ -> exit() }
            .create()

        // Button colors are set in the show listener because getButton only returns the buttons
        // once the dialog has been shown.
        dialog.setOnShowListener {
            val positiveButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            positiveButton.setTextColor(ContextCompat.getColor(this, R.color.delete_comment_positive_button_color))
            negativeButton.setTextColor(ContextCompat.getColor(this, R.color.delete_comment_negative_button_color))
        }

        dialog.show()
    }

    /**
     * Sends the edited comment back under the same "comment" key that the screen reads its input
     * from.
     */
    override fun success(comment: Comment) {
        val intent = Intent()
            .putExtra("comment", comment)

        setResult(Activity.RESULT_OK, intent)
        exit()
    }

    override fun exit() {
        closeKeyboard(binding.content)
        finish()
    }
}
