/*
 * Part of the backend stand-in (see StubServer): bus and movie search, at the paths the app builds
 * (BUS/GetBusCityList, BUS/SearchBus, System/API/Movies/GetCity.aspx and GetMovie.aspx,
 * Movie/MovieInformation). Its cities, buses (by route and weekday) and movies (with their shows
 * per city) are in travel.json beside this file.
 */
package stubserver;

import static stubserver.SignInEndpoints.p;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import org.json.JSONArray;
import org.json.JSONObject;

final class TravelEndpoints {

    private TravelEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        JSONObject travel = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/travel.json")), StandardCharsets.UTF_8));

        server.on("GetBusCityList", params -> new JSONObject().put("Status", "True").put("Message", "")
                .put("CityList", travel.getJSONArray("busCities")));

        // Buses between two cities on a date: the ones of that route that run on its weekday.
        server.on("SearchBus", params -> {
            String from = p(params, "source_code");
            String to = p(params, "destination_code");
            if (find(travel.getJSONArray("busCities"), from) == null || find(travel.getJSONArray("busCities"), to) == null) {
                return failure("Invalid City");
            }
            if (from.equals(to)) {
                return failure("Source And Destination City Can Not Be Same");
            }
            LocalDate date;
            try {
                date = LocalDate.parse(p(params, "depart_date"), DateTimeFormatter.ofPattern("y/MM/dd"));
            } catch (DateTimeParseException e) {
                return failure("Select Journey Date");
            }
            JSONArray buses = new JSONArray();
            JSONArray all = travel.getJSONArray("buses");
            for (int i = 0; i < all.length(); i++) {
                JSONObject bus = all.getJSONObject(i);
                if (bus.getString("from").equals(from) && bus.getString("to").equals(to)
                        && bus.getJSONArray("days").toString().contains("\"" + date.getDayOfWeek().name() + "\"")) {
                    JSONObject row = new JSONObject(bus.toString());
                    row.remove("days");
                    buses.put(row.put("JourneyDate", p(params, "depart_date")));
                }
            }
            return new JSONObject().put("Status", "True").put("Message", "").put("BusList", buses);
        });

        server.on("GetCity.aspx", params -> travel.getJSONArray("movieCities"));

        // The movies with shows in the city.
        server.on("GetMovie.aspx", params -> {
            String city = p(params, "CityId");
            JSONArray list = new JSONArray();
            JSONArray movies = travel.getJSONArray("movies");
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                if (movie.getJSONObject("Shows").has(city)) {
                    list.put(new JSONObject().put("MovieCode", movie.getString("MovieCode")).put("MovieName", movie.getString("MovieName"))
                            .put("Language", movie.getString("Language")).put("Genre", movie.getString("Genre")));
                }
            }
            if (list.length() == 0) {
                return failure("No Movie Found");
            }
            return new JSONObject().put("Status", "True").put("Message", "").put("MovieList", list);
        });

        // A movie's details and its shows in the city.
        server.on("MovieInformation", params -> {
            JSONArray movies = travel.getJSONArray("movies");
            for (int i = 0; i < movies.length(); i++) {
                JSONObject movie = movies.getJSONObject(i);
                JSONArray shows = movie.getJSONObject("Shows").optJSONArray(p(params, "cityId"));
                if (movie.getString("MovieCode").equals(p(params, "movieCode")) && shows != null) {
                    JSONObject answer = new JSONObject().put("Status", "True").put("Message", "");
                    for (String key : new String[]{"MovieName", "Language", "Genre", "Duration", "Cast", "Synopsis"}) {
                        answer.put(key, movie.getString(key));
                    }
                    StringBuilder times = new StringBuilder();
                    for (int j = 0; j < shows.length(); j++) {
                        times.append(j == 0 ? "" : ", ").append(shows.getString(j));
                    }
                    return answer.put("ShowTimes", times.toString());
                }
            }
            return failure("Movie Not Found");
        });
    }

    static JSONObject find(JSONArray cities, String id) throws Exception {
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("CityId").equals(id)) {
                return cities.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("Status", "False").put("Message", message);
    }
}
