/*
 * Drives an electricity bill payment screen that takes two taps. Creating the view applies
 * optional theme colours, requests the provider list and refreshes the wallet. Choosing a provider
 * in the spinner picks its board code and shows one to three input fields, named by that
 * provider's field JSON. A tap on the button checks the visible fields and calls fetchOrPayBill,
 * which fetches the bill while billFetchState is empty and pays it once that state is
 * "Second_time". billFetchState, billAmount and requestId are public and are only read or reset in
 * this class, so they must hold the fetched bill before the paying tap.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import common.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityBillFragment extends Fragment implements View.OnClickListener {

	/**
	 * boardCodes, fieldCounts and fieldJsonArrays are read at the same spinner position in
	 * onItemSelected. They must be filled in the spinner's order before the spinner has items, and
	 * a shorter array throws ArrayIndexOutOfBoundsException there.
	 */
	public String[] boardCodes;
	public String[] providerNames;
	public String consumerNumber = "";
	/**
	 * Empty means the next valid tap fetches the bill, and "Second_time" in any case means it
	 * pays. Any other value makes a valid tap do nothing. The field watcher sets it back to empty.
	 */
	public String billFetchState = "";
	/**
	 * Sent as the Request_id parameter of the pay request.
	 */
	public String requestId = "";
	/**
	 * Parsed with Double.parseDouble on the paying tap. Text that isn't a number throws
	 * NumberFormatException, which fetchOrPayBill doesn't catch.
	 */
	public String billAmount = "";
	public String boardCode = "";
	/**
	 * Sent as Optional1 and Optional2 in the fetch request. They stay empty for providers with
	 * fewer fields because onItemSelected clears both.
	 */
	public String optional1 = "";
	public String optional2 = "";
	/**
	 * One entry per provider. fieldCounts holds counts as text, of which only "1", "2" and "3" are
	 * acted on. fieldJsonArrays holds JSON array text whose objects carry a field_name key.
	 */
	public String[] fieldCounts;
	public String[] fieldJsonArrays;
	/**
	 * Provider labels, used as hints and in the empty-field error. They aren't cleared on a
	 * provider change, so a field that the new array doesn't name keeps the old label.
	 */
	public String field1Name = "",
			       field2Name = "",
			       field3Name = "";

	/**
	 * Empty until a provider is chosen, and onClick matches no branch for an empty value, so the
	 * button does nothing before a selection.
	 */
	public String fieldCount = "";

	public SearchableSpinner providerSpinner;
	public TextInputLayout field1Layout,
			                    field2Layout,
			                    field3Layout,
			                    customerNameLayout,
			                    dueDateLayout,
			                    amountLayout;

	public TextInputEditText field1Input,
			                      field2Input,
			                      field3Input,
			                      nameInput,
			                      dateInput,
			                      amountInput;

	public TextView titleText;
	public LinearLayout providerLayout, summaryLayout;
	public Button fetchButton;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_electricity, container, false);

		providerSpinner = root.findViewById(R.id.sp_select_provider);
		field1Layout = root.findViewById(R.id.til_field_1);
		field2Layout = root.findViewById(R.id.til_field_2);
		field3Layout = root.findViewById(R.id.til_field_3);
		field1Input = root.findViewById(R.id.edt_field_1);
		field2Input = root.findViewById(R.id.edt_field_2);
		field3Input = root.findViewById(R.id.edt_field_3);
		customerNameLayout = root.findViewById(R.id.customer_name_Layout);
		dueDateLayout = root.findViewById(R.id.due_date_Layout);
		amountLayout = root.findViewById(R.id.amountLayout);
		nameInput = root.findViewById(R.id.nameField);
		dateInput = root.findViewById(R.id.dateField);
		amountInput = root.findViewById(R.id.amountField);
		titleText = root.findViewById(R.id.txt_title);
		providerLayout = root.findViewById(R.id.linear_layout_electricity_1);
		summaryLayout = root.findViewById(R.id.linear_layout_electricity_2);
		fetchButton = root.findViewById(R.id.button1);

		// Theming applies only when themeEnabled is "True" in any case, and each setting only when
		// it is non-empty. Color.parseColor throws IllegalArgumentException on a colour string it
		// can't parse, which stops view creation.
		if(!AepsHelper.themeEnabled.equalsIgnoreCase("")){
			if(AepsHelper.themeEnabled.equalsIgnoreCase("True")) {
				if(!AepsHelper.providerLayoutColor.equalsIgnoreCase("")){
					providerLayout.setBackgroundColor(Color.parseColor(AepsHelper.providerLayoutColor));
				}
				if(!AepsHelper.fetchButtonColor.equalsIgnoreCase("")){
					fetchButton.setBackgroundColor(Color.parseColor(AepsHelper.fetchButtonColor));
				}
				if(!AepsHelper.titleColor.equalsIgnoreCase("")){
					titleText.setTextColor(Color.parseColor(AepsHelper.titleColor));
				}
				if(!AepsHelper.fetchButtonTextColor.equalsIgnoreCase("")){
					fetchButton.setTextColor(Color.parseColor(AepsHelper.fetchButtonTextColor));
				}
				// The summary layout's background must resolve to a GradientDrawable, or this cast
				// throws ClassCastException. setColor recolours it and keeps its shape.
				if(!AepsHelper.summaryLayoutColor.equalsIgnoreCase("")){
					((GradientDrawable) summaryLayout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.summaryLayoutColor));
				}
				if(!AepsHelper.titleText.equalsIgnoreCase("")){
					titleText.setText(AepsHelper.titleText);
				}
				if(!AepsHelper.fetchButtonText.equalsIgnoreCase("")){
					fetchButton.setText(AepsHelper.fetchButtonText);
				}
			}
		}

		TextWatcher fieldWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s){}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The setText calls in onItemSelected fire this watcher too, and that is what
				// resets billFetchState on a provider change. The watcher is attached only to the
				// three input fields, so clearing amount, name and date here doesn't re-enter it.
				field1Layout.setErrorEnabled(false);
				field2Layout.setErrorEnabled(false);
				field3Layout.setErrorEnabled(false);

				amountLayout.setVisibility(View.GONE);
				customerNameLayout.setVisibility(View.GONE);
				dueDateLayout.setVisibility(View.GONE);

				amountInput.setText("");
				nameInput.setText("");
				dateInput.setText("");

				fetchButton.setText("Get Bill");
				billFetchState = "";
			}
		};
		// An edit to any field drops the fetched bill, so the next tap fetches the bill of the new details.
		field1Input.addTextChangedListener(fieldWatcher);
		field2Input.addTextChangedListener(fieldWatcher);
		field3Input.addTextChangedListener(fieldWatcher);

		fetchButton.setOnClickListener(this);

		// The provider list is requested once per view creation. Offline, only a toast shows and
		// no provider request is made.
		if(AepsHelper.isNetworkAvailable(getActivity())) {
			StringBuilder stringBuilder = new StringBuilder();
			AppUtils.appendAll(stringBuilder, ApiConfig.baseUrl, "bbpsprovider.aspx?", "MobileNo=");
			String url = AppUtils.appendPairToString(stringBuilder.append(AepsHelper.phone).append("&Tpass="), AepsHelper.tpassword, "&Type=Electricity");
			ProviderFieldsResponseListener providerFieldsResponseListener = new ProviderFieldsResponseListener(this);
			ProviderErrorListener providerFieldsErrorListener = new ProviderErrorListener(this);

			Request providerRequest = new JsonObjectRequest(Request.Method.GET, url, null, providerFieldsResponseListener, providerFieldsErrorListener);
			RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
			// DefaultRetryPolicy(60000, 1, 1.0f) allows one retry, and with multiplier 1.0 it
			// doubles the timeout for that retry. The first try gets 60 s and the retry 120 s, so
			// about 180 s pass before the error listener runs.
			providerRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
			requestQueue.add(providerRequest);
		} else {
			Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
		}

		providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Choosing a provider clears errors, inputs and the shown bill before it sets
					// up fields, so nothing entered for the previous provider carries over.
					field1Layout.setErrorEnabled(false);
					field2Layout.setErrorEnabled(false);
					field3Layout.setErrorEnabled(false);

					amountLayout.setVisibility(View.GONE);
					customerNameLayout.setVisibility(View.GONE);
					dueDateLayout.setVisibility(View.GONE);

					field1Input.setText("");
					field2Input.setText("");
					field3Input.setText("");
					amountInput.setText("");
					nameInput.setText("");
					dateInput.setText("");

					fetchButton.setText("Get Bill");

					boardCode = "";
					boardCode = boardCodes[position];
					// The new provider's optional fields start empty, not with the last provider's values.
					optional1 = ""; optional2 = "";

				try {
					// fieldCount decides which of the three layouts show; the JSON array only
					// names them, taking field_name from its first entries in order. For example,
					// count "2" with a three-entry array shows fields 1 and 2 with hints from
					// entries 0 and 1 and ignores entry 2. A count outside 1 to 3 leaves the
					// layouts as they were.
					fieldCount = fieldCounts[position];
					JSONArray fieldArray = new JSONArray(fieldJsonArrays[position]);
					if(fieldCount.equalsIgnoreCase("1")) {
						field1Layout.setVisibility(View.VISIBLE);
						field2Layout.setVisibility(View.GONE);
						field3Layout.setVisibility(View.GONE);
						for (int i = 0; i < fieldArray.length(); i++) {
							JSONObject fieldObject = fieldArray.getJSONObject(i);
							if(i == 0){
								field1Name = fieldObject.getString("field_name");
								field1Layout.setHint(field1Name);
							}
						}
					} else if(fieldCount.equalsIgnoreCase("2")) {
						field1Layout.setVisibility(View.VISIBLE);
						field2Layout.setVisibility(View.VISIBLE);
						field3Layout.setVisibility(View.GONE);
						for (int i = 0; i < fieldArray.length(); i++) {
							JSONObject fieldObject = fieldArray.getJSONObject(i);
							if(i == 0){
								field1Name = fieldObject.getString("field_name");
								field1Layout.setHint(field1Name);
							} else if(i == 1){
								field2Name = fieldObject.getString("field_name");
								field2Layout.setHint(field2Name);
							}
						}
					} else if(fieldCount.equalsIgnoreCase("3")) {
						field1Layout.setVisibility(View.VISIBLE);
						field2Layout.setVisibility(View.VISIBLE);
						field3Layout.setVisibility(View.VISIBLE);
						for (int i = 0; i < fieldArray.length(); i++) {
							JSONObject fieldObject = fieldArray.getJSONObject(i);
							if(i == 0){
								field1Name = fieldObject.getString("field_name");
								field1Layout.setHint(field1Name);
							} else if(i == 1){
								field2Name = fieldObject.getString("field_name");
								field2Layout.setHint(field2Name);
							} else if(i == 2){
								field3Name = fieldObject.getString("field_name");
								field3Layout.setHint(field3Name);
							}
						}
					}
				} catch (JSONException e) {
					// Bad JSON or a missing field_name is only logged. The visibility already set
					// stays, and the hints set so far keep their text.
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The wallet refresh runs on every view creation, independent of the provider request
		// above.
		if(AepsHelper.isNetworkAvailable(getActivity())) {
			AepsHelper.refreshRetailerWallet(getActivity());
		} else {
			Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
		}

		return root;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View view) {
		// Only button1 is handled. Each branch reads exactly the fields its provider shows and
		// checks them in order, marking the first empty one and clearing the errors of the others.
		// Only an empty string fails, so a single space passes.
		switch (view.getId()) {
			case R.id.button1:
				if (fieldCount.equalsIgnoreCase("1")) {
					consumerNumber = field1Input.getText().toString();
					String amount = amountInput.getText().toString();
					if(consumerNumber.equalsIgnoreCase("")) {
						AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field1Name, field1Layout);
						field1Layout.setFocusable(true);
					} else {
						field1Layout.setErrorEnabled(false);
						fetchOrPayBill();
					}
				} else if (fieldCount.equalsIgnoreCase("2")) {
					consumerNumber = field1Input.getText().toString();
					String amount = amountInput.getText().toString();
					// optional2 isn't read here, so for two-field providers it keeps the empty
					// value that onItemSelected gave it.
					optional1 = field2Input.getText().toString();
					if(consumerNumber.equalsIgnoreCase("")) {
						AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field1Name, field1Layout);
						field2Layout.setErrorEnabled(false);
						field1Layout.setFocusable(true);
					} else if(optional1.equalsIgnoreCase("")) {
						AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field2Name, field2Layout);
						field1Layout.setErrorEnabled(false);
						field2Layout.setFocusable(true);
					} else {
						field1Layout.setErrorEnabled(false);
						field2Layout.setErrorEnabled(false);
						fetchOrPayBill();
					}
				}else if (fieldCount.equalsIgnoreCase("3")) {
					consumerNumber = field1Input.getText().toString();
					String amount = amountInput.getText().toString();
					optional1 = field2Input.getText().toString();
					optional2 = field3Input.getText().toString();
					if(consumerNumber.equalsIgnoreCase("")) {
						AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field1Name, field1Layout);
						field2Layout.setErrorEnabled(false);
						field3Layout.setErrorEnabled(false);
						field1Layout.setFocusable(true);
					} else if(optional1.equalsIgnoreCase("")) {
						AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field2Name, field2Layout);
						field1Layout.setErrorEnabled(false);
						field3Layout.setErrorEnabled(false);
						field2Layout.setFocusable(true);
					} else if(optional2.equalsIgnoreCase("")) {
						AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field3Name, field3Layout);
						field1Layout.setErrorEnabled(false);
						field2Layout.setErrorEnabled(false);
						field3Layout.setFocusable(true);
					} else {
						field1Layout.setErrorEnabled(false);
						field2Layout.setErrorEnabled(false);
						field3Layout.setErrorEnabled(false);
						fetchOrPayBill();
					}
				}
				break;
		}
	}

	/**
	 * Sends one of two requests, depending on billFetchState. Both show the same loader and hand
	 * it to the response and error listeners. This method never dismisses the loader, so the
	 * listener that runs must close it.
	 */
	public void fetchOrPayBill(){

		if(billFetchState.equalsIgnoreCase("")){
			// The loader is a ProgressDialog with a custom layout: two ring images spin in
			// opposite directions over a transparent window, so only the rings show.
			// requireNonNull throws NullPointerException if the dialog has no window.
			final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);

			progressDialog.setContentView(R.layout.custom_loader);
			ImageView innerImageView = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
			ImageView outerImageView = progressDialog.findViewById(R.id.outerRingClockImageView);

			outerImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
			innerImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));

			Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			StringBuilder stringBuilder = new StringBuilder();
			// For example, a consumer number "12 34&A" is sent as kno=12%2034%26A.
			AppUtils.appendAll(stringBuilder, ApiConfig.baseUrl, "bbpsrequest.aspx?", "memberid=");

			// user-entered values are encoded so they cannot add query parameters
			String url = stringBuilder.append(AepsHelper.memberId)
					             .append("&tpass=").append(AepsHelper.tpassword)
					             .append("&kno=").append(Uri.encode(consumerNumber))
					             .append("&board_code=").append(boardCode)
					             .append("&Optional1=").append(Uri.encode(optional1))
					             .append("&Optional2=").append(Uri.encode(optional2)).toString();

			BillDetailsListener billResponseListener = new BillDetailsListener(ElectricityBillFragment.this, progressDialog);
			RetryErrorListener billErrorListener = new RetryErrorListener(ElectricityBillFragment.this, progressDialog);

			Request billRequest = new JsonArrayRequest(Request.Method.GET, url, null, billResponseListener, billErrorListener);
			RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
			// Fetching allows one retry, with the same 60 s then 120 s pattern as the provider
			// request.
			billRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
			requestQueue.add(billRequest);
		} else if(billFetchState.equalsIgnoreCase("Second_time")){

			// The paying tap checks the fetched amount before any request. "0" or "0.00" parses to
			// 0 and shows the not-payable banner, "-150" shows the already-paid banner, and
			// "499.50" goes on to pay when online.
			double fetchedAmount = Double.parseDouble(billAmount);
			if(fetchedAmount == 0){
				AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is 0, this is not payable... \n\n आपकी बिल राशि 0 है, यह देय नहीं है ...");
			} else if(fetchedAmount < 0){
				AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is already Pay, this is not payable... \n\n आपकी बिल राशि पहले ही अदा है, यह देय नहीं है ...");
			} else {
				if(AepsHelper.isNetworkAvailable(getActivity())) {
					final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);

					progressDialog.setContentView(R.layout.custom_loader);
					ImageView innerImageView = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
					ImageView outerImageView = progressDialog.findViewById(R.id.outerRingClockImageView);

					outerImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
					innerImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));

					Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					StringBuilder stringBuilder = new StringBuilder();
					AppUtils.appendAll(stringBuilder, ApiConfig.baseUrl, "bbpsbillpay.aspx?", "memberid=");

					// billAmount is only checked locally. The pay URL sends requestId and the
					// encoded consumer number, not the amount.
					String url = stringBuilder.append(AepsHelper.memberId)
						.append("&tpass=").append(AepsHelper.tpassword)
						.append("&kno=").append(Uri.encode(consumerNumber))
						.append("&Request_id=").append(requestId).toString();

					PaymentSuccessListener paymentResponseListener = new PaymentSuccessListener(ElectricityBillFragment.this, progressDialog);
					RetryErrorListener paymentErrorListener = new RetryErrorListener(ElectricityBillFragment.this, progressDialog);

					Request paymentRequest = new JsonArrayRequest(Request.Method.GET, url, null, paymentResponseListener, paymentErrorListener);
					RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
					// With zero retries Volley sends the pay request once. A timeout after 60 s
					// goes straight to RetryErrorListener instead of a second send.
					paymentRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
					requestQueue.add(paymentRequest);
				} else {
					Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}
}
