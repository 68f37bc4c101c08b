/*
 * Holds constants that the request code reads: the backend base address and the client id.
 */
package app.config;

/**
 * Where the app's backend is. The address comes from one setting, the system property
 * {@code icp.api.url}; the start command and the tests point it at the stand-in server.
 */
public final class ApiConfig {

    /**
     * Read once, when the class loads. Changing the property later has no effect, and when it is
     * not set the default shown here is used.
     */
    public static final String baseUrl = System.getProperty("icp.api.url", "http://127.0.0.1:8080/");
    /**
     * The same string as baseUrl, under a second name.
     */
    public static final String BASE_URL = baseUrl;
    /** The tenant that requests name with ClientIDs. */
    public static final String CLIENT_ID = "18";

    private ApiConfig() {
    }
}
