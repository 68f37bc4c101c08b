package app.kyc.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The PID options sent to the fingerprint device's RD service with its capture request
 * (UIDAI's PidOptions: version, and the capture options of one finger).
 */
@Root(
        name = "PidOptions",
        strict = false
)
public class PidOptionsConfig {

    @Attribute(name = "ver")
    public String ver = "1.0";

    @Element(name = "Opts")
    public Opts opts = new Opts();

    /** One finger (fCount), FMR (fType 0), XML data (format 0), production (env P). */
    @Root(name = "Opts", strict = false)
    public static class Opts {
        @Attribute(name = "fCount")
        public String fCount = "1";
        @Attribute(name = "fType")
        public String fType = "0";
        @Attribute(name = "iCount")
        public String iCount = "0";
        @Attribute(name = "pCount")
        public String pCount = "0";
        @Attribute(name = "format")
        public String format = "0";
        @Attribute(name = "pidVer")
        public String pidVer = "2.0";
        @Attribute(name = "timeout")
        public String timeout = "10000";
        @Attribute(name = "env")
        public String env = "P";
    }
}
