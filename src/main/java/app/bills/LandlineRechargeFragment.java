/*
 * Runs the landline recharge form. It inflates the layout, optionally recolours and relabels it
 * from theme settings held in AepsHelper statics, and sends taps on the contact icon, the operator
 * field, the circle field and the pay button through one click handler. The operator and circle
 * lists are shown by the listener set through setListener, which onClick casts to RechargeHost,
 * and selectedPickerType records which list was opened. Picking a contact needs the READ_CONTACTS
 * permission. The permission request and the picker both use request code 1, and the picked number
 * ends up in numberField.
 */
package app.bills;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AepsHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.util.Objects;

public class LandlineRechargeFragment extends Fragment implements View.OnClickListener {
    public TextView operatorView, circleView, titleView;
    public TextInputEditText numberField;
    public ImageView contactImage;
    public String phoneNumber = "";
    public SelectionListener listener;
    /**
     * Set to 1 when the operator list is opened and to 2 when the circle list is opened.
     */
    public int selectedPickerType;
    public String emptyText = "";
    public String blankText = "";
    public LinearLayout topLayout, bottomLayout;
    public Button payButton;
    /**
     * operatorNames and operatorCodes pair by index, so "BSNL Landline" at index 1 goes with
     * "BSL"; the two arrays must keep the same order and length.
     */
    public String[] operatorNames = {"Airtel Landline", "BSNL Landline", "DOCOMO Landline", "MTNL Landline"};
    public String[] operatorCodes = {"ATL", "BSL", "DOL", "MTL"};
    /**
     * Paired by index with circleCodes, and both arrays hold 33 entries.
     */
    public String[] circleNames = {"Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Goa", "Gujarat", "Haryana",
            "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "Manipur",
            "Meghalaya", "Mizoram", "Nagaland", "Orissa", "Punjab", "Rajasthan", "Sikkim",
            "Tamil Nadu", "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal", "Delhi", "Chandigarh",
            "Pakistan State", "Victoria", "Telangana"};

    /**
     * Codes match names by position, not by number: the codes skip "31", so from the 31st name on,
     * each code is one more than that name's place in the list.
     */
    public String[] circleCodes = {"1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13", "14", "15",
            "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29", "30", "32", "33", "34"};
    /**
     * Holds the SystemClock.elapsedRealtime time, in milliseconds, of the last accepted pay tap;
     * the starting value of 0 lets the first tap through.
     */
    public long lastClickTime = 0;

    @Override
    public void onDetach() {
        // base lifecycle callback; only marks the call as made
        super.onDetach();
    }

