package app.listener;

import android.app.ProgressDialog;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.ScanActivity;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills and shows the ScanActivity dialog from the first element of a JSON array response.
 */
public class QrPopupResponse implements Response.Listener<JSONArray> {
    public final ScanActivity scanActivity;
    public final ProgressDialog progressDialog;

    public QrPopupResponse(final ScanActivity scanActivity, final ProgressDialog progressDialog) {
        this.scanActivity = scanActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        // The progress dialog is dismissed before parsing, so it closes even when parsing fails.
        this.progressDialog.dismiss();
        try {
            final JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                this.scanActivity.dialog.setContentView(R.layout.qr_code_popup);
                this.scanActivity.dialog.setCancelable(false);
                // These lookups must follow setContentView. Before it, the dialog holds none of
                // these ids.
                final ImageView closeImage = this.scanActivity.dialog.findViewById(R.id.img_close);
                final ImageView qrImage = this.scanActivity.dialog.findViewById(R.id.img_qr);
                this.scanActivity.statusText = (TextView) this.scanActivity.dialog.findViewById(R.id.txt_name_qr);
                this.scanActivity.headerText = (TextView) this.scanActivity.dialog.findViewById(R.id.txt_mobile_qr);
                closeImage.setOnClickListener(new DismissClickListener(this));
                // Name and Mobile_No. are required keys. A missing one throws before the dialog is
                // shown.
                this.scanActivity.statusText.setText(jsonObject.getString("Name"));
                this.scanActivity.headerText.setText(jsonObject.getString("Mobile_No."));
                // The image load runs only for a non-empty QR_Code.
                if (!jsonObject.getString("QR_Code").equalsIgnoreCase("")) {
                    Picasso.get().load(jsonObject.getString("QR_Code")).into(qrImage, null);
                }
                try {
                    // A BadTokenException is swallowed, so a window that can no longer host the
                    // dialog shows nothing and does not crash.
                    this.scanActivity.dialog.show();
                } catch (WindowManager.BadTokenException ex) {
                }
            } else {
                // Any Status other than "True" shows only the generic error toast.
                Toast.makeText(this.scanActivity, R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            this.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
