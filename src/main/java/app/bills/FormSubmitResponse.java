package app.bills;

import android.app.Dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

public class FormSubmitResponse implements c.b.b.q.b_2 {
    public final FormFragment parentFragment;
    public final Dialog dialog;

    public FormSubmitResponse(FormFragment parentFragment, Dialog dialog) {
        this.parentFragment = parentFragment;
        this.dialog = dialog;
    }

    @Override
    public void a(Object o) {
        String response = (String) o;
        parentFragment.progressDialog.dismiss();

        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            if (!jsonObject.getString("Status").equalsIgnoreCase(""))
                parentFragment.status = jsonObject.getString("Status");

            if (!jsonObject.getString("Message").equalsIgnoreCase(""))
                parentFragment.message = jsonObject.getString("Message");

            if (parentFragment.status.equalsIgnoreCase("True")) {
                AepsHelper.showSuccessMessage(parentFragment.i(), parentFragment.message);
                dialog.dismiss();
            } else {
                AepsHelper.showErrorMessage(parentFragment.i(), parentFragment.message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
