/*
 * Volley string request that submits the KYC form. Its body parameters are gathered from public
 * fields of the Distributer_KYC_Activity passed in, plus the shared AepsHelper.memberId. The
 * activity must be of that class, since every field read casts to it. Method, URL and listeners go
 * straight to StringRequest.
 */
package app.util;

import android.app.Activity;

import com.bravavel.icpdigital.activity.Distributer_KYC_Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class KycParamsRequest extends StringRequest {
    public final Activity activity;

    public KycParamsRequest(final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener, final Activity activity) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Values are read when getParams() runs, not at construction, so later edits to the activity's fields
     * are sent.
     */
    @Override public Map<String, String> getParams() {
        // A fresh map is built on each call. Volley calls getParams() when it builds the body of a
        // request that carries one, such as a POST.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Keys are sent exactly as written, including spellings like Benificiary and logitute, so
        // renaming a key changes what the server receives.
        hashMap.put("imageaadhar", ((Distributer_KYC_Activity)this.activity).aadhar_f_Photo);
        hashMap.put("imagepan", ((Distributer_KYC_Activity)this.activity).pan_photo);
        hashMap.put("imagephoto", ((Distributer_KYC_Activity)this.activity).profile_Photo);
        hashMap.put("Name", ((Distributer_KYC_Activity)this.activity).agentNameStr);
        hashMap.put("Mobile_Number", ((Distributer_KYC_Activity)this.activity).agentMobileStr);
        hashMap.put("Email_Id", ((Distributer_KYC_Activity)this.activity).emailStr);
        hashMap.put("State_Name", ((Distributer_KYC_Activity)this.activity).stateStr);
        hashMap.put("City_Name", ((Distributer_KYC_Activity)this.activity).cityStr);
        hashMap.put("Zip_Code", ((Distributer_KYC_Activity)this.activity).pinCodeStr);
        hashMap.put("Shop_Name", ((Distributer_KYC_Activity)this.activity).shopNameStr);
        hashMap.put("Pan_Number", ((Distributer_KYC_Activity)this.activity).panNumberStr);
        hashMap.put("Aadhar_Number", ((Distributer_KYC_Activity)this.activity).aadharStr);
        hashMap.put("Address", ((Distributer_KYC_Activity)this.activity).addressStr);
        // Member_Id comes from static AepsHelper state rather than the activity, so it carries
        // whatever that field holds when the body is built.
        hashMap.put("Member_Id", AepsHelper.memberId);
        hashMap.put("Benificiary_Name", ((Distributer_KYC_Activity)this.activity).beneficiaryNameStr);
        hashMap.put("Benificiary_Account_Number", ((Distributer_KYC_Activity)this.activity).banificiaryAccountNumberStr);
        hashMap.put("Bank_Name", ((Distributer_KYC_Activity)this.activity).selBankName);
        hashMap.put("Ifsc_Code", ((Distributer_KYC_Activity)this.activity).ifscStr);
        // The activity's kycAction field is sent under the key status.
        hashMap.put("status", ((Distributer_KYC_Activity)this.activity).kycAction);
        hashMap.put("shopinner", ((Distributer_KYC_Activity)this.activity).shopInner_Photo);
        hashMap.put("shopouter", ((Distributer_KYC_Activity)this.activity).shop_Outer_Photo);
        hashMap.put("check", ((Distributer_KYC_Activity)this.activity).passbook_Photo);
        hashMap.put("logitute", ((Distributer_KYC_Activity)this.activity).longituteStr);
        hashMap.put("latitute", ((Distributer_KYC_Activity)this.activity).latitudeStr);
        // imageaadhar_back is added last, but HashMap order is not defined, so a key's position in
        // this method has no effect on the encoded body.
        hashMap.put("imageaadhar_back", ((Distributer_KYC_Activity)this.activity).aadhar_b_Photo);
        return hashMap;
    }
}
