/*
 * Parses a plan list reply for TopupFragment and adds every plan in the Topup category to the
 * fragment's plans list, then shows and refreshes the recycler view.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

/**
 * Raw Response.Listener: the reply arrives as Object and is cast to String, so it pairs with a
 * String request.
 */
public class TopupResponseListener implements Response.Listener {
  public final TopupFragment fragment;

  public final ProgressDialog dialog;

  public TopupResponseListener(TopupFragment topupFragment, ProgressDialog progressDialog) {
    fragment = topupFragment;
    dialog = progressDialog;
  }

  @Override
  public void onResponse(Object obj) {
    String response = (String)obj;
    // The dialog is closed at once, so the loader ends even when the body is empty or its status
    // is not "True".
    dialog.dismiss();
    try {
      if (response.length() > 0) {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("Status");
        // Status must equal "True" in any case; the empty-string test adds nothing beyond that,
        // since an empty status never matches.
        if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("True")) {
          JSONArray jsonArr = jsonObject.getJSONArray("History");
          for (int i = 0; i < jsonArr.length(); i++) {
            try {
              JSONObject array = jsonArr.getJSONObject(i);
              String cat = array.getString("Category_Name");
              // Only Topup rows, compared case-insensitively, become plan items; other categories
              // are skipped. Plans are appended to fragment.plans and nothing here clears the
              // list.
              if (cat.equalsIgnoreCase("Topup")) {
                KycFormData kfd = new KycFormData();
                kfd.description = array.getString("Description");
                String talkTime = array.getString("Talktime");
                kfd.validity = array.getString("Validity");
                kfd.amount = array.getString("Plan");
                array.getString("Category_Name");
                fragment.plans.add(kfd);
              } 
            } catch (JSONException e) {
              e.printStackTrace();
              dialog.dismiss();
            } 
          } 
          // The list is shown and refreshed after the loop even when no Topup rows matched.
          fragment.recyclerView.setVisibility(View.VISIBLE);
          fragment.adapter.notifyDataSetChanged();
          dialog.dismiss();
        } 
      } 
    } catch (JSONException e) {
      dialog.dismiss();
      e.printStackTrace();
    } 
  }
}
