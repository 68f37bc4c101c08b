/*
 * Part of the backend stand-in (see StubServer): the distributor home (banner, services grid and
 * shortcuts by type) and the distributor KYC (bank list with IFSC, terms, the KYC form). The wallet,
 * news, notifications, profile, logout and the KYC check are in SignInEndpoints.
 * Parameter and field names are the ones the app sends and reads, spelling included.
 */
package stubserver;

import static stubserver.SignInEndpoints.CLIENT_ID;
import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DistributorEndpoints {

    /** The KYC form's text fields, each required. */
    static final List<String> KYC_FIELDS = Arrays.asList("Name", "Mobile_Number", "Email_Id", "State_Name", "City_Name",
            "Zip_Code", "Shop_Name", "Pan_Number", "Aadhar_Number", "Address", "Benificiary_Name",
            "Benificiary_Account_Number", "Bank_Name", "Ifsc_Code");
    /** The KYC form's photos (Base64 images), each required. */
    static final List<String> KYC_PHOTOS = Arrays.asList("imageaadhar", "imageaadhar_back", "imagepan", "imagephoto",
            "shopinner", "shopouter", "check");

    private DistributorEndpoints() {
    }

    static void register(StubServer server) {
        // The banner slides of the distributor home, for a member named by mobile number and T-PIN.
        server.on("distibutorbanner.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null) {
                return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.NOT_REGISTERED);
            }
            if (!member.tpin.equals(p(params, "Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.WRONG_TPIN);
            }
            JSONArray banners = server.seed.getJSONArray("banners");
            JSONArray images = new JSONArray();
            for (int i = 0; i < banners.length(); i++) {
                images.put(new JSONObject().put("image", server.image(banners.getString(i))));
            }
            return new JSONObject().put("Status", "True").put("Message", "").put("image", images);
        });

        // A menu by type: the home grids (DeshboardDetail) and the shortcut rows (Shortcutmenu).
        server.on("servicesapi.aspx", params -> {
            if (!CLIENT_ID.equals(p(params, "ClientIDs"))) {
                return new JSONObject().put("Status", "False").put("Message", "Invalid Client Id");
            }
            String type = p(params, "type");
            JSONArray names = server.seed.getJSONObject("services").optJSONArray(type);
            if (names == null) {
                return new JSONObject().put("Status", "False").put("Message", "Invalid Type");
            }
            JSONArray items = new JSONArray();
            for (int i = 0; i < names.length(); i++) {
                items.put(new JSONObject().put("Name", names.getString(i)).put("Icon", server.image("Images/Icon/service.png")).put("Isactive", "True"));
            }
            return new JSONObject().put("Status", "True").put("Message", "")
                    .put(type.toLowerCase().endsWith("shortcut") ? "Shortcutmenu" : "DeshboardDetail", items);
        });

        // Banks with their IFSC codes for the KYC and AEPS forms.
        server.on("masterbankifsc.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null || !member.tpin.equals(p(params, "Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", member == null
                        ? SignInEndpoints.NOT_REGISTERED : SignInEndpoints.WRONG_TPIN);
            }
            JSONArray banks = server.seed.getJSONArray("banks");
            JSONArray history = new JSONArray();
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                history.put(new JSONObject().put("Bank_Name", bank.getString("name")).put("IFSC_Code", bank.getString("ifsc")));
            }
            return new JSONObject().put("Status", "True").put("Message", "").put("History", history);
        });

        // The KYC terms shown before the form.
        server.on("aepstermcondition.aspx", params ->
                new JSONObject().put("Status", "True").put("Message", "").put("History", server.seed.getString("kycTerms")));

        // The KYC form: status Insert for a first one, Update after a rejection; it waits for approval as Pending.
        server.on("distributorky.aspx", params -> {
            Member member = memberById(server, p(params, "Member_Id"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            String status = p(params, "status");
            if (member.kycStatus.equals("Pending") || member.kycStatus.equals("Approved")) {
                return StubServer.status(false, "KYC Already Submitted");
            }
            if (!status.equals(member.kycStatus.equals("Reject") ? "Update" : "Insert")) {
                return StubServer.status(false, "Invalid Status");
            }
            for (String field : KYC_FIELDS) {
                if (p(params, field).trim().isEmpty()) {
                    return StubServer.status(false, "Please Enter " + field.replace('_', ' '));
                }
            }
            if (!p(params, "Aadhar_Number").matches("[0-9]{12}")) {
                return StubServer.status(false, "Invalid Aadhar Number");
            }
            if (!p(params, "Pan_Number").matches("[A-Za-z]{5}[0-9]{4}[A-Za-z]")) {
                return StubServer.status(false, "Invalid PAN Number");
            }
            if (!bankHasIfsc(server, p(params, "Bank_Name"), p(params, "Ifsc_Code"))) {
                return StubServer.status(false, "Invalid Bank Or IFSC Code");
            }
            for (String photo : KYC_PHOTOS) {
                if (!isImage(p(params, photo))) {
                    return StubServer.status(false, "Please Upload A Valid " + photo + " Photo");
                }
            }
            member.kycForm.clear();
            member.kycForm.putAll(params);
            member.kycStatus = "Pending";
            return StubServer.status(true, "KYC Submitted Successfully, Please Wait For Approval");
        });
    }

    /** The admin's approval of a member's pending KYC: opens the distributor pages. */
    public static void approveKyc(Member member) {
        if (!member.kycStatus.equals("Pending")) {
            throw new IllegalStateException("no pending KYC for " + member.memberId);
        }
        member.kycStatus = "Approved";
    }

    private static boolean bankHasIfsc(StubServer server, String name, String ifsc) throws Exception {
        JSONArray banks = server.seed.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            if (bank.getString("name").equals(name) && bank.getString("ifsc").equalsIgnoreCase(ifsc)) {
                return true;
            }
        }
        return false;
    }

    /** A photo as the app sends it: Base64 of the image's bytes, not empty. */
    private static boolean isImage(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
