/*
 * Shows a promotional popup on the services screen when the first entry of a JSON array reply
 * marks an offer as active. It reuses the fragment's progressDialog as the popup window and styles
 * it with colors, text and an image taken from the reply.
 */
package app.bills;

import android.graphics.Color;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferPopupListener implements Response.Listener<JSONArray> {
  public final ServicesFragment fragment;

  public OfferPopupListener(ServicesFragment servicesFragment) {
    fragment = servicesFragment;
  }

  @Override
  public void onResponse(JSONArray jsonArray) {
    try {
      // Only the first element is read. An empty array throws JSONException, which is caught
      // below, and no popup is shown.
      JSONObject array = jsonArray.getJSONObject(0);
      // The status value is kept on the fragment even when the popup is not shown.
      fragment.currentSubtitle = array.getString("status");
      // Both isactive and status must equal "true", ignoring case, before anything is shown.
      if (array.getString("isactive").equalsIgnoreCase("true") && fragment.currentSubtitle
          .equalsIgnoreCase("True")) {
        // Swapping the content view turns the existing progress dialog into the popup. Setting it
        // non-cancelable means the back key and outside taps do not close it, so it closes through
        // the close icon.
        fragment.progressDialog.setContentView(R.layout.offer_popup);
        fragment.progressDialog.setCancelable(false);
        TextView txtTitle = fragment.progressDialog.findViewById(R.id.txt_title_offer);
        TextView txtValidUpto = fragment.progressDialog.findViewById(R.id.txt_valid_up);
        TextView txtContent = fragment.progressDialog.findViewById(R.id.txt__offer_content);
        ImageView imgClose = fragment.progressDialog.findViewById(R.id.img_close);
        ImageView imgBanner = fragment.progressDialog.findViewById(R.id.img_offer);
        ScrollView scrollLayout = fragment.progressDialog.findViewById(R.id.scroll_offer);
        imgClose.setOnClickListener(new OfferCloseListener(this));
        String title = "";
        // Each style or text field is applied only when non-empty, so blank values keep the
        // layout's defaults. Color values go through Color.parseColor, which takes forms like
        // #RRGGBB.
        if (!array.getString("main_bg_color").equalsIgnoreCase(""))
          scrollLayout.setBackgroundColor(Color.parseColor(array.getString("main_bg_color")));
        if (!array.getString("title_text_color").equalsIgnoreCase(""))
          txtTitle.setTextColor(Color.parseColor(array.getString("title_text_color")));
        if (!array.getString("contant_text_color").equalsIgnoreCase(""))
          txtContent.setTextColor(Color.parseColor(array.getString("contant_text_color")));
        if (!array.getString("title_text").equalsIgnoreCase(""))
          txtTitle.setText(array.getString("title_text"));
        if (!array.getString("contant").equalsIgnoreCase(""))
          txtContent.setText(array.getString("contant"));
        if (!array.getString("valid_upto_date").equalsIgnoreCase(""))
          txtValidUpto.setText("Valid Upto - " + array.getString("valid_upto_date"));
        if (!array.getString("image").equalsIgnoreCase("")) {
          title = array.getString("image");
          // Picasso loads the banner image asynchronously from the URL given in the reply; the
          // null callback means no completion is reported.
          Picasso.get().load(title).into(imgBanner, null);
        } 
        try {
          // show() throws BadTokenException when the window it belongs to is no longer valid; the
          // popup is then silently skipped.
          fragment.progressDialog.show();
        } catch (WindowManager.BadTokenException badTokenException) {}
      } 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
}
