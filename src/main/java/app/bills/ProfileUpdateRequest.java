/*
 * Builds the form body of the profile update from the fragment's fields. Volley calls getParams()
 * when it sends the request, so those fields must be filled before the request is queued.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.util.AepsHelper;

/**
 * The POST of the retailer "Profile" page: the form fields that ProfileUpdateClickListener read
 * into the fragment, and the picked photo.
 */
public class ProfileUpdateRequest extends StringRequest {
    public final ImagePickerFragment fragment;

    public ProfileUpdateRequest(ImagePickerFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    // Form fields sent with the request
    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call, with values read at that moment rather than at
        // construction.
        Map<String, String> params = new HashMap<>();
        // This is the same ClientIDs value that the profile fetch sends.
        params.put("ClientIDs", "18");
        params.put("MemberId", AepsHelper.memberId);
        params.put("device_unique_id", AepsHelper.deviceUniqueId);
        params.put("First_Name", fragment.firstName);
        params.put("Last_Name", fragment.lastName);
        params.put("Optional", fragment.optionalValue);
        params.put("Address", fragment.address);
        // The fragment's photoPath string is sent as the Image field, exactly as stored.
        params.put("Image", fragment.photoPath);
        return params;
    }
}
