/*
 * Part of the backend stand-in (see StubServer): the recharge screens. A number's operator and
 * circle come from its series (the first digits), the plans from the operator, the circle and
 * the plan's category (each BrowsePlanActivity tab keeps one category). Tables: recharge.json.
 */
package stubserver;

import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONArray;
import org.json.JSONObject;

final class RechargeEndpoints {

    private RechargeEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        JSONObject tables = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/recharge.json")), StandardCharsets.UTF_8));
        JSONObject operators = tables.getJSONObject("operators");
        JSONObject circles = tables.getJSONObject("circles");

        // Operator lookup (RechargeFragment, OperatorLookupListener): Member_ID, Tpass, MobileNo.
        server.on("operatorfetch.aspx", params -> {
            JSONObject refused = signedIn(server, params);
            if (refused != null) {
                return refused;
            }
            String number = p(params, "MobileNo");
            if (!number.matches("[6-9][0-9]{9}")) {
                return failed("Invalid Mobile Number");
            }
            JSONArray prefixes = tables.getJSONArray("prefixes");
            JSONObject found = null;
            for (int i = 0; i < prefixes.length(); i++) {
                JSONObject series = prefixes.getJSONObject(i);
                if (number.startsWith(series.getString("Prefix"))
                        && (found == null || series.getString("Prefix").length() > found.getString("Prefix").length())) {
                    found = series;
                }
            }
            if (found == null) {
                return failed("Operator Not Found");
            }
            String operator = found.getString("Operator"), circle = found.getString("Circle");
            return new JSONObject().put("Status", "True").put("Message", "").put("History", new JSONArray().put(new JSONObject()
                    .put("Operator", operators.getString(operator)).put("Operatorcode", operator)
                    .put("Circle", circles.getString(circle)).put("Circlecode", circle)));
        });

        // Plans (the BrowsePlanActivity tabs): Member_ID, Tpass, CircleId, OperatorCode; the plans
        // of the operator for every circle and those of the circle asked.
        server.on("browseplan.aspx", params -> {
            JSONObject refused = signedIn(server, params);
            if (refused != null) {
                return refused;
            }
            String operator = p(params, "OperatorCode"), circle = p(params, "CircleId");
            if (!operators.has(operator)) {
                return failed("Invalid Operator");
            }
            JSONArray plans = tables.getJSONArray("plans"), history = new JSONArray();
            for (int i = 0; i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                String planCircle = plan.getString("Circle");
                if (plan.getString("Operator").equals(operator) && (planCircle.isEmpty() || planCircle.equals(circle))) {
                    history.put(new JSONObject().put("Category_Name", plan.getString("Category_Name"))
                            .put("Description", plan.getString("Description")).put("Talktime", plan.getString("Talktime"))
                            .put("Validity", plan.getString("Validity")).put("Plan", plan.getString("Plan")));
                }
            }
            return history.length() == 0 ? failed("Data Not Found")
                    : new JSONObject().put("Status", "True").put("Message", "").put("History", history);
        });
    }

    /** Null for a known member with the right T-PIN, else the refusal. */
    private static JSONObject signedIn(StubServer server, java.util.Map<String, String> params) throws Exception {
        Member member = memberById(server, p(params, "Member_ID"));
        return member != null && member.tpin.equals(p(params, "Tpass")) ? null : failed(SignInEndpoints.WRONG_TPIN);
    }

    private static JSONObject failed(String message) throws Exception {
        return new JSONObject().put("Status", "False").put("Message", message).put("History", new JSONArray());
    }
}
