/* Part of the backend stand-in (see StubServer): one member of the network and the state kept for it. */
package stubserver;

import java.math.BigDecimal;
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
        return member;
    }
}
