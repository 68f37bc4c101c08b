/*
 * Static holders that the bus screens share across the app.
 */
package app.data;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The bus screens' shared data: the city list of GetBusCityList (names and ids in the same order as
 * the spinners show them) and the buses of the last SearchBus.
 */
public class CityData {
    /**
     * Both city arrays start at length zero, not null, so code that reads them before the list
     * arrives sees no cities; cityNames[i] and cityIds[i] are the same city.
     */
    public static String[] cityNames = new String[0];
    public static String[] cityIds = new String[0];
    public static ArrayList<JSONObject> busList = new ArrayList<>();
}
