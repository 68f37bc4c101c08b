/*
 * Binds each language string to a tab whose colours show whether it is in the activity's
 * selectedFilters. State lives on MovieListActivity: selectedFilters, movieArray with the raw JSON
 * movies, movies with the shown items, and movieAdapter. showMovies reads and writes all four. A
 * tap toggles the set, redraws every tab and then filters the movies again.
 */
package com.app.core.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MovieListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * The language tabs of MovieListActivity. A tap selects or clears a language in selectedFilters;
 * the list then shows the movies of the selected languages, or all when none is selected.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public MovieListActivity activity;
    public List<String> filters;

    public FilterAdapter(MovieListActivity activity, List<String> filters) {
        this.activity = activity;
        this.filters = filters;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(activity).inflate(R.layout.movie_filter_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        final String filter = filters.get(position);
        holder.filterText.setText(filter);
        // Both colours are set on every bind, because a recycled row would otherwise keep the
        // selected look of an earlier tab.
        holder.filterText.setTextColor(activity.selectedFilters.contains(filter) ? Color.WHITE : Color.BLACK);
        holder.filterText.setBackgroundColor(activity.selectedFilters.contains(filter) ? Color.parseColor("#1A4F8B") : Color.TRANSPARENT);
        holder.filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the language was not selected, so this one branch
                // either clears a selected tab or adds an unselected one.
                if (!activity.selectedFilters.remove(filter)) {
                    activity.selectedFilters.add(filter);
                }
                // All tabs are redrawn because bind derives every tab's colours from the set.
                notifyDataSetChanged();
                showMovies(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /** Rebuilds the activity's movie list from movieArray with the selected languages. */
    public static void showMovies(MovieListActivity activity) {
        // Clearing first leaves only this pass's matches. A JSONException partway through keeps
        // the matches found before it, and the adapter is still notified.
        activity.movies.clear();
        try {
            for (int i = 0; i < activity.movieArray.length(); i++) {
                JSONObject movie = activity.movieArray.getJSONObject(i);
                // With nothing selected every movie passes; with Hindi selected, a Tamil movie is
                // skipped.
                if (activity.selectedFilters.isEmpty() || activity.selectedFilters.contains(movie.getString("Language"))) {
                    KycFormData item = new KycFormData();
                    item.movieCode = movie.getString("MovieCode");
                    item.movieName = movie.getString("MovieName");
                    item.type = movie.getString("Language");
                    item.category = movie.getString("Genre");
                    activity.movies.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.movieAdapter.notifyDataSetChanged();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView filterText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterText = itemView.findViewById(R.id.txt_filter);
        }
    }
}
