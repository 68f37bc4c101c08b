package app.listener;

import android.app.ProgressDialog;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.ScanActivity;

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
        final JSONArray jsonArray2 = (JSONArray) jsonArray;
        // The progress dialog is dismissed before parsing, so it closes even when parsing fails.
        this.progressDialog.dismiss();
        try {
            final JSONObject jsonObject = jsonArray2.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                this.scanActivity.dialog.setContentView(R.layout.qr_code_popup);
                this.scanActivity.dialog.setCancelable(false);
                // These lookups must follow setContentView. Before it, the dialog holds none of
                // these ids.
                final ImageView imageView = (ImageView) this.scanActivity.dialog.findViewById(R.id.img_close);
                final ImageView imageView2 = (ImageView) this.scanActivity.dialog.findViewById(R.id.img_qr);
                this.scanActivity.statusText = (TextView) this.scanActivity.dialog.findViewById(R.id.txt_name_qr);
                this.scanActivity.headerText = (TextView) this.scanActivity.dialog.findViewById(R.id.txt_mobile_qr);
                imageView.setOnClickListener(new DismissClickListener(this));
                // Name and Mobile_No. are required keys. A missing one throws before the dialog is
                // shown.
                this.scanActivity.statusText.setText(jsonObject.getString("Name"));
                this.scanActivity.headerText.setText(jsonObject.getString("Mobile_No."));
                // The image load runs only for a non-empty QR_Code.
                if (!jsonObject.getString("QR_Code").equalsIgnoreCase("")) {
                    com.squareup.picasso.Picasso.get().load(jsonObject.getString("QR_Code")).into(imageView2, null);
                }
                try {
                    // A BadTokenException is swallowed, so a window that can no longer host the
                    // dialog shows nothing and does not crash.
                    this.scanActivity.dialog.show();
                } catch (WindowManager.BadTokenException ex) {
                }
            } else {
                // Any Status other than "True" shows only the generic error toast.
                Toast.makeText(this.scanActivity, R.string.error, 0).show();
            }
        } catch (JSONException ex2) {
            this.progressDialog.dismiss();
            ex2.printStackTrace();
        }
    }
}
