/*
 * Runs an account sign-up form with first name, last name, phone and email fields, plus a country
 * code picker. Each text change recomputes one validity flag and then enables the create button
 * only when all four flags are true. Focus changes show or clear each field's error: entering a
 * field clears its error, and leaving it shows the error if the field is still invalid. Views are
 * bound in onCreateView. The picker's language and dialog texts are set in onViewCreated, and the
 * host reads the trimmed values through the getters.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cl.lorviria.panicbuttonandroid.app.R;

import app.core.DeviceUtils;

import app.ui.binding.AccountCreateFormBinding;

import app.ui.view.TextWatcherHelper;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class AccountCreateFragment extends Fragment {

	EditText firstNameEditText;
	EditText lastNameEditText;
	EditText phoneEditText;
	EditText emailEditText;

	TextInputLayout firstNameWrapper;
	TextInputLayout lastNameWrapper;
	View phoneWrapper;
	TextInputLayout emailWrapper;
	TextInputLayout phoneInputLayout;

	Button createButton;

	private boolean isFirstNameValid = false;
	private boolean isLastNameValid = false;
	private boolean isPhoneValid = false;
	/**
	 * Email starts out valid because an empty email is accepted.
	 */
	private boolean isEmailValid = true;
	private AccountCreateFormBinding binding;
	CountryCodePicker ccp;

	/**
	 * Reads only the four flags, so a field's state counts only after its watcher or a hide method
	 * has set its flag.
	 */
	private void setButtonStatus() {
		boolean status = isEmailValid && isLastNameValid && isFirstNameValid && isPhoneValid;
		createButton.setEnabled(status);
	}

	/**
	 * Leaving the field shows the error only when the email is invalid, and focusing the field
	 * clears it. The same pattern is used for the other fields.
	 */
	private void setEmailError(boolean hasFocus) {
		if(!hasFocus) {
			if (!isEmailValid) {
				emailWrapper.setError(getString(R.string.error_field_email));
			}
			return;
		}
		emailWrapper.setError(null);
	}

	private void setFirstNameError(boolean hasFocus) {
		if(!hasFocus) {
			if (!isFirstNameValid) {
				firstNameWrapper.setError(getString(R.string.error_field_empty));
			}
			return;
		}
		firstNameWrapper.setError(null);
	}

	private void setLastNameError(boolean hasFocus) {
		if(!hasFocus) {
			if (!isLastNameValid) {
				lastNameWrapper.setError(getString(R.string.error_field_empty));
			}
			return;
		}
		lastNameWrapper.setError(null);
	}

	private void setOnEmailChangedListener() {
		TextWatcherHelper.addAfterTextChangedListener(emailEditText, text -> {
			// Whitespace-only input counts as empty and so is valid. Otherwise the trimmed text
			// must match the platform email pattern.
			isEmailValid = TextUtils.isEmpty(text.trim()) ||
					Patterns.EMAIL_ADDRESS
					.matcher(text.trim()).
					matches();
			setButtonStatus();
			return null;
		});
	}

	private void setOnFirstNameChangedListener() {
		TextWatcherHelper.addAfterTextChangedListener(firstNameEditText, text -> {
			// A name made only of spaces, such as "  ", trims to length 0 and is invalid.
			isFirstNameValid = text.trim().length() > 0;
			setButtonStatus();
			return null;
		});
	}

	private void setOnLastNameChangeListener() {
		TextWatcherHelper.addAfterTextChangedListener(lastNameEditText, text -> {
			isLastNameValid = text.trim().length() > 0;
			setButtonStatus();
			return null;
		});
	}

	private void setOnPhoneChangedListener() {
		TextWatcherHelper.addAfterTextChangedListener(phoneEditText, text -> {

			try {
				// With the country code "+56" and the typed text "912345678", this parses
				// "+56912345678". Because the number starts with "+", it can be parsed without a
				// default region, which is why null is passed.
				String completeNumber = ccp.getSelectedCountryCodeWithPlus() + text.trim();
				PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(getActivity());

				isPhoneValid = phoneUtil.isValidNumber(phoneUtil.parse(completeNumber, null));
			} catch (NumberParseException e) {
				e.printStackTrace();
				// Text that cannot be parsed at all, such as an empty field, counts as an invalid
				// phone.
				isPhoneValid = false;
			}

			setButtonStatus();
			return null;
		});
	}

	private void setPhoneError(boolean hasFocus) {
		if(!hasFocus) {
			if (!isPhoneValid) {
				phoneInputLayout.setError(getString(R.string.error_field_phone));
			}
			return;
		}
		phoneInputLayout.setError(null);
	}

	private void setupViews() {

		// Without a binding there are no views to wire, so nothing is set up.
		if(binding == null)
			return;

		firstNameEditText = binding.firstNameInput;
		lastNameEditText = binding.lastNameInput;
		phoneEditText = binding.phoneInput;
		emailEditText = binding.emailInput;

		firstNameWrapper = binding.firstNameLayout;
		lastNameWrapper = binding.lastNameLayout;
		phoneWrapper = binding.phoneLayout;
		phoneInputLayout = binding.phoneInputLayout;

		emailWrapper = binding.emailLayout;
		createButton = binding.createAccountButton;

		ccp = binding.countryCodePicker;

		setOnFirstNameChangedListener();
		setOnLastNameChangeListener();
		setOnEmailChangedListener();
		setOnPhoneChangedListener();

		// Focus listeners only toggle error messages. Validity itself is computed by the text
		// watchers set above.
		firstNameEditText.setOnFocusChangeListener((v, hasFocus) -> setFirstNameError(hasFocus));
		lastNameEditText.setOnFocusChangeListener((v, hasFocus) -> setLastNameError(hasFocus));
		emailEditText.setOnFocusChangeListener((v, hasFocus) -> setEmailError(hasFocus));
		phoneEditText.setOnFocusChangeListener((v, hasFocus) -> setPhoneError(hasFocus));
	}

	//Methods to populate or obtain form data
	public void fillUserInformation(String firstName, String lastName) {
		// The fields are assigned in setupViews, so call this only after onCreateView has run.
		firstNameEditText.setText(firstName);
		lastNameEditText.setText(lastName);
		emailEditText.setText("");
	}

	public String getEmail() {
		return emailEditText.getText().toString().trim();
	}

	public String getFirstName() {
		return firstNameEditText.getText().toString().trim();
	}

	public String getLastName() {
		return lastNameEditText.getText().toString().trim();
	}

	public String getPhone() {
		// Builds the number the same way the phone watcher validates it: the country code with a
		// plus sign, then the trimmed text.
		return  ccp.getSelectedCountryCodeWithPlus() + phoneEditText.getText().toString().trim();
	}

	public boolean isPhoneValid(){return isPhoneValid;}

	public void hideEmailField() {
		emailWrapper.setVisibility(View.GONE);
		// A hidden field counts as valid so it cannot block the button. The button is not
		// re-evaluated here, only on the next text change.
		isEmailValid = true;
	}

	public void hidePhoneField() {
		phoneWrapper.setVisibility(View.GONE);
		isPhoneValid = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = AccountCreateFormBinding.inflate(inflater, container, false);

		setupViews();

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the binding is released here. The view fields set in setupViews still point to the
		// old views.
		binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Codes "es", "pt" and "fr" pick the matching picker language. Any other code, such as
		// "de", falls back to English.
		String languageCode = DeviceUtils.getLanguageCode();

		CountryCodePicker.Language language;

		switch (languageCode) {
			case "es":
				language = CountryCodePicker.Language.SPANISH;
				break;
			case "pt":
				language = CountryCodePicker.Language.PORTUGUESE;
				break;
			case "fr":
				language = CountryCodePicker.Language.FRENCH;
				break;
			default:
				language = CountryCodePicker.Language.ENGLISH;
				break;
		}

		ccp.changeDefaultLanguage(language);

		// Supplies a dialog title and search hint for each picker language, while the no-results
		// message keeps the library default.
		ccp.setCustomDialogTextProvider(new CountryCodePicker.CustomDialogTextProvider() {
			@Override
			public String getCCPDialogTitle(CountryCodePicker.Language language, String defaultContent) {
				switch (language) {
					case SPANISH: return "Elige país/región";
					case FRENCH: return "Sélectionner le pays/la région";
					case PORTUGUESE: return "Escolha país/região";
					default: return "Select country/region";
				}
			}

			@Override
			public String getCCPDialogSearchHintText(CountryCodePicker.Language language, String defaultContent) {
				switch (language) {
					case SPANISH: return "Buscar...";
					case FRENCH: return "Rechercher...";
					case PORTUGUESE: return "Procurar...";
					default: return "Search...";
				}
			}

			@Override
			public String getCCPDialogNoResultACK(CountryCodePicker.Language language, String defaultContent) {
				return defaultContent;
			}
		});
	}

	/**
	 * Replaces the button that setButtonStatus enables or disables, until setupViews assigns it
	 * from the binding again.
	 */
	public void setCreateButton(Button createButton) {
		this.createButton = createButton;
	}

	/**
	 * Replaces the picker used for the phone prefix in validation and in getPhone.
	 */
	public void setCcp(CountryCodePicker ccp) {
		this.ccp = ccp;
	}
}
