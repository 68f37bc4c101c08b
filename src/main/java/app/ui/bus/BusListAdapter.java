/*
 * Binds each JSON bus object in the given list to a row card. Fields are read with optString, so a
 * missing key shows as an empty string instead of throwing. The list is held by reference, so the
 * row count always follows its current size, and anyone who changes the list must notify the
 * adapter.
 */
package app.ui.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import org.json.JSONObject;

import java.util.List;

/**
 * One row per bus of a SearchBus answer: operator, bus type, times, fare and free seats.
 */
public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.BusViewHolder> {
    public Context context;
    /**
     * This is the caller's own list instance; BusListListener passes the shared static
     * CityData.busList here.
     */
    public List<JSONObject> buses;

    public BusListAdapter(Context context, List<JSONObject> buses) {
        this.context = context;
        this.buses = buses;
    }

    @Override
    public BusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusViewHolder(LayoutInflater.from(context).inflate(R.layout.bus_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BusViewHolder holder, int position) {
        JSONObject bus = buses.get(position);
        holder.travelsText.setText(bus.optString("Travels"));
        holder.busTypeText.setText(bus.optString("BusType"));
        // Departure and arrival are joined with a dash, so when both keys are missing the row
        // shows only " - ".
        holder.timeText.setText(bus.optString("Departure") + " - " + bus.optString("Arrival"));
        // The fare gets the rupee sign escape and a space in front, so a Fare of 450 shows as that
        // sign, a space and 450.
        holder.fareText.setText("\u20B9 " + bus.optString("Fare"));
        // The Seats value is shown as given with the word Seats after it, so 12 reads "12 Seats".
        holder.seatsText.setText(bus.optString("Seats") + " Seats");
    }

    @Override
    public int getItemCount() {
        return buses.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding never searches the view tree
     * again.
     */
    public static class BusViewHolder extends RecyclerView.ViewHolder {
        public TextView travelsText, busTypeText, timeText, fareText, seatsText;

        public BusViewHolder(View itemView) {
            super(itemView);
            travelsText = itemView.findViewById(R.id.txt_travels_bus);
            busTypeText = itemView.findViewById(R.id.txt_bus_type);
            timeText = itemView.findViewById(R.id.txt_time_bus);
            fareText = itemView.findViewById(R.id.txt_fare_bus);
            seatsText = itemView.findViewById(R.id.txt_seats_bus);
        }
    }
}
