/*
 * Reads only the first object of the array. Any status other than True, or an empty News value,
 * leaves the ticker text unchanged. An empty array or a missing key throws JSONException, which is
 * caught and logged, so the view keeps its previous text.
 */
package app.util;

import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the News.aspx answer in the home screen's news ticker: the first element's News, when
 * Status is True and News is not empty. Selecting the view starts its marquee.
 */
public class NewsListener implements Response.Listener<JSONArray> {
    public final TextView newsText;

    public NewsListener(TextView newsText) {
        this.newsText = newsText;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            JSONObject jsonObject = response.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                String news = jsonObject.getString("News");
                // Comparing with the empty string works here as a plain emptiness check.
                if (!news.equalsIgnoreCase("")) {
                    newsText.setText(news);
                    newsText.setSelected(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
