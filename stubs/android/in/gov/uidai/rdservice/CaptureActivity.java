// A small stand-in for a fingerprint device's RD service (Mantra or Morpho), a device that is not
// served here. It answers the UIDAI capture intent (in.gov.uidai.rdservice.fp.CAPTURE, extra
// PID_OPTIONS) at once with PID_DATA: a PidData XML whose Resp echoes the request's finger count,
// type and format. Options that are not PidOptions XML, or ask for no finger, answer errCode 720.
package in.gov.uidai.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureActivity extends Activity {

    private static int sequence = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String options = getIntent().getStringExtra("PID_OPTIONS");
        String fCount = attribute(options, "fCount"), fType = attribute(options, "fType");
        String format = attribute(options, "format"), pidVer = attribute(options, "pidVer");
        String pid;
        if (options == null || !options.contains("<PidOptions") || fCount.isEmpty() || fCount.equals("0")) {
            pid = "<PidData><Resp errCode=\"720\" errInfo=\"Invalid PidOptions\" fCount=\"0\" fType=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
        } else {
            int seq = ++sequence;
            // Data here is only the Base64 of a counter text such as "fingerprint-1", and Skey and
            // Hmac are fixed, whereas a real RD service returns an encrypted capture with its
            // session key.
            String data = Base64.encodeToString(("fingerprint-" + seq).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            pid = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
                    + "\" nmPoints=\"34\" qScore=\"78\"/><DeviceInfo dpId=\"STANDIN.RD\" rdsId=\"STANDIN.WIN.001\" rdsVer=\"1.0.0\""
                    + " mi=\"STANDIN100\" mc=\"\" dc=\"standin-" + seq + "\"/><Skey ci=\"20291231\">c2tleQ==</Skey>"
                    + "<Hmac>aG1hYw==</Hmac><Data type=\"" + ("0".equals(format) ? "X" : "P") + "\" pidVer=\"" + pidVer + "\">"
                    + data + "</Data></PidData>";
        }
        setResult(RESULT_OK, new Intent().putExtra("PID_DATA", pid));
        finish();
    }

    private static String attribute(String xml, String name) {
        if (xml == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return matcher.find() ? matcher.group(1) : "";
    }
}
