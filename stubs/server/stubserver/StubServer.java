/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the *.aspx endpoints the app calls, computing each answer from the request and the state
 * it keeps (members, wallets, OTPs...). Tests start it in-process; the start command starts it too.
 * Each endpoint is registered with on(name, endpoint); its seed data is seed.json beside this file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    /** One endpoint: the request's query and form parameters in, the JSON (or text) answer out. */
    public interface Endpoint {
        Object answer(Map<String, String> params) throws Exception;
    }

    /** The setting that the app's ApiConfig reads. */
    public static final String URL_PROPERTY = "icp.api.url";

    private static StubServer shared;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    public final List<Member> members = new ArrayList<>();
    /** The seed file's content; the endpoint groups read their own tables from it. */
    public final JSONObject seed;

    private StubServer(int port, String seedFile) throws IOException {
        try {
            seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
            JSONArray seedMembers = seed.getJSONArray("members");
            for (int i = 0; i < seedMembers.length(); i++) {
                members.add(Member.fromJson(seedMembers.getJSONObject(i)));
            }
            SignInEndpoints.register(this);
            HomeEndpoints.register(this);
            LocationEndpoints.register(this);
            DistributorEndpoints.register(this);
            ReportEndpoints.register(this);
            RechargeEndpoints.register(this);
            DmtEndpoints.register(this);
            FormEndpoints.register(this);
            MicroAtmEndpoints.register(this);
            MoneyEndpoints.register(this);
            DistributorMoneyEndpoints.register(this);
            QrEndpoints.register(this);
            TravelEndpoints.register(this);
            BillEndpoints.register(this);
            AepsEndpoints.register(this);
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seedFile, e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0: any free one) with the seed file's state. */
    public static StubServer start(int port, String seedFile) throws IOException {
        return new StubServer(port, seedFile);
    }

    /** The server that this class loader's tests share, started once and named in the app's setting. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0, "stubs/server/seed.json");
            System.setProperty(URL_PROPERTY, shared.url());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/server/seed.json");
        System.out.println("stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The address of an image the stand-in lists; its file name answers with placeholder.png (beside seed.json). */
    public String image(String path) {
        on(path.substring(path.lastIndexOf('/') + 1), params -> Files.readAllBytes(Paths.get("stubs/server/placeholder.png")));
        return url() + path;
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name.toLowerCase(Locale.ROOT), endpoint);
    }

    /** The endpoint registered under the name (null if none): a later group may hand some requests to it. */
    public Endpoint endpoint(String name) {
        return endpoints.get(name.toLowerCase(Locale.ROOT));
    }

    public Member memberByMobile(String mobile) {
        for (Member member : members) {
            if (member.mobile.equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    /** Issues a new six-digit OTP for the number, logs it and keeps it for checkOtp. */
    public String issueOtp(String mobile) {
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("stand-in server: OTP for " + mobile + " is " + otp);
        return otp;
    }

    /** The last OTP issued to the number, as a person would read it from the SMS. */
    public String otpOf(String mobile) {
        return otps.get(mobile);
    }

    /** True once for the OTP last issued to the number. */
    public boolean checkOtp(String mobile, String otp) {
        return otp != null && otps.remove(mobile, otp);
    }

    /** The answer most endpoints give: an array of one object with Status and Message. */
    public static JSONArray status(boolean ok, String message) throws Exception {
        return new JSONArray().put(new JSONObject().put("Status", ok ? "True" : "False").put("Message", message));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Endpoint endpoint = endpoints.get(name);
        int code = 200;
        String answer;
        Object result = null;
        if (endpoint == null) {
            code = 404;
            answer = "no endpoint " + path;
        } else {
            try {
                synchronized (this) {
                    result = endpoint.answer(params);
                    answer = String.valueOf(result);
                }
            } catch (Exception e) {
                code = 500;
                answer = String.valueOf(e);
            }
        }
        // An endpoint answering bytes (an image) sends them as they are.
        byte[] bytes = result instanceof byte[] ? (byte[]) result : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", result instanceof byte[] ? "application/octet-stream" : answer.startsWith("[") || answer.startsWith("{")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
