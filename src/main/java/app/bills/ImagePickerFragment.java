/*
 * Profile editing page: on creation it fetches the saved profile to prefill the form, the photo
 * click offers Gallery or Camera through ImageSourceListener, and onActivityResult turns the
 * returned picture into a bitmap that is shown in the image and kept in photoPath as Base64.
 * ProfileUpdateClickListener receives the inputs and layouts and sends the form. The picked photo
 * stays in photoPath until it is replaced.
 */
package app.bills;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * The retailer "Profile" page: edits name, address and the profile photo (ImageSourceListener
 * picks the photo, ProfileUpdateClickListener sends the form).
 */
public class ImagePickerFragment extends Fragment {

    public ImageView profileImage;
    public TextInputLayout firstNameLayout, lastNameLayout, addressLayout;
    public TextInputEditText firstNameInput, lastNameInput, optionalInput, addressInput;
    public Button updateButton;

    /**
     * Left "" here; nothing in this class fills them.
     */
    public String firstName = "", lastName = "", optionalValue = "", address = "";
    /**
     * The picked photo as Base64 JPEG, as profileupdate.aspx takes it; "" until one is picked.
     */
    public String photoPath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        profileImage = view.findViewById(R.id.img_profile_edit);
        firstNameLayout = view.findViewById(R.id.til_first_name_profile);
        lastNameLayout = view.findViewById(R.id.til_last_name_profile);
        addressLayout = view.findViewById(R.id.til_address_profile);
        firstNameInput = view.findViewById(R.id.edt_first_name_profile);
        lastNameInput = view.findViewById(R.id.edt_last_name_profile);
        optionalInput = view.findViewById(R.id.edt_optional_profile);
        addressInput = view.findViewById(R.id.edt_address_profile);
        updateButton = view.findViewById(R.id.btn_update_profile);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Profile Photo");
                // The picked item index (0 Gallery, 1 Camera) goes to ImageSourceListener; a
                // setItems dialog closes on a tap.
                builder.setItems(new CharSequence[]{"Gallery", "Camera"}, new ImageSourceListener(ImagePickerFragment.this));
                builder.show();
            }
        });
        updateButton.setOnClickListener(new ProfileUpdateClickListener(this, firstNameInput, lastNameInput, optionalInput,
                addressInput, firstNameLayout, lastNameLayout, addressLayout));

        // The form starts from the saved profile: name (first word, then the rest), address, photo.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // Needs memberId and deviceUniqueId already set in AepsHelper; without network the
            // form stays empty and only the listeners above are wired.
            String url = ApiConfig.baseUrl + "profile.aspx?ClientIDs=18&MemberId=" + AepsHelper.memberId
                    + "&device_unique_id=" + AepsHelper.deviceUniqueId;
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        JSONObject object = response.getJSONObject(0);
                        // getView() guards against an answer arriving after the view is gone.
                        if (object.getString("Status").equalsIgnoreCase("True") && getView() != null) {
                            // Splits at the first space only, so "A B C" gives first name "A" and
                            // last name "B C".
                            String[] name = object.getString("Name").split(" ", 2);
                            firstNameInput.setText(name[0]);
                            // A single-word name leaves the last name empty.
                            lastNameInput.setText(name.length > 1 ? name[1] : "");
                            addressInput.setText(object.getString("address"));
                            // An empty Image keeps the layout's own picture.
                            if (!object.getString("Image").equalsIgnoreCase("")) {
                                Glide.with(ImagePickerFragment.this).load(object.getString("Image")).into(profileImage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // A failed load is ignored and the fields stay blank.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // One retry of this read-only fetch, with a 60-second timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            VolleySingleton.getRequestQueue(getActivity()).add(request);
        }

        return view;
    }

    /**
     * 1 is the gallery pick and 2 the camera shot that ImageSourceListener starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result leaves the current photo and photoPath unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == 1) {
            try {
                // The gallery returns a content Uri, read into a full bitmap through the content
                // resolver; a read failure leaves bitmap null.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            // The camera result carries the picture as a Bitmap in the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // Only a decoded bitmap replaces the shown image and photoPath; other request codes skip
        // this.
        if (bitmap != null) {
            profileImage.setImageBitmap(bitmap);
            photoPath = AepsHelper.bitmapToBase64(bitmap);
        }
    }
}
