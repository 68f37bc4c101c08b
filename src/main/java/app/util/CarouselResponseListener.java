/*
 * Handles the Volley string response for a carousel screen. It dismisses the progress dialog,
 * shows the description text, turns each entry of the image array into a carousel item and hands
 * the list to the carousel.
 */
package app.util;

import android.app.ProgressDialog;
import android.widget.TextView;

import java.util.List;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;

public final class CarouselResponseListener implements Response.Listener<String> {
    public final ProgressDialog progressDialog;
    public final TextView descriptionView;
    public final List imageList;
    public final ImageCarousel carousel;

    public CarouselResponseListener(final ProgressDialog progressDialog, final TextView descriptionView, final List imageList, final ImageCarousel carousel) {
        this.progressDialog = progressDialog;
        this.descriptionView = descriptionView;
        this.imageList = imageList;
        this.carousel = carousel;
    }

    @Override public void onResponse(final String o) {
        final String s = (String)o;
        // The dialog is dismissed first, so it closes even when the body is empty or fails to
        // parse.
        this.progressDialog.dismiss();
        try {
            // An empty body skips all UI updates. A missing description or image key stops parsing
            // before the carousel is touched.
            if (s.length() > 0) {
                final JSONObject jsonObject = new JSONObject(s);
                final String string = jsonObject.getString("discription");
                this.descriptionView.setText(string);
                final JSONArray jsonArray = jsonObject.getJSONArray("image");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // These two reads only check that both keys exist. If either is missing,
                        // the inner catch skips just that entry.
                        jsonObject2.getString("image");
                        jsonObject2.getString("image_name");
                        // The caption is always empty.
                        this.imageList.add(new CarouselItem(jsonObject2.getString("image"), ""));
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                this.carousel.addData(this.imageList);
            }
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
    }
}
