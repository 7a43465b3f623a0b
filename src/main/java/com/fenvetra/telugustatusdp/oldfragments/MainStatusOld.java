/*
 * Displays a paged list of status records read from DataBaseHelper, fetching each further page as
 * the user scrolls. onCreateView takes "cat" and "all" from the arguments, stores the page count
 * in total, and lets UserStatus.getLine choose between a one-column OldAdapter list and a
 * two-column OldGridAdapter grid, each of which loads page 1 at once. loadData runs the
 * getStatusList query chosen by cat and all, adds native ad placeholder rows, and appends them to
 * the adapter matching lines. The flow matches MainImageOld; only the query codes differ, 1 and 4
 * where that class uses 2 and 5.
 */
package com.fenvetra.telugustatusdp.oldfragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.oldadapters.OldAdapter;
import com.fenvetra.telugustatusdp.oldadapters.OldGridAdapter;
import com.fenvetra.telugustatusdp.pojo.StatusRead;
import com.fenvetra.telugustatusdp.utils.PaginationScrollOfflineListener;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainStatusOld extends Fragment {
    /**
     * movieService is passed to whichever adapter is built; page rows are read from
     * dataBaseHelper, not from these services.
     */
    private MovieServiceOld movieService, cachedmovieservice;
    private RetrofitManager retrofitManager;
    private RelativeLayout mainview;

    View homeView;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    private static final String TAG = "Image Fragment";
    OldAdapter adapter;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    OldGridAdapter adaptergrid;
    /**
     * 1 selects the vertical list and 2 the grid. This static field is separate from
     * MainImageOld.lines but shared by all instances of this class; loadData reads it to choose ad
     * spacing and the target adapter.
     */
    public static int lines = 1;
    /**
     * cat 0 means the queries are called without a category argument; all equal to 1 picks code 3
     * in both the page-count and row queries.
     */
    int cat, all;
    /**
     * Codes matched against OldGridAdapter.getItemViewType by the span lookup; NATIVEAD also marks
     * the inserted placeholder rows.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;
    /**
     * Pages are numbered from 1; both layout setups reset currentPage here before loading.
     */
    private int PAGE_START = 1;
    public int currentPage = PAGE_START;
    /**
     * Upper bound for pagination, filled in onCreateView; until then it is 1.
     */
    int total = 1;
    private LinearLayout mSignInButtonGoogle;
    DataBaseHelper dataBaseHelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, reads the arguments, fetches the page count and sets up the layout, which
     * loads page 1 before returning. An arguments Bundle is required; absent "cat" or "all" keys
     * become 0.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);
        Bundle bundleonCall = this.getArguments();
        cat = bundleonCall.getInt("cat", 0);
        all = bundleonCall.getInt("all", 0);
        dataBaseHelper=new DataBaseHelper(getContext());
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        mainview = homeView.findViewById(R.id.mainview);
        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);

        // Page-count query codes: 3 or 1 without a category, 6 or 4 with one, chosen by all as in
        // loadData.
        if (cat == 0) {
            if (all == 1) {
                total = dataBaseHelper.getTotalPages(3, 1);
                Log.e(TAG, "Total Data: " + total);
            } else {
                total = dataBaseHelper.getTotalPages(1, 1);
                Log.e(TAG, "Total Data: " + total);
            }
        } else {
            if (all == 1) {
                total = dataBaseHelper.getTotalPages(6, cat);
                Log.e(TAG, "Total Data: " + total);

            } else {
                total = dataBaseHelper.getTotalPages(4, cat);
                Log.e(TAG, "Total Data: " + total);

            }
        }

        // Any stored value other than 1 or 2 leaves the RecyclerView without an adapter and loads
        // nothing.
        if (UserStatus.getLine(getContext()) == 1) {
            lines = 1;
            setSingleline(true);
        } else if (UserStatus.getLine(getContext()) == 2) {
            lines = 2;
            setDoubleline(true);
        }

        // Reloads the page currentPage already points to; loadData first hides the error panel and
        // shows the progress bar.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadData();
            }
        });
        return homeView;
    }

    public void retryPageLoad() {
        loadData();
    }

    /**
     * Starts over as a two-column grid: page back to 1, a new OldGridAdapter built with lines, a
     * span lookup, a pagination listener, then the first load.
     */
    public void setDoubleline(boolean able) {
        PAGE_START = 1;
        currentPage = PAGE_START;
        adaptergrid = new OldGridAdapter(getContext(), true, movieService, lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Full-width rows for loading and ad entries; other item types take half the width so two
        // share a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adaptergrid.getItemViewType(position)) {
                    case ITEM:
                        return 1;
                    case LOADING:
                        return 2;
                    case ITEMIMAGE:
                        return 1;
                    case ITEMVIDEO:
                        return 1;
                    case NATIVEAD:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adaptergrid);
        rv.addOnScrollListener(new PaginationScrollOfflineListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Increment first, since loadData takes the page from the field; pages past total
                // are skipped.
                currentPage += 1;
                if (currentPage <= total) {
                    loadData();
                }
            }
        });
        loadData();
    }


    /**
     * Vertical single-column variant of setDoubleline using OldAdapter; rows are full width, so no
     * span lookup is set.
     */
    public void setSingleline(boolean able) {
        PAGE_START = 1;
        currentPage = PAGE_START;
        adapter = new OldAdapter(getContext(), true, movieService);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollOfflineListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                currentPage += 1;
                if (currentPage <= total) {
                    loadData();
                }
            }
        });
        loadData();
    }





    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }

    private void displayErrorView() {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }

    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Only acts when the error panel is showing, swapping it for the progress bar before a reload.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads page currentPage, adds ad rows and appends to the adapter for the current lines value.
     * A SQLException is only printed; the list then stays empty and nothing is appended.
     */
    private void loadData() {
        Log.e(TAG, "loadFirstCachedPage: " + currentPage);
        hideErrorView();
        List<StatusRead> statusList = new ArrayList<>();
        // Row query codes: 3 when all is 1, otherwise 1; cat is passed first only when it is
        // non-zero.
        if (cat == 0) {
            if (all == 1) {
                try {
                    statusList = dataBaseHelper.getStatusList(3, currentPage);
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            } else {
                try {
                    statusList = dataBaseHelper.getStatusList(1, currentPage);
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        } else {
            if (all == 1) {
                try {
                    statusList = dataBaseHelper.getStatusList(cat, 3, currentPage);
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            } else {
                try {
                    statusList = dataBaseHelper.getStatusList(cat, 1, currentPage);
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }
        Log.e(TAG, "loadFirstCachedPage: " + currentPage + " Size:" + statusList.size());
        // With no rows, the adapter and progress bar stay untouched.
        if (statusList.size() != 0) {
            // The same lines value picks the ad spacing first and then the adapter, so the spacing
            // always matches the layout receiving the rows.
            if (lines == 1) {
                statusList = fetchResultsSingleLineOffline(statusList);
            } else if (lines == 2) {
                statusList = fetchResultsDoubleLineOffline(statusList);

            }

            progressBar.setVisibility(View.GONE);
            if (lines == 1) {
                adapter.addAll(statusList);
            } else if (lines == 2) {

                adaptergrid.addAll(statusList);
            }
        }

    }

    // Inserts native ad slots into the grid list at growing intervals
    private List<StatusRead> fetchResultsDoubleLineOffline(List<StatusRead> response) {
        // No copy is made; the list from loadData gains the ad rows directly.
        List<StatusRead> results = response;
        int itemscount = 0;
        int count = 0;
        // The gap between ads widens by 1 and 2 in turn, placing ads at 14, 29, 46, 64, 84. A
        // 30-row page gets ads at 14 (size 31) and 29 (size 32); the next index, 46, is past the
        // end, so the loop stops.
        for (int i = 0; i <= results.size(); i = i + itemscount + 14) {
            if (i != 0) {
                results.add(i, new StatusRead(NATIVEAD));
                if (count != 0) {
                    itemscount = itemscount + 2;
                    count = 0;
                } else {
                    itemscount = itemscount + 1;
                    count = 1;
                }

            }


        }
        return results;

    }

    // Inserts a native ad slot every 9 positions of the list
    private List<StatusRead> fetchResultsSingleLineOffline(List<StatusRead> response) {
        List<StatusRead> results = response;
        // Ad rows go at 9, 18, 27 and so on in the growing list, leaving 9 rows before the first
        // ad and 8 between later ones; a 9-row page ends with an appended ad since the test is <=
        // size.
        for (int i = 0; i <= results.size(); i = i + 9) {
            if (i != 0) {
                results.add(i, new StatusRead(NATIVEAD));
            }


        }
        return results;

    }
}
