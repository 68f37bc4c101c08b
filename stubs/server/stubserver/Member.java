/* Part of the backend stand-in (see StubServer): one member of the network and the state kept for it. */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public final class Member {

    public String memberId;
    public String mobile;
    public String name;
    public String email;
    /** Retailer, Distributor, Master Distributor or State Head. */
    public String role;
    public String password;
    public String tpin;
    /** The device the member signed in from, once bound. */
    public String deviceId = "";
    public BigDecimal wallet;
    public int tokens;
    public String state = "";
    public String city = "";
    public String zip = "";
    public String address = "";
    /** The profile photo (JPEG) of the last profile update; empty until one is sent. */
    public byte[] photo = new byte[0];
    /** Approved, Pending, Reject, or "" while no KYC was sent. */
    public String kycStatus = "";
    /** The member that registered this one (its distributor), "" for the top of the network. */
    public String parentId = "";
    /** Active, or Deactive once switched off. */
    public String status = "Active";
    public int unreadNotifications;
    /** The device of the signed-in session, "" when signed out. */
    public String sessionDevice = "";
    /** How far the current sign-in got: "" or "password" (Loginapi) or "tpin" (checktpin, OTP sent). */
    public String loginStage = "";
    /** The last deviceinfo.aspx report. */
    public final Map<String, String> deviceInfo = new LinkedHashMap<>();
    /** The positions location.aspx received, {latitude, longitude}, oldest first. */
    public final List<double[]> positions = new ArrayList<>();
    /** The last KYC form sent (distributorky.aspx), photos included. */
    public final Map<String, String> kycForm = new LinkedHashMap<>();

    static Member fromJson(JSONObject json) throws org.json.JSONException {
        Member member = new Member();
        member.memberId = json.getString("memberId");
        member.mobile = json.getString("mobile");
        member.name = json.getString("name");
        member.email = json.getString("email");
        member.role = json.getString("role");
        member.password = json.getString("password");
        member.tpin = json.getString("tpin");
        member.wallet = new BigDecimal(json.getString("wallet"));
        member.tokens = json.optInt("tokens", 0);
        member.state = json.optString("state", "");
        member.city = json.optString("city", "");
        member.zip = json.optString("zip", "");
        member.address = json.optString("address", "");
        member.kycStatus = json.optString("kycStatus", "");
        member.unreadNotifications = json.optInt("notifications", 0);
        member.parentId = json.optString("parentId", "");
        member.status = json.optString("status", "Active");
        return member;
    }
}
