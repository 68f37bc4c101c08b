/*
 * Part of the backend stand-in (see StubServer): the endpoints of sign-in (mobile check, password,
 * T-PIN, OTP, device binding, session, logout), registration (member types, states, cities) and the
 * home header (profile, wallet, news, notifications, distributor KYC, design settings).
 * Parameter and field names are the ones the app sends and reads, spelling included.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class SignInEndpoints {

    /** The tenant that every request names with ClientIDs. */
    static final String CLIENT_ID = "18";

    static final String NOT_REGISTERED = "Mobile Number Not Registor";
    static final String WRONG_TPIN = "Transection Password Wrong";
    static final String OTHER_DEVICE = "Member Id Already Login In Another Device Please Contact To Admin";
    static final String SESSION_CHANGED = "Session Id Changed";

    /** The keys of each screen's design answer (designapi.aspx?type=...). */
    static final Map<String, List<String>> DESIGN_KEYS = Map.of(
            "Credit", Arrays.asList("Credit_bgcolor1", "Credit_bgcolor2", "Credit_headbottom_txt", "Credit_headbottom_txtcolor",
                    "Credit_submitbutton_txt", "Credit_submitbutton_txtcolor", "Credit_submitbutton_txtbgcolor"),
            "Insurance", Arrays.asList("Insurance_bgcolor1", "Insurance_bgcolor2", "Insurance_headbottom_txt",
                    "Insurance_headbottom_txtcolor", "Insurance_submitbutton_txt", "Insurance_submitbutton_txtcolor",
                    "Insurance_submitbutton_bgcolor"),
            "GooglePlay", Arrays.asList("Googleplay_bgcolor1", "Googleplay_bgcolor2", "Googleplay_headbottom_txt",
                    "Googleplay_headbottom_txtcolor", "Googleplay_submitbutton_txt", "Googleplay_submitbutton_txtcolor",
                    "Googleplay_submitbutton_txtbgcolor", "Googleplay_txtinfo", "Googleplay_txtinfocolor"),
            "FingerPrint", Arrays.asList("FingerPrint_screen_main_bg_1", "FingerPrint_screen_main_bg_2",
                    "FingerPrint_screen_bg_status", "FingerPrint_screen_bg_image", "FingerPrint_screen_logo_image",
                    "FingerPrint_screen_logo_image_text", "FingerPrint_screen_logo_image_text_color",
                    "FingerPrint_screen_userName_text_color", "FingerPrint_screen_memberId_text_color",
                    "FingerPrint_screen_horizontalView_color", "FingerPrint_screen_fingerprint_image_color",
                    "FingerPrint_screen_fingerDetails_text_color", "FingerPrint_screen_pin_trigger_bg_color",
                    "FingerPrint_screen_pin_trigger_text_color", "FingerPrint_screen_pin_trigger_text"));

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInEndpoints() {
    }

    static void register(StubServer server) {
        // Mobile number check before the password: LoginFragment.verifyMobileNumber.
        server.on("Mobileverifyapi.aspx", params -> {
            if (!CLIENT_ID.equals(p(params, "ClientIDs"))) {
                return StubServer.status(false, "Invalid Client Id");
            }
            if (server.memberByMobile(p(params, "mobileno")) == null) {
                return StubServer.status(false, NOT_REGISTERED);
            }
            return StubServer.status(true, "Mobile Number Verified");
        });

        // Password: Login_Type 1 from the password dialog, 2 from the saved login. Opens the T-PIN step.
        server.on("Loginapi.aspx", params -> {
            if (!CLIENT_ID.equals(p(params, "ClientIDs"))) {
                return StubServer.status(false, "Invalid Client Id");
            }
            Member member = server.memberByMobile(p(params, "mobileno"));
            if (member == null) {
                return StubServer.status(false, NOT_REGISTERED);
            }
            if (!member.password.equals(p(params, "password"))) {
                member.loginStage = "";
                return StubServer.status(false, "Invalid Mobile Number Or Password");
            }
            member.loginStage = "password";
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "Login Successfully")
                    .put("Member_Id", member.memberId).put("Name", member.name));
        });

        // "Get T-pass": the T-PIN goes to the registered number (here: the log).
        server.on("sendtpass.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null) {
                return StubServer.status(false, NOT_REGISTERED);
            }
            System.out.println("stand-in server: T-PIN for " + member.mobile + " is " + member.tpin);
            return StubServer.status(true, "T-PIN Sent To Your Registered Mobile Number");
        });

        // T-PIN: Login_Type 1 sends an OTP (first sign-in on a device), 2 signs in on the bound device.
        server.on("checktpin.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null) {
                return StubServer.status(false, NOT_REGISTERED);
            }
            if (member.loginStage.isEmpty()) {
                return StubServer.status(false, "Please Login With Password First");
            }
            if (!member.tpin.equals(p(params, "Tpass"))) {
                return StubServer.status(false, WRONG_TPIN);
            }
            String device = p(params, "Device_ID");
            if (!member.deviceId.isEmpty() && !member.deviceId.equals(device)) {
                return StubServer.status(false, OTHER_DEVICE);
            }
            String loginType = p(params, "Login_Type");
            if (loginType.equals("1")) {
                member.loginStage = "tpin";
                server.issueOtp(member.mobile);
                return StubServer.status(true, "OTP Sent To Your Registered Mobile Number");
            } else if (loginType.equals("2")) {
                return signIn(member, device);
            }
            return StubServer.status(false, "Invalid Login Type");
        });

        // OTP after the T-PIN: binds the device and signs in.
        server.on("checkotplogin.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null) {
                return StubServer.status(false, NOT_REGISTERED);
            }
            if (!member.loginStage.equals("tpin")) {
                return StubServer.status(false, "Please Verify T-PIN First");
            }
            if (!member.tpin.equals(p(params, "Tpass"))) {
                return StubServer.status(false, WRONG_TPIN);
            }
            String device = p(params, "Device_ID");
            if (!member.deviceId.isEmpty() && !member.deviceId.equals(device)) {
                return StubServer.status(false, OTHER_DEVICE);
            }
            if (!server.checkOtp(member.mobile, p(params, "OTP"))) {
                return StubServer.status(false, "Invalid OTP");
            }
            return signIn(member, device);
        });

        // The phone's details after sign-in; only the Status is read.
        server.on("deviceinfo.aspx", params -> {
            Member member = memberById(server, p(params, "Member_id"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            member.deviceInfo.clear();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!entry.getKey().equals("ClientIDs") && !entry.getKey().equals("Member_id")) {
                    member.deviceInfo.put(entry.getKey(), entry.getValue());
                }
            }
            return StubServer.status(true, "Device Info Saved");
        });

        server.on("logout.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null) {
                return StubServer.status(false, NOT_REGISTERED);
            }
            member.sessionDevice = "";
            member.loginStage = "";
            return StubServer.status(true, "Logout Successfully");
        });

        // The T-PIN dialog of a returning member, the drawer header, the AEPS and KYC forms, the profile screen.
        server.on("profile.aspx", params -> {
            Member member = memberById(server, p(params, "MemberId"));
            String refused = refuse(member, params, "device_unique_id", "tpass", "cpass");
            if (refused != null) {
                return StubServer.status(false, refused);
            }
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "")
                    .put("Id", member.memberId).put("Name", member.name).put("Image", "")
                    .put("email", member.email).put("Email_Id", member.email)
                    .put("mobile", member.mobile).put("Mobile_Number", member.mobile)
                    .put("address", member.address).put("Address", member.address).put("Land_Mark", "")
                    .put("city_name", member.city).put("City", member.city)
                    .put("state", member.state).put("State", member.state)
                    .put("zip", member.zip).put("Pin_Code", member.zip)
                    .put("Member_Role", member.role));
        });

        server.on("walletamount.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            String refused = refuse(member, params, "device_unique_id", "tpass", "cpass");
            if (refused == null && !member.tpin.equals(p(params, "tpass"))) {
                refused = WRONG_TPIN;
            }
            if (refused != null) {
                return StubServer.status(false, refused);
            }
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "")
                    .put("wallet_amount", member.wallet.setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("Total_Token", String.valueOf(member.tokens)));
        });

        server.on("News.aspx", params -> {
            JSONArray news = server.seed.optJSONArray("news");
            StringBuilder text = new StringBuilder();
            for (int i = 0; news != null && i < news.length(); i++) {
                text.append(text.length() == 0 ? "" : "  |  ").append(news.getString(i));
            }
            if (text.length() == 0) {
                return new JSONArray().put(new JSONObject().put("Status", "False").put("News", "").put("Message", "No News"));
            }
            return new JSONArray().put(new JSONObject().put("Status", "True").put("News", text.toString()).put("Message", ""));
        });

        // The unread count; Status=Update marks them read.
        server.on("Notificationapi.aspx", params -> {
            Member member = memberById(server, p(params, "Memberid"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            if (!member.tpin.equals(p(params, "Tpass"))) {
                return StubServer.status(false, WRONG_TPIN);
            }
            if (p(params, "Status").equalsIgnoreCase("Update")) {
                member.unreadNotifications = 0;
            }
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "")
                    .put("Notification_Count", String.valueOf(member.unreadNotifications)));
        });

        // The KYC state itself is the Status: Approved, Pending, Reject; "False" while none was sent.
        server.on("checkdistributorky.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            String message;
            switch (member.kycStatus) {
                case "Approved":
                    message = "KYC Approved";
                    break;
                case "Pending":
                    message = "";
                    break;
                case "Reject":
                    message = "KYC Rejected, Please Submit KYC Again";
                    break;
                default:
                    return StubServer.status(false, "Please Complete Your KYC");
            }
            return new JSONArray().put(new JSONObject().put("Status", member.kycStatus).put("Message", message));
        });

        server.on("membertypeapi.aspx", params -> {
            JSONArray types = server.seed.getJSONArray("memberTypes");
            JSONArray answer = new JSONArray();
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.getJSONObject(i);
                answer.put(new JSONObject().put("membertypeid", type.getString("id")).put("membertype", type.getString("name")));
            }
            return answer;
        });

        server.on("statebind.aspx", params -> {
            JSONArray states = server.seed.getJSONArray("states");
            JSONArray answer = new JSONArray();
            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                answer.put(new JSONObject().put("stateid", state.getString("id")).put("state", state.getString("name")));
            }
            return answer;
        });

        // An unknown state has no cities.
        server.on("citybind.aspx", params -> {
            JSONArray answer = new JSONArray();
            JSONObject state = find(server.seed.getJSONArray("states"), "id", p(params, "stateid"));
            JSONArray cities = state == null ? new JSONArray() : state.getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                answer.put(new JSONObject().put("cityid", city.getString("id")).put("city", city.getString("name")));
            }
            return answer;
        });

        // A new member; the password and T-PIN go to the mobile number (here: the log).
        server.on("registration.aspx", params -> {
            String firstName = p(params, "FirstName").trim();
            String lastName = p(params, "LastName").trim();
            String mobile = p(params, "Mobileno").trim();
            String email = p(params, "EmailId").trim();
            JSONObject type = find(server.seed.getJSONArray("memberTypes"), "id", p(params, "Member_id"));
            JSONObject state = find(server.seed.getJSONArray("states"), "name", p(params, "StateName"));
            JSONObject city = state == null ? null : find(state.getJSONArray("cities"), "name", p(params, "CityName"));
            if (firstName.isEmpty() || lastName.isEmpty()) {
                return StubServer.status(false, "Please Enter First And Last Name");
            }
            if (!mobile.matches("[6-9][0-9]{9}")) {
                return StubServer.status(false, "Invalid Mobile Number");
            }
            if (server.memberByMobile(mobile) != null) {
                return StubServer.status(false, "Mobile Number Already Registered");
            }
            if (!email.matches("[A-Za-z0-9_.\\-]+@[A-Za-z0-9_.\\-]+\\.[A-Za-z]{2,4}")) {
                return StubServer.status(false, "Invalid Email Id");
            }
            if (type == null || !type.getString("name").equalsIgnoreCase(p(params, "Member_Type"))) {
                return StubServer.status(false, "Invalid Member Type");
            }
            if (state == null || city == null) {
                return StubServer.status(false, "Invalid State Or City");
            }
            if (!p(params, "Zipcode").matches("[0-9]{6}")) {
                return StubServer.status(false, "Invalid Zip Code");
            }
            Member member = new Member();
            member.memberId = newMemberId(server, type.getString("id"));
            member.mobile = mobile;
            member.name = firstName + " " + lastName;
            member.email = email;
            member.role = type.getString("name");
            member.password = randomText("abcdefghjkmnpqrstuvwxyz23456789", 8);
            member.tpin = randomText("0123456789", 4);
            member.wallet = BigDecimal.ZERO;
            member.state = state.getString("name");
            member.city = city.getString("name");
            member.zip = p(params, "Zipcode");
            server.members.add(member);
            System.out.println("stand-in server: registered " + member.memberId + " (" + member.role + ") mobile "
                    + mobile + " password " + member.password + " T-PIN " + member.tpin);
            return StubServer.status(true, "Registration Successfully, Login Details Sent To Your Mobile Number");
        });

        // Design settings per screen (Credit, Insurance, GooglePlay, FingerPrint), the version, the report list.
        server.on("designapi.aspx", params -> {
            if (!CLIENT_ID.equals(p(params, "ClientIDs"))) {
                return StubServer.status(false, "Invalid Client Id");
            }
            String type = p(params, "type");
            JSONObject design = server.seed.getJSONObject("design");
            if (type.equals("Version")) {
                JSONObject version = design.getJSONObject("Version");
                return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "")
                        .put("Version", version.getString("Version")).put("Update_Type", version.getString("Update_Type"))
                        .put("Apk_Url", version.getString("Apk_Url")));
            }
            if (type.equals("Electricity")) {
                return QrEndpoints.members(server);
            }
            if (type.equalsIgnoreCase("allowreport")) {
                JSONArray reports = server.seed.getJSONArray("reports");
                JSONArray detail = new JSONArray();
                for (int i = 0; i < reports.length(); i++) {
                    JSONObject report = reports.optJSONObject(i);
                    detail.put(new JSONObject().put("Name", report == null ? reports.getString(i) : report.getString("Name"))
                            .put("Icon", "").put("Isactive", report == null ? "True" : report.optString("Isactive", "True")));
                }
                return new JSONObject().put("Status", "True").put("Message", "").put("Reportdetail", detail);
            }
            List<String> keys = DESIGN_KEYS.get(type);
            if (keys == null) {
                return StubServer.status(false, "Invalid Type");
            }
            JSONObject values = design.optJSONObject(type);
            if (values == null) {
                return StubServer.status(false, "Design Not Set");
            }
            JSONObject answer = new JSONObject().put("Status", "True").put("Message", "");
            for (String key : keys) {
                answer.put(key, values.optString(key, ""));
            }
            return new JSONArray().put(answer);
        });
    }

    /** The sign-in answer: binds the device at the first sign-in and opens the session. */
    private static JSONArray signIn(Member member, String device) throws Exception {
        if (member.deviceId.isEmpty()) {
            member.deviceId = device;
        }
        member.sessionDevice = device;
        member.loginStage = "";
        return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "Login Successfully")
                .put("Name", member.name).put("Member_Id", member.memberId).put("Email_Id", member.email)
                .put("Mobile_Number", member.mobile).put("Member_Role", member.role).put("Client_Id", CLIENT_ID));
    }

    /**
     * Why a member's request is refused, or null: unknown member, a session the server no longer
     * holds (another sign-in or a logout since), or a T-PIN/password that was sent and is wrong.
     */
    private static String refuse(Member member, Map<String, String> params, String deviceKey, String tpinKey, String passwordKey) {
        if (member == null) {
            return "Member Not Found";
        }
        String device = p(params, deviceKey);
        if (!device.isEmpty() && !device.equals(member.sessionDevice)) {
            return SESSION_CHANGED;
        }
        String tpin = p(params, tpinKey);
        if (!tpin.isEmpty() && !tpin.equals(member.tpin)) {
            return WRONG_TPIN;
        }
        String password = p(params, passwordKey);
        if (!password.isEmpty() && !password.equals(member.password)) {
            return "Invalid Password";
        }
        return null;
    }

    static String p(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    static Member memberById(StubServer server, String memberId) {
        for (Member member : server.members) {
            if (member.memberId.equalsIgnoreCase(memberId)) {
                return member;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equalsIgnoreCase(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** ICP + the member type digit + a three-digit number not yet taken. */
    private static String newMemberId(StubServer server, String typeId) {
        for (int n = 1; ; n++) {
            String id = String.format(Locale.ROOT, "ICP%s%03d", typeId, n);
            if (memberById(server, id) == null) {
                return id;
            }
        }
    }

    private static String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return text.toString();
    }
}
