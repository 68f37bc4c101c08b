/*
 * Part of the backend stand-in (see StubServer): the endpoints of the retailer home pages: the
 * offer popup, the profile update, the password change and the About Us page. The header's wallet,
 * news, notification count, profile and logout are in SignInEndpoints; the services grid and
 * shortcut row (servicesapi.aspx, types RetailerDeshboard and Retailershortcut of the seed's
 * "services" table) in DistributorEndpoints.
 * Parameter and field names are the ones the app sends and reads, spelling included.
 */
package stubserver;

import static stubserver.SignInEndpoints.CLIENT_ID;
import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import java.util.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        // The offer shown once per home start; "isactive" false while none is running.
        server.on("offerpopup.aspx", params -> {
            JSONObject offer = server.seed.optJSONObject("offer");
            if (!CLIENT_ID.equals(p(params, "ClientIDs")) || offer == null) {
                return new JSONArray().put(new JSONObject().put("status", "False").put("isactive", "false"));
            }
            JSONObject answer = new JSONObject().put("status", "True");
            for (String key : new String[]{"isactive", "main_bg_color", "title_text_color", "contant_text_color",
                    "title_text", "contant", "valid_upto_date", "image"}) {
                answer.put(key, offer.optString(key, ""));
            }
            return new JSONArray().put(answer);
        });

        // The retailer "Profile" page: name, address and photo (Base64 JPEG) of the signed-in member.
        server.on("profileupdate.aspx", params -> {
            Member member = memberById(server, p(params, "MemberId"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            String device = p(params, "device_unique_id");
            if (!device.isEmpty() && !device.equals(member.sessionDevice)) {
                return StubServer.status(false, SignInEndpoints.SESSION_CHANGED);
            }
            String first = p(params, "First_Name").trim();
            String last = p(params, "Last_Name").trim();
            String address = p(params, "Address").trim();
            if (first.isEmpty() || last.isEmpty() || address.isEmpty()) {
                return StubServer.status(false, "Enter Name And Address");
            }
            byte[] photo;
            try {
                photo = Base64.getMimeDecoder().decode(p(params, "Image"));
            } catch (IllegalArgumentException e) {
                photo = new byte[0];
            }
            // A JPEG starts with FF D8.
            if (photo.length < 2 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) {
                return StubServer.status(false, "Select Profile Photo");
            }
            member.name = first + " " + last;
            member.address = address;
            member.photo = photo;
            return StubServer.status(true, "Profile Updated Successfully");
        });

        // The retailer "Change Password" page; the new password is the one the next sign-in takes.
        server.on("changepasswodapi.aspx", params -> {
            Member member = memberById(server, p(params, "Member_id"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            if (!member.password.equals(p(params, "Old_Password"))) {
                return StubServer.status(false, "Old Password Not Match");
            }
            String password = p(params, "New_Password");
            if (password.isEmpty()) {
                return StubServer.status(false, "Enter New Password");
            }
            member.password = password;
            return StubServer.status(true, "Password Changed Successfully");
        });

        // "About Us": the company (seed) and the signed-in member.
        server.on("aboutus.aspx", params -> {
            Member member = memberById(server, p(params, "MemberId"));
            if (!CLIENT_ID.equals(p(params, "ClientIDs")) || member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            JSONObject company = server.seed.getJSONObject("company");
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "")
                    .put("Company_Name", company.getString("Company_Name"))
                    .put("Company_Mobile_Number", company.getString("Company_Mobile_Number"))
                    .put("Company_Email_Id", company.getString("Company_Email_Id"))
                    .put("Web_Url", company.getString("Web_Url"))
                    .put("Member_Type", member.role).put("Name", member.name)
                    .put("Email_Id", member.email).put("Mobile_No", member.mobile));
        });
    }
}
