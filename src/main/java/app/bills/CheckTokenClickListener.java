/*
 * Check-token button of PanCardUtiFragment's dialog. It reads the token and flags an empty one on
 * its input layout. When online, it clears addTokenFlag, closes the dialog, shows the loader and
 * sends a GET to checkutistatusapi.aspx; VerificationResponseListener and DismissErrorListener
 * receive the fragment to handle the outcome. When offline, only a toast appears and the dialog
 * stays open.
 */
package app.bills;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * The check-token dialog's button: asks checkutistatusapi.aspx about the token number typed, and
 * VerificationResponseListener shows the answer as it does for the UTI status row.
 */
public class CheckTokenClickListener implements View.OnClickListener {
    public final PanCardUtiFragment fragment;

    public CheckTokenClickListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.tokenNumber = fragment.checkTokenNumberEdit.getText().toString();
        // The check is for empty text only; a token of spaces passes and is sent.
        if (fragment.tokenNumber.equalsIgnoreCase("")) {
            fragment.checkTokenNumberLayout.setError("Enter Token Number");
            fragment.checkTokenNumberEdit.requestFocus();
        } else if (AepsHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.checkTokenNumberLayout.setErrorEnabled(false);
            fragment.addTokenFlag = "";
            fragment.dialog.dismiss();
            // The loader is stored in the fragment's progressDialog field, where the listeners
            // given the fragment can reach it.
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
            fragment.progressDialog.setContentView(R.layout.custom_loader);
            // Uri.encode escapes the typed token, so characters such as & or spaces cannot break
            // the query string.
            String url = ApiConfig.baseUrl + "checkutistatusapi.aspx?member_id=" + AepsHelper.memberId
                    + "&token_number=" + Uri.encode(fragment.tokenNumber);
            StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                    new VerificationResponseListener(fragment), new DismissErrorListener(fragment));
            // The timeout is 60000 ms with one retry and a backoff multiplier of 1.0, so the retry
            // waits up to 120000 ms (60000 + 60000 × 1.0).
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleySingleton.getRequestQueue(fragment.getContext()).add(stringRequest);
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
