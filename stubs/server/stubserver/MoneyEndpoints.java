/*
 * Part of the backend stand-in (see StubServer): adding money to the wallet (AddMoneyFragment).
 * checkadminupi.aspx gives the admin's UPI account (money.json beside seed.json), rozerapi.aspx
 * whether the Razorpay gateway is on, PayService/RazorPayOrder makes an order, and card.aspx takes a
 * paid payment's reference: it credits the member's wallet once per reference and records the
 * payment in the "transactions" table. Parameter names are the app's.
 */
package stubserver;

import static stubserver.SignInEndpoints.p;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

final class MoneyEndpoints {

    private MoneyEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        JSONObject money = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/money.json")), StandardCharsets.UTF_8));
        Set<String> usedReferences = new HashSet<>();
        int[] orders = {0};

        // AddMoneyFragment, UPI mode: the account that payments go to.
        server.on("checkadminupi.aspx", params -> new JSONObject().put("Status", "True")
                .put("History", new JSONArray().put(money.getJSONObject("adminUpi"))));

        // Whether the Razorpay gateway takes payments.
        server.on("rozerapi.aspx", params -> StubServer.status(money.optBoolean("razorpayActive"),
                money.optBoolean("razorpayActive") ? "Razorpay Active" : "Razorpay Inactive"));

        // PayService/RazorPayOrder?amount=<paise>: a new order for Razorpay checkout.
        server.on("RazorPayOrder", params -> {
            BigDecimal amount = new BigDecimal(p(params, "amount").isEmpty() ? "0" : p(params, "amount"));
            if (amount.signum() <= 0) {
                return new JSONObject().put("error", new JSONObject().put("description", "amount is invalid"));
            }
            return new JSONObject().put("id", String.format(Locale.US, "order_%014d", ++orders[0]))
                    .put("amount", amount.longValue()).put("currency", "INR").put("status", "created");
        });

        // A paid payment (AepsHelper.submitCardDetails): axz member id, axza amount, axzaa the
        // payment's reference, axzaaa the note, axzz the app's own reference.
        server.on("card.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "axz"));
            if (member == null) {
                return StubServer.status(false, "Invalid Member Id");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(p(params, "axza"));
            } catch (NumberFormatException e) {
                return StubServer.status(false, "Invalid Amount");
            }
            String reference = p(params, "axzaa");
            if (amount.signum() <= 0 || reference.isEmpty()) {
                return StubServer.status(false, "Invalid Amount");
            }
            if (!usedReferences.add(reference)) {
                return StubServer.status(false, "Transaction Already Exists");
            }
            member.wallet = member.wallet.add(amount);
            JSONArray transactions = server.seed.optJSONArray("transactions");
            if (transactions == null) {
                server.seed.put("transactions", transactions = new JSONArray());
            }
            LocalDateTime now = LocalDateTime.now();
            transactions.put(new JSONObject().put("Member_Id", member.memberId).put("Service", "Add Money")
                    .put("Date", now.format(DateTimeFormatter.ISO_LOCAL_DATE)).put("Time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                    .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", p(params, "axzz"))
                    .put("Bank_Reference", reference).put("Type", p(params, "axzaaa")));
            return StubServer.status(true, "Amount Added Successfully");
        });
    }
}
