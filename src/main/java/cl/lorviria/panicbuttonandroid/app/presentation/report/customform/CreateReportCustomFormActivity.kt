/*
 * Shows a report's custom form as a RecyclerView list. The fields come either from the launch
 * intent or from the view model, which loads them by report type. Each text change updates
 * reportCustomFieldsResult, reruns CustomFormValidator and toggles the submit button, which the
 * adapter shows as the last list item. Submitting returns the collected values with RESULT_OK, and
 * a load error returns RESULT_ERROR. bindViews must run before readExtras and rendering, because
 * both use the adapter it creates.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.FormFieldSubmitButton
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportCustomFormFields
import cl.lorviria.panicbuttonandroid.app.presentation.report.customform.adapter.FieldsAdapter
import cl.lorviria.panicbuttonandroid.app.presentation.report.customform.viewmodel.CreateReportCustomFormViewModel
import cl.lorviria.panicbuttonandroid.app.presentation.report.customform.viewmodel.CreateReportCustomFormViewModelFactory
import cl.lorviria.panicbuttonandroid.app.presentation.report.customform.viewmodel.ViewState
import cl.lorviria.shared.data.models.reports.ReportCustomField
import app.ui.binding.CreateReportCustomFormBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class CreateReportCustomFormActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_FORM_FIELDS = "form_fields"
        private const val EXTRA_REPORT_TYPE = "report_type"

        const val EXTRA_REPORT_CUSTOM_FIELDS = "report_custom_fields"
        const val COMPLETE_FORM_REQUEST_CODE = 5
        const val RESULT_ERROR = 6

        /**
         * Starts the form for a result under COMPLETE_FORM_REQUEST_CODE; passing null or an empty
         * list makes the screen load the fields for reportType instead.
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            reportType: Int,
            fields: ArrayList<CustomReportFormField>?
        ) {
            val intent = Intent(activity, CreateReportCustomFormActivity::class.java).apply {
                putExtra(EXTRA_REPORT_TYPE, reportType)
                putParcelableArrayListExtra(EXTRA_FORM_FIELDS, fields)
            }
            activity.startActivityForResult(intent, COMPLETE_FORM_REQUEST_CODE)
        }
    }

    private lateinit var binding: CreateReportCustomFormBinding
    private lateinit var adapter: FieldsAdapter

    private val viewModel: CreateReportCustomFormViewModel by viewModels {
        CreateReportCustomFormViewModelFactory(
            GetReportCustomFormFields(RepositoryProvider.provideCustomFormFieldsRepository())
        )
    }

    /**
     * Holds one answer per field id; assignFields replaces it with null-valued entries for every
     * field, which the validator relies on to find each required field.
     */
    private var reportCustomFieldsResult: MutableList<ReportCustomField> = mutableListOf()
    /**
     * Field definitions checked by the validator; null until assignFields runs, which onChange
     * assumes has already happened.
     */
    private var formFieldsViewData: List<CustomReportFormField>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateReportCustomFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()
        readExtras()
        listenViewStateChanges()
    }

    private fun bindViews() {
        binding.backButton.setOnClickListener {
            finish()
        }

        adapter = FieldsAdapter(textFieldListener, submitButtonListener)
        binding.fieldsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.fieldsRecyclerView.adapter = adapter
    }

    private val submitButtonListener = object : FieldsAdapter.SubmitButtonListener {
        override fun onSubmit() {
            finishWithResult()
        }
    }

    private val textFieldListener = object : FieldsAdapter.TextFieldListener {
        override fun onChange(fieldId: String, s: String?) {

            // Updates an existing entry in place or appends one for a new id, so each id keeps a
            // single entry.
            val field = reportCustomFieldsResult.firstOrNull { it.id == fieldId }

            if (field != null) {
                field.value = s
            } else {
                reportCustomFieldsResult.add(ReportCustomField(fieldId, s))
            }

            // Revalidates the whole form on every change; for example, two required fields with
            // only one filled give false and disable the button.
            val isValid = CustomFormValidator.validate(formFieldsViewData!!, reportCustomFieldsResult)

            changeSubmitButtonState(isValid)
        }

        // Lets the adapter read back the stored value of a field, or null when there is none.
        override fun valueOf(fieldId: String) = reportCustomFieldsResult.firstOrNull { it.id == fieldId }?.value
    }

    private fun finishWithResult() {
        val intent = Intent().apply {
            // Copies the answers into an ArrayList because the parcelable-list extra takes that
            // type.
            putParcelableArrayListExtra(EXTRA_REPORT_CUSTOM_FIELDS, ArrayList(reportCustomFieldsResult))
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun finishWithError() {
        setResult(RESULT_ERROR)
        finish()
    }

    private fun changeSubmitButtonState(isValid: Boolean) {
        if (isValid) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    private fun disableSubmitButton() {
        adapter.disableSubmitButton()
    }

    private fun enableSubmitButton() {
        adapter.enableSubmitButton()
    }

    private fun readExtras() {
        // With no extras at all neither branch runs, so no spinner is shown and no fields are
        // loaded.
        intent.extras?.let {

            val formFields = it.getParcelableArrayList<CustomReportFormField>(EXTRA_FORM_FIELDS)

            // Fields sent by the caller are shown at once; otherwise a spinner shows while the
            // view model fetches fields for the report type, which getInt reads as 0 if that extra
            // is absent.
            if (formFields.isNullOrEmpty()) {
                binding.loading.setVisible()
                getCustomFormFor(it.getInt(EXTRA_REPORT_TYPE))
            } else {
                assignFields(formFields)
                showFormFields(formFields)
            }

        }
    }

    private fun getCustomFormFor(reportType: Int) {
        viewModel.loadCustomFormFor(reportType)
    }

    private fun listenViewStateChanges() {
        viewModel.viewState.observe(this, ::render)
    }

    /**
     * Loaded fields are handled like intent-supplied ones; a fetch error closes the screen with
     * RESULT_ERROR, and any other state changes nothing.
     */
    private fun render(viewState: ViewState) {
        when (viewState) {

            is ViewState.WithFormFields -> {
                assignFields(viewState.fields)
                showFormFields(viewState.fields)
            }

            is ViewState.GetFieldsError -> {
                finishWithError()
            }

            else -> {
                // no-op
            }

        }
    }

    /**
     * Must run before showFormFields, which validates against these fresh null answers, so the
     * submit button starts disabled whenever any field is required.
     */
    private fun assignFields(fields: List<CustomReportFormField>) {
        formFieldsViewData = fields
        reportCustomFieldsResult = fields.map { ReportCustomField(id = it.id, value = null) }.toMutableList()
    }

    private fun showFormFields(fields: List<CustomReportFormField>) {
        binding.loading.setGone()
        binding.fieldsRecyclerView.setVisible()

        val items = fields.toMutableList()

        // The submit button is shown as the last item of the list
        items.add(FormFieldSubmitButton(CustomFormValidator.validate(fields, reportCustomFieldsResult)))

        adapter.submitList(items)

        binding.fieldsRecyclerView.requestFocus()
    }

}
