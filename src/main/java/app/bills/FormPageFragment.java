/*
 * Base for distributor form pages: loadMembers fills a searchable member spinner and tracks the
 * chosen member id, loader shows the custom progress dialog stored in progressDialog, and the send
 * overloads queue a Volley request with a 60-second timeout. A page shows the loader, builds a
 * request whose listeners dismiss progressDialog, then sends it; send(url, fields) does all three,
 * and on success it clears the given fields and refreshes the wallet. filled checks a required
 * field before any of this.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * A distributor form page (fund transfer, tokens, self bank): sends one request and shows its Status and Message.
 * RecordListFragment's reports share its member spinner, loader and sending.
 */
public abstract class FormPageFragment extends Fragment {

    /**
     * Set by loadMembers; the listener attached there reads memberIds, so both arrays line up
     * index by index with the spinner rows.
     */
    public SearchableSpinner memberSpinner;
    public String[] memberNames, memberIds;
    /**
     * "" means no member, both before loading and when the "Select Member" row is picked.
     */
    public String selectedMemberId = "";
    public ProgressDialog progressDialog;

    /** Fills the spinner with the distributor's members (Distributormemberwall.aspx). */
    public void loadMembers(SearchableSpinner spinner) {
        memberSpinner = spinner;
        String url = ApiConfig.baseUrl + "Distributormemberwall.aspx?ClientIDs=" + ApiConfig.CLIENT_ID
                + "&MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword;
        VolleySingleton.getRequestQueue(getContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                // A reply without a History array throws and leaves the spinner unfilled.
                JSONArray members = response.getJSONArray("History");
                // One extra slot for the placeholder: two members give arrays of length 3, with
                // rows 1 and 2 holding the members.
                memberNames = new String[members.length() + 1];
                memberIds = new String[members.length() + 1];
                memberNames[0] = "Select Member";
                memberIds[0] = "";
                for (int i = 0; i < members.length(); i++) {
                    // Shown as "Name (ID)", while the id array keeps the bare id for the request.
                    memberNames[i + 1] = members.getJSONObject(i).getString("Member_Name") + " (" + members.getJSONObject(i).getString("Member_ID") + ")";
                    memberIds[i + 1] = members.getJSONObject(i).getString("Member_ID");
                }
                spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, memberNames));
                spinner.setTitle("Select Member");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> { }));
        // The listener is attached right away, before the answer arrives, and maps each picked
        // position to memberIds.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                selectedMemberId = memberIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Sends the request (the url after baseUrl); on success shows the message, empties the fields and refreshes the home's wallet and tokens. */
    public void send(String url, EditText... fields) {
        // With no network the method returns without a loader or a request.
        if (!AepsHelper.isNetworkAvailable(getActivity())) {
            return;
        }
        // loader() sets progressDialog, which both listeners below dismiss.
        loader();
        Request<?> request = new JsonArrayRequest(Request.Method.GET, ApiConfig.baseUrl + url, null, response -> {
            progressDialog.dismiss();
            // optJSONObject returns null for an empty array or a non-object row; then the loader
            // closes and nothing is shown.
            JSONObject answer = response.optJSONObject(0);
            if (answer != null && answer.optString("Status").equalsIgnoreCase("True")) {
                // Fields are cleared only on success, so a refused form keeps its input for
                // another try.
                for (EditText field : fields) {
                    field.setText("");
                }
                AepsHelper.showSuccessMessage(getActivity(), answer.optString("Message"));
                AepsHelper.refreshDistributorWallet(getActivity());
            } else if (answer != null) {
                AepsHelper.showErrorMessage(getActivity(), answer.optString("Message"));
            }
        }, error -> progressDialog.dismiss());
        send(request);
    }

    /** Shows the loader (progressDialog) and returns it. */
    public ProgressDialog loader() {
        // Indeterminate, with no title or message, since the custom layout replaces its content.
        progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        progressDialog.findViewById(R.id.outerRingClockImageView).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
        progressDialog.findViewById(R.id.innerRingAntiClockImageView).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
        // Colour 0 is fully transparent, so only the rotating rings show.
        progressDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        return progressDialog;
    }

    /** Sends the form's request once: it moves money or tokens, so a timeout does not send it again. */
    public void send(Request<?> request) {
        // Zero retries: a timed-out request is not sent again.
        send(request, 0);
    }

    /** Sends the request, again up to retries times on a timeout; its listeners close the loader. */
    public void send(Request<?> request, int retries) {
        // 60000 ms timeout for the first attempt, retries extra attempts, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, retries, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }

    /** Whether the field holds text; else shows the message on it. */
    public static boolean filled(EditText field, String message) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(message);
            // Focus moves to the empty field so its error shows at once.
            field.requestFocus();
            return false;
        }
        return true;
    }
}
