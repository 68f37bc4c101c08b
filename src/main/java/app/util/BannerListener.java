/*
 * Collects the non-empty image addresses into a new list and hands the whole list to the slider
 * adapter, which replaces its slides. The card is then shown only if at least one slide exists. A
 * missing key or a non-object element raises JSONException, which hides the card without renewing
 * the adapter.
 */
package app.util;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapter.SliderAdapter;

/**
 * Fills the distributor home's banner slider from the distibutorbanner.aspx answer: when Status
 * is True, every image[].image address becomes a slide and the card shows; otherwise, or when
 * there is no image, the card is hidden.
 */
public class BannerListener implements Response.Listener<JSONObject> {
    public final CardView cardSlider;
    public final SliderAdapter sliderAdapter;

    public BannerListener(CardView cardSlider, SliderAdapter sliderAdapter) {
        this.cardSlider = cardSlider;
        this.sliderAdapter = sliderAdapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            ArrayList<String> images = new ArrayList<>();
            // Any status other than True leaves the list empty, so renewItems clears the slides
            // and the card is hidden.
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray array = response.getJSONArray("image");
                for (int i = 0; i < array.length(); i++) {
                    String image = array.getJSONObject(i).getString("image");
                    // Blank entries are skipped so they never become empty slides; three entries
                    // with one blank give two slides.
                    if (!image.equalsIgnoreCase("")) {
                        images.add(image);
                    }
                }
            }
            sliderAdapter.renewItems(images);
            cardSlider.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            cardSlider.setVisibility(View.GONE);
        }
    }
}