    /**
     * Any returned Intent that carries a data URI is handled, whatever the request and result
     * codes are.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (data != null) {
            Uri contactData = data.getData();
            if (contactData != null) {
                Cursor c = null;
                try {
                    // Reads the NUMBER and TYPE columns of the picked phone row; requireNonNull
                    // throws if the fragment is no longer attached to an activity.
                    c = Objects.requireNonNull(getActivity()).getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        // Spaces are removed first, so "+91 98765 43210" becomes "+919876543210".
                        String num = c.getString(0).replaceAll(" ", "");
                        c.getInt(1);
                        // Continuing that example, substring(3) leaves "9876543210"; a number
                        // without a leading "+" is kept whole once its spaces are removed.
                        if (num.toCharArray()[0] == '+') {
                            // strip the leading "+" and a two-digit country code
                            num = num.substring(3);
                            phoneNumber = num;
                        } else {
                            phoneNumber = num;
                        }
                        numberField.setText(phoneNumber);
                    }
                } finally {
                    // The cursor is closed in the finally block, so it is released even when
                    // reading a column throws.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // contact
        if (requestCode == 1)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The flag is static on AepsHelper, so later taps on the contact icon open the
                // picker without asking for permission again.
                AepsHelper.contactPermissionGranted = true;
                // The picker opens right after the grant, so the user does not have to tap the
                // contact icon a second time.
                Intent contactIntent = new Intent(Intent.ACTION_PICK);
                contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(contactIntent, 1, null);
            } else
                Toast.makeText(getActivity(), "Unable to use this feature without Permission", Toast.LENGTH_LONG).show();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // amountField, numberLayout and amountLayout are looked up but kept only as locals, so no
        // other method can reach them.
        View v = inflater.inflate(R.layout.fragment_landline, container, false);

        operatorView = v.findViewById(R.id.selectOperator);
        circleView = v.findViewById(R.id.selectCircle);
        numberField = v.findViewById(R.id.numberField);
        TextInputEditText amountField = v.findViewById(R.id.amountField);
        TextInputLayout numberLayout = v.findViewById(R.id.numberLayout);
        TextInputLayout amountLayout = v.findViewById(R.id.amountLayout);
        contactImage = v.findViewById(R.id.contactImage);
        titleView = v.findViewById(R.id.txt_title);
        topLayout = v.findViewById(R.id.linear_layout_landline_1);
        bottomLayout = v.findViewById(R.id.linear_layout_landline_2);
        payButton = v.findViewById(R.id.button1);


        // Theming applies only when customThemeEnabled equals "True" in any letter case. Each
        // colour or text is then applied only when its own setting is nonempty, and
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        if (!AepsHelper.customThemeEnabled.equalsIgnoreCase("")) {
            if (AepsHelper.customThemeEnabled.equalsIgnoreCase("True")) {
                if (!AepsHelper.panelColor.equalsIgnoreCase("")) {
                    topLayout.setBackgroundColor(Color.parseColor(AepsHelper.panelColor));
                }
                if (!AepsHelper.buttonColor.equalsIgnoreCase("")) {
                    payButton.setBackgroundColor(Color.parseColor(AepsHelper.buttonColor));
                }
                if (!AepsHelper.titleColor.equalsIgnoreCase("")) {
                    titleView.setTextColor(Color.parseColor(AepsHelper.titleColor));
                }
                if (!AepsHelper.buttonTextColor.equalsIgnoreCase("")) {
                    payButton.setTextColor(Color.parseColor(AepsHelper.buttonTextColor));
                }
                if (!AepsHelper.bottomColor.equalsIgnoreCase("")) {
                    // The bottom layout's background must be a GradientDrawable, and its current
                    // drawable is recoloured in place.
                    Drawable drawable = bottomLayout.getBackground();
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable.getCurrent();
                    gradientDrawable.setColor(Color.parseColor(AepsHelper.bottomColor));
                }
                if (!AepsHelper.titleText.equalsIgnoreCase("")) {
                    titleView.setText(AepsHelper.titleText);
                }
                if (!AepsHelper.buttonText.equalsIgnoreCase("")) {
                    payButton.setText(AepsHelper.buttonText);
                }
            }
        }
        // The fragment handles all four clicks itself and tells them apart by view id in onClick.
        contactImage.setOnClickListener(this);

        operatorView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        payButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button1:
                // A pay tap less than 1000 ms after the last accepted one returns early. With an
                // accepted tap at 5000 ms, a tap at 5600 ms is dropped and a tap at 6000 ms
                // passes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // An accepted pay tap only records its time here.
                break;
            case R.id.contactImage:
                // Request code 1 here must match the code checked in onRequestPermissionsResult.
                if (AepsHelper.contactPermissionGranted) {

                    Intent contactIntent = new Intent(
                            Intent.ACTION_PICK);
                    contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(contactIntent, 1, null);
                } else requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);

                break;
            case R.id.selectOperator: {
                // The listener must have been set to a RechargeHost through setListener before
                // this tap; any other type fails the cast.
                RechargeHost host = (RechargeHost) listener;
                host.rechargeType = "Landline";
                host.showStringListDialog(operatorNames, "Operator");
                selectedPickerType = 1;
                break;
            }
            case R.id.selectCircle: {
                RechargeHost host = (RechargeHost) listener;
                host.rechargeType = "Landline";
                host.showStringListDialog(circleNames, "Circle");
                // selectedPickerType is set after the dialog call, to 2 for the circle list.
                selectedPickerType = 2;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Declares no methods; onClick reaches the host only through the RechargeHost cast.
     */
    public interface SelectionListener {
    }
}
