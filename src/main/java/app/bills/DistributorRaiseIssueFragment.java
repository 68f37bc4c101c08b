/*
 * Distributor raise-issue form. onCreateView binds the views, requests the service types from
 * raiseissueservices.aspx for the spinner, and routes clicks on the date field, document image and
 * submit button to onClick. onClick either opens a date picker, opens an image-source chooser, or
 * copies every input into the String fields and, after checks, posts raiseissue.aspx through
 * ServiceRequest. onActivityResult turns the chosen picture into a Base64 JPEG in aadharImage. The
 * String fields hold the state ServiceRequest sends, so they must be filled before the request is
 * built.
 */
package app.bills;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * The distributor's "Raise Issues" page. ServiceTypeListener fills serviceSpinner with the service
 * types; ServiceRequest sends the form, FundSubmitListener answers it and clears the form.
 */
public class DistributorRaiseIssueFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner serviceSpinner;
    /**
     * The names are held in spinner order; position 0 maps to no service type.
     */
    public String[] serviceNames;
    public EditText field1Input, field2Input, field3Input, amountInput, nameInput, dateInput, idInput, remarkInput;
    public ImageView documentIcon;
    public Button submitButton;
    // the form's values as ServiceRequest sends them
    public String serviceType = "", amount = "", date = "", rrnNumber = "", oldMap = "", newMap = "", description = "",
            aadharImage = "", noOfToken = "", bankName = "", type = "Insert";

    public DistributorRaiseIssueFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_raise_issues, container, false);

        serviceSpinner = view.findViewById(R.id.sp_service_type_raise_issues_dist);
        field1Input = view.findViewById(R.id.edt_rrn_number_raise_issues_dist);
        field2Input = view.findViewById(R.id.edt_old_map_raise_issues_dist);
        field3Input = view.findViewById(R.id.edt_new_map_raise_issues_dist);
        amountInput = view.findViewById(R.id.edt_amount_raise_issues_dist);
        nameInput = view.findViewById(R.id.edt_bank_name_raise_issues_dist);
        dateInput = view.findViewById(R.id.edt_date_raise_issues_dist);
        idInput = view.findViewById(R.id.edt_no_of_token_raise_issues_dist);
        remarkInput = view.findViewById(R.id.edt_description_raise_issues_dist);
        documentIcon = view.findViewById(R.id.img_document_raise_issues_dist);
        submitButton = view.findViewById(R.id.btn_submit_raise_issues_dist);

        // This is fetched each time the view is created; the answer arrives later through
        // ServiceTypeListener, so serviceNames is not set when this method returns.
        Request<?> request = new JsonArrayRequest(Request.Method.GET, ApiConfig.baseUrl + "raiseissueservices.aspx?", null,
                new ServiceTypeListener(this), new NoOpErrorListener(this));
        // The policy is the same as for the submit request: 60000 ms, then one retry of up to
        // 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);

        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 clears serviceType, which submit treats as no selection; picking
                // position 2, for example, stores serviceNames[2].
                serviceType = position == 0 ? "" : serviceNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dateInput.setOnClickListener(this);
        documentIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity, so any click that is neither the date field nor the
        // image counts as submit.
        if (view == dateInput) {
            // The picker always opens on today's date, not on the date already in the field;
            // Calendar.MONTH is zero-based, as DatePickerDialog expects.
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(getContext(), new EditTextDateListener(this, dateInput),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view == documentIcon) {
            // Item order matters: the listener receives the clicked index, 0 for Gallery and 1 for
            // Camera.
            new AlertDialog.Builder(getContext()).setTitle("Select Image")
                    .setItems(new String[] {"Gallery", "Camera"}, new ImageSourceDialogListener(this)).show();
        } else {
            // Every field is copied before validation so the request carries the latest text; only
            // the service type and the description are required.
            rrnNumber = field1Input.getText().toString();
            oldMap = field2Input.getText().toString();
            newMap = field3Input.getText().toString();
            amount = amountInput.getText().toString();
            bankName = nameInput.getText().toString();
            date = dateInput.getText().toString();
            noOfToken = idInput.getText().toString();
            description = remarkInput.getText().toString();
            // serviceType stays empty until a position other than 0 is picked.
            if (serviceType.isEmpty()) {
                AepsHelper.showHintMessage(getActivity(), "Please Select Service Type");
            } else if (description.isEmpty()) {
                remarkInput.setError("Please Enter Description");
                remarkInput.requestFocus();
            } else if (AepsHelper.isNetworkAvailable(getActivity())) {
                ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.findViewById(R.id.outerRingClockImageView).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                progressDialog.findViewById(R.id.innerRingAntiClockImageView).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                // The transparent window background leaves only the animated rings of
                // custom_loader visible.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // ServiceRequest is given the fragment, through which the String fields filled
                // above are reachable.
                Request<?> request = new ServiceRequest(this, Request.Method.POST, ApiConfig.baseUrl + "raiseissue.aspx",
                        new FundSubmitListener(this, progressDialog), new NoOpErrorListener(this));
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                VolleySingleton.getRequestQueue(getContext()).add(request);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data there is nothing to read, so the previous image and aadharImage are kept.
        if (data == null) {
            return;
        }
        try {
            // requestCode 1 is read as a gallery pick through its content URI; any other code is
            // read as a camera thumbnail in the "data" extra.
            Bitmap bitmap = requestCode == 1 ? MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), data.getData())
                    : (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The image is compressed to JPEG at quality 80, then encoded as Base64 with NO_WRAP
            // so the string holds no line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            aadharImage = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            documentIcon.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
