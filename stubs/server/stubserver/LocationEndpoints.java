/*
 * Part of the backend stand-in (see StubServer): location.aspx, where LocationService sends the
 * device's position on every tracking alarm. The positions are kept per member, oldest first.
 * Parameter names are the ones the app sends.
 */
package stubserver;

import static stubserver.SignInEndpoints.p;

final class LocationEndpoints {

    private LocationEndpoints() {
    }

    static void register(StubServer server) {
        // LocationService: ClientIDs, Memberid, Latitude, Longitude.
        server.on("location.aspx", params -> {
            if (!SignInEndpoints.CLIENT_ID.equals(p(params, "ClientIDs"))) {
                return StubServer.status(false, "Invalid Client Id");
            }
            Member member = SignInEndpoints.memberById(server, p(params, "Memberid"));
            if (member == null) {
                return StubServer.status(false, "Invalid Member Id");
            }
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(p(params, "Latitude"));
                longitude = Double.parseDouble(p(params, "Longitude"));
            } catch (NumberFormatException e) {
                return StubServer.status(false, "Invalid Location");
            }
            member.positions.add(new double[]{latitude, longitude});
            return StubServer.status(true, "Location Saved");
        });
    }
}
