/*
 * Part of the backend stand-in (see StubServer): the service forms. PAN UTI: the member's UTI PSA
 * details, registration, coupon (token) purchase and status; the Domicile Certificate request.
 * Seed: forms.json beside seed.json. Every submission is kept in `submissions` (endpoint name and
 * parameters) so a test can read what reached the server.
 */
package stubserver;

import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FormEndpoints {

    /** One request a form sent: the endpoint and its parameters. */
    public static final class Submission {
        public final String endpoint;
        public final Map<String, String> params;

        Submission(String endpoint, Map<String, String> params) {
            this.endpoint = endpoint;
            this.params = new LinkedHashMap<>(params);
        }
    }

    /** What the forms submitted, oldest first. */
    public static final List<Submission> submissions = new ArrayList<>();
    /** UTI PSA registrations by member id (the seed's and those made since). */
    public static final Map<String, JSONObject> utiRegistrations = new LinkedHashMap<>();

    private static final String[] UTI_FIELDS = {"Customer_Name", "Address", "Contact_Person_Name", "Pin_Code", "State", "Email_Id", "Mobile_No"};
    private static int nextId = 1;

    private FormEndpoints() {
    }

    static void register(StubServer server) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/forms.json")), StandardCharsets.UTF_8));
        BigDecimal tokenPrice = new BigDecimal(seed.getString("utiTokenPrice"));
        JSONArray registrations = seed.getJSONArray("utiRegistrations");
        for (int i = 0; i < registrations.length(); i++) {
            utiRegistrations.put(registrations.getJSONObject(i).getString("Member_Id"), registrations.getJSONObject(i));
        }

        // The member's UTI PSA details, which the registration form starts from.
        server.on("utidetail.aspx", params -> {
            JSONObject registration = utiRegistrations.get(p(params, "member_id"));
            if (memberById(server, p(params, "member_id")) == null || registration == null) {
                return StubServer.status(false, "No UTI PSA registration found");
            }
            JSONObject answer = new JSONObject().put("Status", "True").put("Message", "UTI PSA registration found");
            for (String field : UTI_FIELDS) {
                answer.put(field, registration.getString(field));
            }
            return new JSONArray().put(answer);
        });

        // UTI PSA registration: every field given, PIN of 6 and mobile of 10 digits; it then
        // waits for approval ("Pending").
        server.on("utiregiapi.aspx", params -> {
            submissions.add(new Submission("utiregiapi.aspx", params));
            Member member = memberById(server, p(params, "Member_id"));
            if (member == null) {
                return StubServer.status(false, "Invalid Member");
            }
            JSONObject registration = new JSONObject().put("Member_Id", member.memberId);
            for (String field : UTI_FIELDS) {
                if (p(params, field).trim().isEmpty()) {
                    return StubServer.status(false, field.replace('_', ' ') + " is required");
                }
                registration.put(field, p(params, field).trim());
            }
            if (!p(params, "Pin_Code").matches("\\d{6}") || !p(params, "Mobile_No").matches("\\d{10}")) {
                return StubServer.status(false, "Invalid PIN Code or Mobile Number");
            }
            utiRegistrations.put(member.memberId, registration.put("Psa_Status", "Pending").put("Psa_Id", ""));
            return StubServer.status(true, "UTI PSA registration submitted for " + registration.getString("Customer_Name"));
        });

        // UTI coupons: no_of_token coupons at the seed's price each, paid from the wallet; the
        // purchase goes to the transactions that the Pan(UTI) report reads, its coupon number as
        // "Number".
        server.on("addtokenapi.aspx", params -> {
            submissions.add(new Submission("addtokenapi.aspx", params));
            Member member = memberById(server, p(params, "member_id"));
            if (member == null) {
                return StubServer.status(false, "Invalid Member");
            }
            if (!p(params, "no_of_token").matches("[1-9]\\d{0,2}")) {
                return StubServer.status(false, "Enter a valid number of tokens");
            }
            int count = Integer.parseInt(p(params, "no_of_token"));
            BigDecimal amount = tokenPrice.multiply(BigDecimal.valueOf(count));
            if (member.wallet.compareTo(amount) < 0) {
                return StubServer.status(false, "Insufficient wallet balance");
            }
            member.wallet = member.wallet.subtract(amount);
            String id = String.format("%04d", nextId++);
            LocalDateTime now = LocalDateTime.now();
            server.seed.getJSONArray("transactions").put(new JSONObject().put("Member_Id", member.memberId).put("Service", "Pan UTI")
                    .put("Date", now.format(DateTimeFormatter.ISO_LOCAL_DATE)).put("Time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                    .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", "PU9" + id).put("Number", "UTI9" + id));
            return StubServer.status(true, count + " token(s) added, coupon number UTI9" + id);
        });

        // Status of the member's UTI PSA registration, or of one coupon when token_number is sent.
        server.on("checkutistatusapi.aspx", params -> {
            Member member = memberById(server, p(params, "member_id"));
            if (member == null) {
                return StubServer.status(false, "Invalid Member");
            }
            String token = p(params, "token_number");
            if (!token.isEmpty()) {
                JSONArray transactions = server.seed.getJSONArray("transactions");
                for (int i = 0; i < transactions.length(); i++) {
                    JSONObject t = transactions.getJSONObject(i);
                    if (t.getString("Member_Id").equals(member.memberId) && t.getString("Service").equals("Pan UTI")
                            && t.optString("Number").equalsIgnoreCase(token)) {
                        return StubServer.status(true, "Token " + t.getString("Number") + " is active, bought " + t.getString("Date"));
                    }
                }
                return StubServer.status(false, "Token " + token + " not found");
            }
            JSONObject registration = utiRegistrations.get(member.memberId);
            if (registration == null) {
                return StubServer.status(false, "UTI PSA registration not found");
            }
            if (registration.getString("Psa_Status").equals("Pending")) {
                return new JSONArray().put(new JSONObject().put("Status", "Pending").put("Message", "Your UTI PSA registration is pending"));
            }
            return StubServer.status(true, "Your UTI PSA ID is " + registration.getString("Psa_Id"));
        });

        // Domicile Certificate request (FormRequest's service-request fields, posted).
        server.on("domicileapi.aspx", params -> {
            submissions.add(new Submission("domicileapi.aspx", params));
            if (memberById(server, p(params, "Member_ID")) == null || p(params, "Service_Type").isEmpty()) {
                return StubServer.status(false, "Invalid Request");
            }
            return StubServer.status(true, p(params, "Service_Type") + " request submitted, reference DC" + String.format("%04d", nextId++));
        });
    }
}
