/*
 * Shows the items saved in the local database as a vertical list on a page of the app.
 * onCreateView inflates the layout, finds the views and calls setSingleline, which builds the
 * adapter, attaches it to the RecyclerView and does a first load. loadFirstPage reads every saved
 * row from DataBaseHelper and adds it to that adapter; onResume clears the adapter and loads
 * again, so the list follows what has been saved. The retry button in the error layout reruns the
 * same database read.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.adapter.AllAdapterStatusTextNew;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.StatusReadNew;

import java.util.ArrayList;
import java.util.List;

public class SavedFragment extends Fragment {
    public static int lines = 1;
    private static final String TAG = "Home";

    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;

    public int currentPage = 1;
    AllAdapterStatusTextNew adapter;

    DataBaseHelper dataBaseHelper;
    MovieServiceOld movieService;
    RecyclerView rv;
    LinearLayoutManager linearLayoutManager;
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 10000;
    int cat;

    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    private RelativeLayout mainview;
    View homeView;

    private LinearLayout mSignInButtonGoogle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The home-image layout is reused; it supplies the recycler, progress bar and error views
        // looked up below.
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);
        movieService = new RetrofitManager(getContext())
                .getRetrofit()
                .create(MovieServiceOld.class);
        mainview = homeView.findViewById(R.id.mainview);
        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);
        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);


        // Must run after the lookups above: it attaches the adapter to rv and its load touches
        // progressBar.
        setSingleline();


        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the database read; unlike onResume it does not clear the adapter first.
                loadFirstPage();
            }
        });


        return homeView;
    }

    /**
     * The page stays alive beside the others and is resumed each time the user goes to it, so the
     * list is read again then, with what was saved since.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Since onCreateView has already loaded once, clearing here keeps the reload from adding
        // to the rows already in the adapter.
        adapter.clear();
        loadFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();

    }


    public void setSingleline() {

        adapter = new AllAdapterStatusTextNew(getContext(), true, movieService, 3);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        loadFirstPage();
    }



    /**
     * Reads synchronously on the calling thread with no network call, so the progress bar is
     * hidden as soon as the rows are handed over.
     */
    private void loadFirstPage() {

        hideErrorView();
        dataBaseHelper = new DataBaseHelper(getContext());
        List<StatusReadNew> results = new ArrayList<>();
        // The empty list made above is replaced by the database result.
        results = dataBaseHelper.getSaved();

        progressBar.setVisibility(View.GONE);
        adapter.addAll(results);
    }


    /**
     * True when the system reports an active network; getActiveNetworkInfo returns null when there
     * is none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Only acts when the error layout is showing: it swaps it for the progress bar, which
     * loadFirstPage then hides again.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
