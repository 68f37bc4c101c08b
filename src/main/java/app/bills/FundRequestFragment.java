/*
 * Collects a distributor fund request and sends it to the server. onCreateView binds the form and
 * queues two GET requests that load the "from" and "to" bank lists into listener classes. It also
 * wires three spinners whose selections are copied into string fields. Tapping the date field
 * opens a date picker. Tapping submit reads the inputs, checks them in a fixed order and reports
 * only the first problem. When every check passes and the network is up, it shows a custom loader
 * and sends all values as query parameters on one GET request. The loader is handed to the
 * response and error listeners.
 */
package app.bills;

import network.VolleySingleton;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.Calendar;
import java.util.Objects;

import app.config.ApiConfig;
import app.util.AepsHelper;

public class FundRequestFragment extends Fragment implements View.OnClickListener {

	public TextInputLayout transactionNumberLayout,amountLayout,dateLayout,remarkLayout;
	public TextInputEditText transactionNumberInput,amountInput,dateInput,remarkInput;
	public SearchableSpinner fromBankSpinner,toBankSpinner,paymentModeSpinner;

	public DatePickerDialog datePickerDialog;
	public Button submitButton;
	/**
	 * Spinner positions index straight into these arrays. Position 0 of paymentModes is a
	 * placeholder, and submit rejects it. fromBankNames and toBankNames are not filled here, so
	 * each must have an entry for every position its spinner can report.
	 */
	public String[] fromBankNames,toBankNames,paymentModes = {"Select Payment Mode", "Cash", "Cheque", "Demand Draft(DD)", "Net Banking", "Online"};
	/**
	 * These hold the latest selections and typed values. They start empty, so submit rejects the
	 * form until each spinner has fired a selection.
	 */
	public String fromBank = "", toBank = "", paymentMode = "", transactionNumber = "", amount = "", transactionDate = "", remark = "";

