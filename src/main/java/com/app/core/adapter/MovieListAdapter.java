/*
 * Binds KycFormData movie rows and opens the detail screen on a tap. The tap carries the movie
 * code, the movie name and the city id given at construction. The list is held by reference, and
 * every row shares the same cityId.
 */
package com.app.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MovieDetailActivity;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * The movies of a city (movieName, movieCode, language type, genre category); a tap opens
 * MovieDetailActivity for the movie in that city.
 */
public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {
    public Context context;
    public List<KycFormData> movies;
    /**
     * Set once per adapter and sent with every row's tap, so a different city needs a new adapter
     * or an updated field.
     */
    public String cityId;

    public MovieListAdapter(Context context, List<KycFormData> movies, String cityId) {
        this.context = context;
        this.movies = movies;
        this.cityId = cityId;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        final KycFormData movie = movies.get(position);
        holder.nameText.setText(movie.movieName);
        // Language and genre share one view, so type Hindi and category Drama show as "Hindi |
        // Drama".
        holder.languageText.setText(movie.type + " | " + movie.category);
        // The listener is set again on every bind and captures this position's movie, so a
        // recycled row opens the movie it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MovieDetailActivity.class);
                intent.putExtra("MovieCode", movie.movieCode);
                intent.putExtra("CityId", cityId);
                intent.putExtra("MovieName", movie.movieName);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, languageText;

        public MovieViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_movie_name);
            languageText = itemView.findViewById(R.id.txt_movie_language_genre);
        }
    }
}
