/*
 * Searches buses and movies from the retailer's services grid against the server's travel data and
 * checks what the list and detail screens show. bus opens the bus screen and waits for its city
 * spinners, and search taps search and waits for the result list; both then settle the main looper
 * so tests read finished views. The bus tests pick cities by spinner position, and the first
 * assertion on CityData.cityNames pins the order those positions refer to.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import app.data.CityData;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.Bus.BusActivity;
import com.bravavel.icpdigital.activity.Bus.BusListActivity;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bus and movie search from the retailer's services grid, against the stand-in's travel.json. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {

    static BusActivity bus() {
        BusActivity bus = (BusActivity) QrBluetoothTest.openTile("Bus");
        // The destination spinner gets its adapter only after the city list has loaded.
        Backend.idleUntil(() -> bus.destinationSpinner.getAdapter() != null);
        MainActivityTest.settle();
        return bus;
    }

    static BusListActivity search(BusActivity bus) {
        bus.searchButton.performClick();
        BusListActivity list = (BusListActivity) SignIn.home(bus);
        // The result list gets its adapter once the server's answer is in, including an error
        // answer.
        Backend.idleUntil(() -> list.busRecyclerView.getAdapter() != null);
        MainActivityTest.settle();
        return list;
    }

    @Test
    public void busSearchListsTheRoutesBusesOnThePickedDate() {
        BusActivity bus = bus();
        // Pins positions 0, 1 and 2 to the three cities the later selections rely on.
        assertEquals("Jaipur, New Delhi, Agra", String.join(", ", CityData.cityNames));
        // Position 1 picks the second city as the destination, with the source left on the first.
        bus.destinationSpinner.setSelection(1);
        MainActivityTest.settle();

        // A Tuesday: of the two Jaipur - New Delhi buses only the daily one runs.
        LocalDate tuesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY));
        // TemporalAdjusters.next always gives a Tuesday strictly after today, so the picked date
        // is never in the past.
        bus.dojView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's months are zero-based while LocalDate's start at 1; for example, March is 3
        // in LocalDate and 2 for updateDate.
        picker.updateDate(tuesday.getYear(), tuesday.getMonthValue() - 1, tuesday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivityTest.settle();
        assertEquals(tuesday.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), bus.dojView.getText().toString());
        // The field the search sends holds the same yyyy/MM/dd text the screen shows.
        assertEquals(bus.dateOfJourney, bus.dojView.getText().toString());

        BusListActivity list = search(bus);
        assertEquals("Jaipur", list.sourceTitleView.getText().toString());
        assertEquals("New Delhi", list.destinationTitleView.getText().toString());
        // Only the daily bus runs on a Tuesday, so the count text reads 1.
        assertEquals("1 Buses", list.busCountView.getText().toString());
        assertTrue(Backend.shows(list.busRecyclerView, "Rajasthan Roadways"));
    }

    @Test
    public void aCityPickedAfterTheSwapGoesWhereItIsShown() {
        BusActivity bus = bus();
        bus.destinationSpinner.setSelection(1);
        MainActivityTest.settle();
        // The swap exchanges the two picked cities, so the first spinner now shows the former
        // destination.
        bus.rotateButton.performClick();
        MainActivityTest.settle();
        // New Delhi now shows first, as the source: the user picks Agra there instead.
        android.view.ViewGroup card = (android.view.ViewGroup) bus.rotateButton.getParent();
        ((android.widget.Spinner) card.getChildAt(0)).setSelection(2);
        // The first spinner's new pick must become the source, and the swapped-in Jaipur must
        // remain the destination.
        MainActivityTest.settle();
        BusListActivity list = search(bus);
        assertEquals("Agra", list.sourceTitleView.getText().toString());
        assertEquals("Jaipur", list.destinationTitleView.getText().toString());
    }

    @Test
    public void sameCityTwiceGetsTheServersMessage() {
        BusActivity bus = bus();
        // Both spinners start on the first city.
        assertEquals(bus.sourceCityId, bus.destinationCityId);
        BusListActivity list = search(bus);
        // The server refuses the search with its message, and the list shows the error layout and
        // a zero count.
        Backend.awaitText(list, "Source And Destination City Can Not Be Same");
        assertEquals(View.VISIBLE, list.errorLayout.getVisibility());
        assertEquals("0 Buses", list.busCountView.getText().toString());
    }

    @Test
    public void movieCitiesMoviesAndDetail() {
        Movie_Select_LocationActivity select = (Movie_Select_LocationActivity) QrBluetoothTest.openTile("Movie");
        Backend.idleUntil(() -> select.cityAdapter != null);
        MainActivityTest.settle();
        // The server offers two cities.
        assertEquals(2, select.cityListView.getCount());
        // Picking the first city opens that city's movie list, titled with the city name.
        shadowOf(select.cityListView).performItemClick(0);

        MovieListActivity movies = (MovieListActivity) SignIn.home(select);
        Backend.idleUntil(() -> movies.movies.size() == 2);
        MainActivityTest.settle();
        assertEquals("Jaipur", movies.getSupportActionBar().getTitle().toString());
        assertTrue(Backend.shows(movies.movieListView, "Desert Winds"));
        assertTrue(Backend.shows(movies.movieListView, "Monsoon Run"));

        // The first row opens the movie's detail screen, which lists its show times and cast.
        movies.movieListView.getChildAt(0).performClick();
        MovieDetailActivity detail = (MovieDetailActivity) SignIn.home(movies);
        Backend.awaitText(detail, "10:00 AM, 1:30 PM, 9:00 PM");
        assertTrue(Backend.shows(detail.getWindow().getDecorView(), "Ravi Kumar, Meera Das"));
    }
}