	public FundRequestFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getArguments() != null) {
			this.getArguments().getString("param1");
			this.getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_distributer_fund_request, container, false);

		fromBankSpinner = rootView.findViewById(R.id.sp_from_bank_name_fund_request);
		toBankSpinner = rootView.findViewById(R.id.sp_to_bank_name_fund_request);
		paymentModeSpinner = rootView.findViewById(R.id.sp_payment_mode_fund_request);

		transactionNumberLayout = rootView.findViewById(R.id.til_transcation_number_fund_request);
		amountLayout = rootView.findViewById(R.id.til_amount_fund_request);
		dateLayout = rootView.findViewById(R.id.til_date_fund_request);
		remarkLayout = rootView.findViewById(R.id.til_remark_fund_request);

		transactionNumberInput = rootView.findViewById(R.id.edt_transcation_number_fund_request);
		amountInput = rootView.findViewById(R.id.edt_amount_fund_request);
		dateInput = rootView.findViewById(R.id.edt_date_fund_request);
		remarkInput = rootView.findViewById(R.id.edt_remark_fund_request);

		submitButton = rootView.findViewById(R.id.btn_submit_fund_request);
		// The first request fetches the "from" bank list and sends no user credentials. Each
		// request checks the network on its own, so being offline shows one toast per request.
		if (AepsHelper.isNetworkAvailable(getActivity())) {
			StringBuilder sb = new StringBuilder();
			sb.append(ApiConfig.baseUrl).append("distibutorfrombank.aspx?");
			String str = sb.toString();
			FromBankListener fromBankListener = new FromBankListener(this);
			FromBankErrorListener fromBankErrorListener = new FromBankErrorListener(this);
			// Method 0 is a Volley GET with no body. A 60-second timeout, one retry and a backoff
			// multiplier of 1.0 keep a slow server from failing the call at once.
			Request stringRequest = new JsonArrayRequest(0, str, null, fromBankListener, fromBankErrorListener);
			RetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
			stringRequest.setRetryPolicy(retryPolicy);
			VolleySingleton.getRequestQueue(getContext()).add(stringRequest);
		} else {
			Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
		}
		// The "to" bank list is user-specific, so this request adds MobileNo and Tpass from
		// AepsHelper. The two requests are queued one after the other and may finish in either
		// order.
		if (AepsHelper.isNetworkAvailable(getActivity())) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append(ApiConfig.baseUrl).append("distibutortobank.aspx?");
			sb2.append("MobileNo=").append(AepsHelper.phone);
			sb2.append("&Tpass=").append(AepsHelper.tpassword);
			String str2 = sb2.toString();
			BankResponseListener toBankListener = new BankResponseListener(this);
			ToBankErrorListener toBankErrorListener = new ToBankErrorListener(this);
			Request stringRequest2 = new JsonArrayRequest(0, str2, null, toBankListener, toBankErrorListener);
			RetryPolicy retryPolicy2 = new DefaultRetryPolicy(60000, 1, 1.0f);
			stringRequest2.setRetryPolicy(retryPolicy2);
			VolleySingleton.getRequestQueue(getContext()).add(stringRequest2);
		} else {
			Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
		}
		ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, paymentModes);
		paymentModeSpinner.setAdapter(paymentModeAdapter);
		paymentModeSpinner.setTitle("Select Payment Mode");
		// Each selection copies the chosen label into a field, which submit then validates.
		// onNothingSelected leaves the previous value in place.
		fromBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
				fromBank = fromBankNames[i];
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		toBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
				toBank = toBankNames[i];
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
				paymentMode = paymentModes[i];
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		dateInput.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		return rootView;
	}

	public void onClick(View view) {
		int id = view.getId();
		// Views other than the submit button and the date field fall through to the early return.
		if (id != R.id.btn_submit_fund_request) {
			if (id != R.id.edt_date_fund_request) {
				return;
			}
			TextInputEditText editText = dateInput;
			// The picker opens on today's day, month and year, read from Calendar. The month is
			// zero-based, and DatePickerDialog expects it that way.
			Calendar instance = Calendar.getInstance();
			int day = instance.get(5);
			int month = instance.get(2);
			int year = instance.get(1);
			Context context = getContext();
			// The listener gets the date input so it can write the picked date back into it.
			// Submit reads the date only from that field.
			EditTextDateListener dateListener = new EditTextDateListener(this, editText);
			datePickerDialog = new DatePickerDialog(context, dateListener, year, month, day);
			datePickerDialog.show();
		} else {
			// All text fields are read again on every tap, so edits made after a failed check are
			// picked up.
			transactionNumber = transactionNumberInput.getText().toString();
			amount = amountInput.getText().toString();
			transactionDate = dateInput.getText().toString();
			remark = remarkInput.getText().toString();
			// The order is from bank, to bank, payment mode, transaction number, amount, date,
			// then remark. For example, with no to bank and an empty amount, only the to-bank hint
			// appears and the amount is not checked.
			if (fromBank.equalsIgnoreCase("") || fromBank.equalsIgnoreCase("Select From Bank")) {
				AepsHelper.showHintMessage(getActivity(), "Please Select From Bank");
			} else if (toBank.equalsIgnoreCase("") || toBank.equalsIgnoreCase("Select To Bank")) {
				AepsHelper.showHintMessage(getActivity(), "Please Select To Bank");
			} else if (paymentMode.equalsIgnoreCase("") || paymentMode.equalsIgnoreCase("Select Payment Mode")) {
				AepsHelper.showHintMessage(getActivity(), "Please Select Payment Mode");
			} else if (transactionNumber.equalsIgnoreCase("")) {
				// Each field error sets the message on one layout, turns off the error state on
				// the other three and moves focus there, so only one field error shows at a time.
				transactionNumberLayout.setError("Please Enter Transcation Number");
				amountLayout.setErrorEnabled(false);
				dateLayout.setErrorEnabled(false);
				remarkLayout.setErrorEnabled(false);
				transactionNumberInput.requestFocus();
			} else if (amount.equalsIgnoreCase("")) {
				amountLayout.setError("Please Enter Fund Amount");
				transactionNumberLayout.setErrorEnabled(false);
				dateLayout.setErrorEnabled(false);
				remarkLayout.setErrorEnabled(false);
				amountInput.requestFocus();
			} else if (transactionDate.equalsIgnoreCase("")) {
				dateLayout.setError("Please Select Date");
				transactionNumberLayout.setErrorEnabled(false);
				amountLayout.setErrorEnabled(false);
				remarkLayout.setErrorEnabled(false);
				dateInput.requestFocus();
			} else if (remark.equalsIgnoreCase("")) {
				remarkLayout.setError("Please Enter Remark");
				transactionNumberLayout.setErrorEnabled(false);
				amountLayout.setErrorEnabled(false);
				dateLayout.setErrorEnabled(false);
				remarkInput.requestFocus();
			} else {
				// Clearing every layout's error state makes sure a message from an earlier failed
				// attempt does not stay after a valid submit.
				transactionNumberLayout.setErrorEnabled(false);
				amountLayout.setErrorEnabled(false);
				dateLayout.setErrorEnabled(false);
				remarkLayout.setErrorEnabled(false);
				if (AepsHelper.isNetworkAvailable(getActivity())) {
					if (AepsHelper.isNetworkAvailable(getActivity())) {
						// The indeterminate dialog's content is swapped for a custom layout. Its
						// two rings start spinning in opposite directions.
						ProgressDialog show = ProgressDialog.show(getContext(), null, null, true);
						show.setContentView(R.layout.custom_loader);
						ImageView innerRingView = (ImageView) show.findViewById(R.id.innerRingAntiClockImageView);
						((ImageView) show.findViewById(R.id.outerRingClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
						innerRingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
						Window window = show.getWindow();
						Objects.requireNonNull(window);
						window.setBackgroundDrawable(new ColorDrawable(0));
						// Bank names, payment mode, transaction number and remark are URL-encoded.
						// Transaction date and amount are appended exactly as typed.
						String fromBankParam = Uri.encode(fromBank);
						String toBankParam = Uri.encode(toBank);
						String paymentModeParam = Uri.encode(paymentMode);
						// The encoded remark is stored back in the field. This does not
						// double-encode on a later submit, because the remark is read again from
						// the input each time.
						remark = Uri.encode(remark);
						StringBuilder sb3 = new StringBuilder();
						sb3.append(ApiConfig.baseUrl).append("distibutorfundrequest.aspx?");
						sb3.append("MobileNo=").append(AepsHelper.phone);
						sb3.append("&Tpass=").append(AepsHelper.tpassword);
						sb3.append("&From_Bank_Name=").append(fromBankParam);
						sb3.append("&To_Bank_Name=").append(toBankParam);
						sb3.append("&Payment_Mode=").append(paymentModeParam);
						sb3.append("&Transection_Number=").append(Uri.encode(transactionNumber));
						sb3.append("&Transection_Date=").append(transactionDate);
						sb3.append("&Amount=").append(amount);
						sb3.append("&Remark=").append(remark);
						String str = sb3.toString();
						// The same dialog instance goes to both listeners, so either outcome has
						// the handle it needs to close the loader.
						FundRequestResponseListener successListener = new FundRequestResponseListener(this, show);
						FundRequestErrorListener onErrorListener = new FundRequestErrorListener(this, show);
						Request stringRequest_three = new JsonArrayRequest(0, str, null, successListener, onErrorListener);
						RetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
						stringRequest_three.setRetryPolicy(retryPolicy);
						VolleySingleton.getRequestQueue(getContext()).add(stringRequest_three);
						return;
					}
					Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
