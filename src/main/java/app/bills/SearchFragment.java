/*
 * Fragment that inflates the search layout, hides its progress bar and prepares a RecyclerView
 * with a fixed size and a vertical linear layout. No adapter is attached in this file. The
 * lifecycle overrides only call through to the superclass.
 */
package app.bills;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment {


    public ProgressBar progressBar;
    public RecyclerView recyclerView;


    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_search, container, false);
        progressBar = view.findViewById(R.id.progressBar);


        // INVISIBLE keeps the bar's layout space, unlike GONE, so showing it later does not shift
        // the surrounding views.
        progressBar.setVisibility(View.INVISIBLE);
        initializeUIComponents(view);

        new ArrayList<>();


        return view;
    }

    private void initializeUIComponents(View view) {

        recyclerView = view.findViewById(R.id.recyclerView1);
        // setHasFixedSize tells RecyclerView that adapter changes never alter its own size,
        // letting it skip a parent relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
