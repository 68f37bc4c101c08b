/*
 * Part of the backend stand-in (see StubServer): the QR and Bluetooth screens. qrcode.aspx answers
 * the member's own QR code (ScanActivity "View QR"): name, number and the URL of a QR image
 * (qrimage.aspx, a PNG made with ZXing) whose text is the member as JSON {memberid, name,
 * profile_url}, the form that QrScanBTActivity reads. memberphoto.aspx serves the profile photo;
 * members(...) is the member list of BluetoothMemberListActivity (designapi.aspx type Electricity).
 */
package stubserver;

import static stubserver.SignInEndpoints.CLIENT_ID;
import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

final class QrEndpoints {

    private QrEndpoints() {
    }

    static void register(StubServer server) {
        server.on("qrcode.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            if (!CLIENT_ID.equals(p(params, "ClientIDs")) || member == null || !member.mobile.equals(p(params, "mobileno"))) {
                return StubServer.status(false, "Invalid Member");
            }
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "")
                    .put("Name", member.name).put("Mobile_No.", member.mobile)
                    .put("QR_Code", server.url() + "qrimage.aspx?memberid=" + member.memberId));
        });

        server.on("qrimage.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            if (member == null) {
                return "no member";
            }
            return png(qrText(server, member));
        });

        server.on("memberphoto.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            return member == null ? new byte[0] : member.photo;
        });
    }

    /** The text of a member's QR code. */
    static String qrText(StubServer server, Member member) throws Exception {
        return new JSONObject().put("memberid", member.memberId).put("name", member.name)
                .put("profile_url", profileUrl(server, member)).toString();
    }

    static String profileUrl(StubServer server, Member member) {
        return server.url() + "memberphoto.aspx?memberid=" + member.memberId;
    }

    /** The members listed after a Bluetooth pairing: name and profile photo of each. */
    static JSONArray members(StubServer server) throws Exception {
        JSONArray answer = new JSONArray();
        for (Member member : server.members) {
            answer.put(new JSONObject().put("name", member.name).put("profile", profileUrl(server, member)));
        }
        return answer;
    }

    /** The text as a black-on-white QR code PNG, 4 pixels a module. */
    static byte[] png(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 4;
        BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
