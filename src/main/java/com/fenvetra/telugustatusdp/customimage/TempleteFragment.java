/*
 * Shows a two-column grid of built-in templates. onCreateView reads the "cat" and "all" arguments,
 * builds a DataBaseHelper and two MovieServiceOld instances, and finds the views. It then calls
 * setDoubleline, which sets up the adapter, span lookup and scroll listener. loadData fills the
 * adapter synchronously from the static Templets arrays, with no network call. The retry button
 * and retryPageLoad both run loadData again.
 */
package com.fenvetra.telugustatusdp.customimage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.utils.PaginationScrollOfflineListener;

import java.util.ArrayList;
import java.util.List;

public class TempleteFragment extends Fragment {

    private static final String TAG = "Image Fragment";
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    TempleteAdapter adaptergrid;

    public TempleteFragment() {
        // Required empty public constructor
    }


    /**
     * Set back to PAGE_START by setDoubleline and raised by one on each scroll-triggered
     * loadMoreItems; loadData only logs it.
     */
    public int currentPage = 1;
    ProgressBar progressBar;

    private RetrofitManager retrofitManager;
    private MovieServiceOld movieService;
    private MovieServiceOld cachedmovieservice;
    DataBaseHelper dataBaseHelper;

    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    int cat = 0;
    int all = 0;
    private LinearLayout mSignInButtonGoogle;
    private RelativeLayout mainview;
    View homeView;

    /**
     * Compared in the span lookup against adaptergrid.getItemViewType, so these values decide how
     * wide each row is.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;
    LinearLayoutManager linearLayoutManager;

    public void retryPageLoad() {
        loadData();
    }


    /**
     * Acts only while the error layout is GONE, so repeated calls leave the shown text as it is;
     * it also hides the progress bar.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            Throwable t = new Throwable();

            txtError.setText(fetchErrorMessage(t));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        homeView = inflater.inflate(R.layout.fragment_home_image,container,false);

        // The fragment must be created with an arguments Bundle, since the getInt calls below
        // dereference it.
        Bundle arguments = this.getArguments();


        // Each key falls back to 0 when it is absent.
        cat = arguments.getInt("cat",0);
        all = arguments.getInt("all",0);

        dataBaseHelper = new DataBaseHelper(getContext());


        // Both services come from separate RetrofitManager instances, one from getRetrofit and one
        // from getCachedRetrofit; only movieService is handed to the adapter.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);

        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);

        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);


        recyclerView = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);

        // Must come after the findViewById calls, because setDoubleline uses recyclerView and its
        // loadData call touches progressBar and errorLayout.
        setDoubleline(true);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        return homeView;
    }

    public void setDoubleline(boolean acount) {

        // Resets paging before a new adapter replaces any earlier one.
        PAGE_START = 1;
        currentPage = PAGE_START;

        adaptergrid = new TempleteAdapter(getContext(),
                true, movieService, 2);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The grid has 2 columns, so LOADING and NATIVEAD rows span the full width, while ITEM,
        // ITEMIMAGE and ITEMVIDEO cells take one column each. Two image items therefore share a
        // row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int itemType = adaptergrid.getItemViewType(position);

                switch (itemType) {
                    case ITEMIMAGE:
                        return 1;
                    case ITEMVIDEO:
                        return 1;
                    case LOADING:
                        return 2;
                    case ITEM:
                        return 1;
                    case NATIVEAD:
                        return 2;
                    default:
                        return -1;

                }

            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adaptergrid);

        // The override only advances currentPage by one and does not add items itself.
        recyclerView.addOnScrollListener(new PaginationScrollOfflineListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {

                currentPage += 1;
            }

        });

        // Fills the grid once the adapter and layout manager are attached.
        loadData();

    }

    private int PAGE_START = 1;

    /**
     * This takes every template from the parallel Templets arrays.
     */
    private List<TempletePojo> fetchResultsDoubleLineOffline() {
        // Builds one TempletePojo per index of mThumbIds, pairing it with the title at the same
        // index, so titles must be at least as long. The current arrays give two entries.
        List<TempletePojo> cats = new ArrayList<TempletePojo>();
        for (int i = 0; i < Templets.mThumbIds.length; i++) {
            TempletePojo tempate = new TempletePojo(Templets.mThumbIds[i], Templets.titles[i], 2);
            cats.add(tempate);
        }


        return cats;
    }

    /**
     * Returns the same fixed text whatever throwable is passed.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Returns true when any active network info exists, without checking whether that network is
     * actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private void loadData() {

        Log.e(TAG, "loadFirstCachedPage: " + currentPage);

        hideErrorView();
        List<TempletePojo> cats = null;


        cats = fetchResultsDoubleLineOffline();


        progressBar.setVisibility(View.GONE);

        adaptergrid.addAll(cats);
    }

    /**
     * Same guard as displayErrorView, but takes the throwable from the caller.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {

            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);


            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Only acts when the error layout is visible, swapping it for the progress bar.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }






}
