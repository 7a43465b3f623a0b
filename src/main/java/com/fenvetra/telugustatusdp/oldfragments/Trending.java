/*
 * Fragment that shows statuses read from the local database as a paged, endlessly scrolling list,
 * either in one column through OldAdapter or in a two-column grid through OldGridAdapter.
 * onCreateView reads the "cat" and "all" arguments and the saved line setting, then calls
 * setSingleline or setDoubleline. That setter builds the layout manager, adapter and scroll
 * listener, then loads page one. Every later page comes from loadData, which queries the database
 * for currentPage, splices native-ad placeholders into the rows and appends them to whichever
 * adapter the static lines field selects. currentPage, lines and the two adapters are shared state
 * that these methods must keep in step.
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

public class Trending extends Fragment {
    private static final String TAG = "Image Fragment";
    View homeView;

    OldAdapter adapter;
    OldGridAdapter adaptergrid;
    /**
     * View-type codes checked in getSpanSize; NATIVEAD is also stored as the type of the
     * placeholder rows built by the two fetchResults helpers.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;

    /**
     * Static, so the column mode is shared by every instance and outlives each one; loadData and
     * setDoubleline read it, so it must be set before either runs.
     */
    public static int lines = 1;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    DataBaseHelper dataBaseHelper;
    private MovieServiceOld movieService;
    private MovieServiceOld cachedmovieservice;
    Button btnRetry;
    /**
     * Copied from the arguments: cat 0 makes loadData use the database overloads without a
     * category, and all selects 3 (when 1) or 2 (otherwise) as the next query argument.
     */
    int cat;
    int all;
    private LinearLayout mSignInButtonGoogle;
    private RelativeLayout mainview;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    TextView txtError;
    private RetrofitManager retrofitManager;

    private int PAGE_START = 1;
    /**
     * Page number passed to the database query; both setters reset it to 1 and each
     * scroll-triggered load increments it before querying.
     */
    public int currentPage = 1;
    int total = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);
        Bundle bundle = getArguments();
        // getArguments must be non-null here or this call throws NullPointerException; missing
        // keys default to cat 0 and all 1.
        cat = bundle.getInt("cat", 0);
        all = bundle.getInt("all", 1);
        dataBaseHelper = new DataBaseHelper(getContext());
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        // Views must be looked up before the mode setters below, because those setters attach to
        // rv and their first loadData touches progressBar and errorLayout.
        mainview = homeView.findViewById(R.id.mainview);
        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);
        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);

        // lines is assigned before each setter because setDoubleline passes it into OldGridAdapter
        // and loadData uses it to pick the adapter; a saved value other than 1 or 2 runs neither
        // setter.
        if (UserStatus.getLine(getContext()) == 1) {
            lines = 1;
            setSingleline(true);

        } else if (UserStatus.getLine(getContext()) == 2) {
            lines = 2;
            setDoubleline(true);
        }
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the query for the current page rather than resetting to page 1.
                loadData();
            }
        });
        return homeView;
    }

    private void displayErrorView() {
        // The GONE guard stops repeated calls from resetting the views or the text.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Throwable throwable = new Throwable();
            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    public void retryPageLoad() {
        loadData();
    }

    /**
     * Loads the page numbered currentPage, splices ad placeholders into it and hands it to the
     * adapter chosen by lines.
     */
    private void loadData() {
        Log.e(TAG, "loadFirstCachedPage: " + currentPage);
        hideErrorView();
        // Starts empty, so a caught SQLException leaves zero rows and the append below is skipped.
        List<StatusRead> results = new ArrayList<>();
        // Worked case: cat 0 with all 1 calls getStatusListRandom(3, currentPage); cat 5 with all
        // 0 calls getStatusListRandom(5, 2, currentPage).
        if (cat == 0) {
            if (all == 1) {
                try {
                    results = dataBaseHelper.getStatusListRandom(3, currentPage);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    results = dataBaseHelper.getStatusListRandom(2, currentPage);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (all == 1) {
                try {
                    results = dataBaseHelper.getStatusListRandom(cat, 3, currentPage);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    results = dataBaseHelper.getStatusListRandom(cat, 2, currentPage);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
        Log.e(TAG, "loadFirstCachedPage: " + currentPage + " Size:" + results.size());

        // On an empty page no adapter is touched and the progress bar keeps whatever visibility
        // hideErrorView left it.
        if (results.size() != 0) {
            // Ads are inserted before the rows reach the adapter, so adapter positions count the
            // placeholders too.
            if (lines == 1) {
                results = fetchResultsSingleLineOffline(results);
            } else if (lines == 2) {
                results = fetchResultsDoubleLineOffline(results);
            }

            progressBar.setVisibility(View.GONE);
            if (lines == 1) {
                adapter.addAll(results);

            } else if (lines == 2) {
                adaptergrid.addAll(results);
            }
        }
    }

    public void setDoubleline(boolean doubleline) {
        PAGE_START = 1;
        currentPage = 1;
        // When called from onCreateView, lines is already 2 here.
        adaptergrid = new OldGridAdapter(getContext(), true, movieService, lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Ad and loading rows span both columns; image, video and type-0 rows take one column
        // each, so two of them share a grid row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adaptergrid.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case ITEMIMAGE:
                    case ITEMVIDEO:
                        return 1;
                    case NATIVEAD:
                    case LOADING:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adaptergrid);
        // When the listener asks for more items, the page number is advanced first so loadData
        // queries the next page.
        rv.addOnScrollListener(new PaginationScrollOfflineListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                currentPage += 1;
                loadData();
            }
        });
        loadData();
    }

    public void setSingleline(boolean singleline) {
        PAGE_START = 1;
        currentPage = 1;
        // Single-column list; its scroll listener drives paging the same way as in setDoubleline.
        adapter = new OldAdapter(getContext(), true, movieService);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollOfflineListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                currentPage += 1;
                loadData();
            }
        });
        loadData();
    }

    private void hideErrorView() {
        // Runs at the start of every load: a visible error is hidden and the progress bar shown in
        // its place; if the error is already hidden nothing changes.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * @param throwable the error that occurred (not inspected)
     * @return the message shown in the error view
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    // Helpers -------------------------------------------------------------------------------------

    // Remember to add android.permission.ACCESS_NETWORK_STATE permission.
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever the system reports any active network, false when it reports none.
        return cm.getActiveNetworkInfo() != null;
    }

    // Inserts a native ad placeholder after every 8 items.
    private List<StatusRead> fetchResultsSingleLineOffline(List<StatusRead> results) {
        // i runs up to size inclusive while the list grows, so an ad can land at the end: with 20
        // rows, ads go to positions 9 and 18, leaving 9 rows before the first and 8 between later
        // ones; with exactly 9 rows, the ad is appended last.
        for (int i = 0; i <= results.size(); i++) {
            if (i % 9 == 0 && i != 0) {
                results.add(i, new StatusRead(NATIVEAD));
            }
        }
        return results;
    }

    // Inserts native ad placeholders at gaps that alternately grow by 1 and 2.
    private List<StatusRead> fetchResultsDoubleLineOffline(List<StatusRead> results) {
        int j = 0;
        int count = 0;
        // The step is 14 plus j, and j grows by 1 after the first ad, 2 after the second and so on
        // alternately; in a long list, ads land at 14, 29, 46, 64, 84. Position 0 never gets one,
        // and i <= size lets an ad be appended at the end.
        for (int i = 0; i <= results.size(); i = i + j + 14) {
            if (i != 0) {
                results.add(i, new StatusRead(NATIVEAD));
                if (count % 2 != 0) {
                    j = j + 2;
                } else {
                    j = j + 1;
                }
                count++;
            }
        }
        return results;
    }

}
