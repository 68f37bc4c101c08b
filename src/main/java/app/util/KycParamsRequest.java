package app.util;

import android.app.Activity;

import com.bravavel.icpdigital.activity.Distributer_KYC_Activity;

import java.util.HashMap;
import java.util.Map;

import c.b.b.q.a_2;
import c.b.b.q.b_2;
import c.b.b.w.k_2;

/**
 * Builds the KYC submission's form fields from Distributer_KYC_Activity state. Any other activity
 * type fails on the first cast.
 */
public final class KycParamsRequest extends k_2 {
    public final Activity activity;

    public KycParamsRequest(final int method, final String url, final b_2 listener, final a_2 errorListener, final Activity activity) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Values are read when k() runs, not at construction, so later edits to the activity's fields
     * are sent.
     */
    @Override public Map<String, String> k() {
        // HashMap accepts null values, so an unset activity field is sent as a null entry.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("imageaadhar", ((Distributer_KYC_Activity)this.activity).aadharFrontPhoto);
        hashMap.put("imagepan", ((Distributer_KYC_Activity)this.activity).panPhoto);
        hashMap.put("imagephoto", ((Distributer_KYC_Activity)this.activity).profilePhoto);
        hashMap.put("Name", ((Distributer_KYC_Activity)this.activity).fullName);
        hashMap.put("Mobile_Number", ((Distributer_KYC_Activity)this.activity).userId);
        hashMap.put("Email_Id", ((Distributer_KYC_Activity)this.activity).email);
        hashMap.put("State_Name", ((Distributer_KYC_Activity)this.activity).mobileNumber);
        hashMap.put("City_Name", ((Distributer_KYC_Activity)this.activity).city);
        hashMap.put("Zip_Code", ((Distributer_KYC_Activity)this.activity).pinCode);
        hashMap.put("Shop_Name", ((Distributer_KYC_Activity)this.activity).shopName);
        hashMap.put("Pan_Number", ((Distributer_KYC_Activity)this.activity).panNumber);
        hashMap.put("Aadhar_Number", ((Distributer_KYC_Activity)this.activity).aadharNumber);
        hashMap.put("Address", ((Distributer_KYC_Activity)this.activity).address);
        // Member_Id comes from static AepsHelper state rather than from the activity.
        hashMap.put("Member_Id", AepsHelper.memberId);
        hashMap.put("Benificiary_Name", ((Distributer_KYC_Activity)this.activity).beneficiaryName);
        hashMap.put("Benificiary_Account_Number", ((Distributer_KYC_Activity)this.activity).accountNumber);
        hashMap.put("Bank_Name", ((Distributer_KYC_Activity)this.activity).selectedBankName);
        hashMap.put("Ifsc_Code", ((Distributer_KYC_Activity)this.activity).ifscCode);
        hashMap.put("status", ((Distributer_KYC_Activity)this.activity).agentName);
        hashMap.put("shopinner", ((Distributer_KYC_Activity)this.activity).shopInnerPhoto);
        hashMap.put("shopouter", ((Distributer_KYC_Activity)this.activity).shopOuterPhoto);
        hashMap.put("check", ((Distributer_KYC_Activity)this.activity).passbookPhoto);
        // Keys are sent exactly as spelled here, so renaming any one of them changes the request.
        hashMap.put("logitute", ((Distributer_KYC_Activity)this.activity).longitudeText);
        hashMap.put("latitute", ((Distributer_KYC_Activity)this.activity).latitudeText);
        hashMap.put("imageaadhar_back", ((Distributer_KYC_Activity)this.activity).aadharBackPhoto);
        return hashMap;
    }
}
