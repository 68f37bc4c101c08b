/*
 * Reads only the first object of the profile array. When its Status is True, it fills each view
 * whose field is non-empty and leaves the others with their previous contents. The image is
 * fetched by Glide into the circular view, and the load is tied to that view's lifecycle. An empty
 * array or a missing key raises JSONException, which is only logged.
 */
package app.util;

import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the returning-user T-PIN dialog from the profile.aspx answer: Name, Id and Image.
 */
public final class LoginProfileResponseListener implements Response.Listener<JSONArray> {
    public final TextView userNameView;
    public final TextView memberIdView;
    public final CircleImageView profileImageView;

    public LoginProfileResponseListener(TextView userNameView, TextView memberIdView, CircleImageView profileImageView) {
        this.userNameView = userNameView;
        this.memberIdView = memberIdView;
        this.profileImageView = profileImageView;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            JSONObject jsonObject = response.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                // Each field is checked on its own, so an empty Name still lets Id and Image
                // update.
                if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                    userNameView.setText(jsonObject.getString("Name"));
                }
                if (!jsonObject.getString("Id").equalsIgnoreCase("")) {
                    memberIdView.setText(jsonObject.getString("Id"));
                }
                if (!jsonObject.getString("Image").equalsIgnoreCase("")) {
                    Glide.with(profileImageView).load(jsonObject.getString("Image")).into(profileImageView);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
