/*
 * Shows a paged feed of status posts in a RecyclerView, either as a one-column list or as a
 * two-column grid, based on a stored user preference. onCreateView reads the fragment arguments,
 * builds the layout and adapter for the chosen mode, and then loads page 1. Scrolling near the end
 * raises currentPage and fetches the next page. Each response gets native-ad placeholders inserted
 * and is appended to the active adapter, with a loading footer added while pages remain. When the
 * device is offline, the requests go through a second Retrofit service built with
 * getCachedRetrofit.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.adapter.AllAdapterStatusDPGrid;
import com.fenvetra.telugustatusdp.adapter.AllAdapterStatusTextNew;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.AllMainStatus;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.utils.PaginationScrollListener;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its state is shared across the UI thread and the Retrofit callbacks. currentPage, isLoading,
 * isLastPage and TOTAL_PAGES drive pagination, and the static lines picks which of adapter or
 * adaptergrid every callback writes to.
 */
public class MainImageNew extends Fragment {
    RecyclerView rv;
    GridLayoutManager gridLayoutManager;
    AllAdapterStatusDPGrid adaptergrid;
    /**
     * These view-type codes must match what AllAdapterStatusDPGrid.getItemViewType returns,
     * because the grid's span lookup switches on them. NATIVEAD's value 4 is the same number
     * passed to StatusReadNew for ad placeholders.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int ITEMVIDEO = 3;
    public final int NATIVEAD = 4;
    private static final String TAG = "Home";
    private RelativeLayout mainview;
    ProgressBar progressBar;
    AllAdapterStatusTextNew adapter;
    LinearLayoutManager linearLayoutManager;
    //Views
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    //end Views
    View homeView;
    private LinearLayout mSignInButtonGoogle;
    private MovieServiceOld movieService;
    private MovieServiceOld cachedmovieservice;
    private RetrofitManager retrofitManager;
    /**
     * Reset to 1 by every init/set method, but no request reads it; currentPage is the value sent
     * to the API.
     */
    private int PAGE_START = 1;
    /**
     * Set true before a next-page request is enqueued and cleared when its response arrives, so
     * the scroll listener does not start a second request.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Static, so it is shared by every instance of this fragment. A value of 1 means the linear
     * list and 2 means the grid. A value read from UserStatus that is neither leaves the layout
     * and adapters unset and starts no load.
     */
    public static int lines = 1;
    /**
     * Page number sent with each request. It is raised before loadNextPage runs, so the call
     * fetches the new page.
     */
    public int currentPage = 1;
    /**
     * Large placeholder until the first response replaces it with the server's total_pages.
     */
    private int TOTAL_PAGES = 10000;
    /**
     * Category id from the arguments; 0 selects the main image feed, and any other value selects
     * the category endpoint.
     */
    int cat;

    /**
     * When true, the following feed is requested and cat is ignored.
     */
    boolean followfeed = false;

    public MainImageNew() {
    }

    /**
     * Builds the online request. The following feed takes priority, then cat 0 (main images), then
     * the category endpoint. Every branch sends currentPage and the stored key.
     */
    private Call<AllMainStatus> callListApi() {
        if(followfeed){
            Log.e("UID", UserStatus.getUid(getContext()));
            return movieService.getUserFollowingStaus(
                    currentPage,UserStatus.getUid(getContext()),
                    UserStatus.getKey(getContext())
            );
        }else if(cat == 0) {
            return movieService.getMainImagesUser(
                    currentPage,
                    UserStatus.getKey(getContext())
            );
        }else {
            return movieService.getCatStatusUser(
                    currentPage, 2,
                    cat,
                    UserStatus.getKey(getContext())
            );
        }

    }
    /**
     * Offline twin of callListApi. The main and category branches go through cachedmovieservice,
     * while the following-feed branch builds its call from movieService.
     */
    private Call<AllMainStatus> callListApiCached() {
        {
            if(followfeed){
                return movieService.getUserFollowingStaus(
                        currentPage,UserStatus.getUid(getContext()),
                        UserStatus.getKey(getContext())
                );
            }else if(cat == 0) {
                return cachedmovieservice.getMainImagesUser(
                        currentPage,
                        UserStatus.getKey(getContext())
                );
            }else {
                return cachedmovieservice.getCatStatusUser(
                        currentPage, 2,
                        cat,
                        UserStatus.getKey(getContext())
                );
            }
        }
    }

    /**
     * Returns the same fixed message whatever throwable is passed in, so every error view shows
     * identical text.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n " +
                "Might be internet is not available. or \n Server Not Responding!!"+
                " Please try after some time.";
    }

    // Helpers -------------------------------------------------------------------------------------
    private List<StatusReadNew> fetchResultsSingleLine(Response<AllMainStatus> response) {
        // body() is dereferenced without a null check; callers call fetchTotalPosts first, which
        // returns -1 for a null body, so this runs only with a body present. Placeholders are
        // inserted into the list the body returned.
        List<StatusReadNew> results = response.body().getResults();
        // inserts a native ad placeholder at every 9th position
        for (int i = 0; i<= results.size(); i=i+9) {
            if(i!=0) {
                results.add(i, new StatusReadNew(4));
            }
        }
        return results;
    }
    /**
     * Grid-mode counterpart of fetchResultsSingleLine, with the same precondition that the
     * response body is non-null.
     */
    private List<StatusReadNew> fetchResultsDoubleLine(Response<AllMainStatus> response) {
        List<StatusReadNew> results = response.body().getResults();
        // inserts native ad placeholders with a gap that grows alternately by 1 and 2
        int plus = 0, btw = 0;
        // The step is 14 plus btw. Trace: the first ad goes at 14, then btw becomes 1, the next at
        // 29 with btw 3, the next at 46 with btw 4, then 64 with btw 6, then 84. Ad indexes
        // therefore differ by 15, 17, 18, 20, and so on. The loop ends once i passes the grown
        // size.
        for (int i = 0; i<= results.size(); i= i+btw+14) {
            if(i!=0) {
                results.add(i, new StatusReadNew(4));
                if(plus == 0){
                    plus = 1;
                    btw += 1;
                }else {
                    plus = 0;
                    btw += 2;
                }
            }
        }
        return results;
    }

    /**
     * Assumes a non-null body; it is only reached after fetchTotalPosts has returned something
     * other than -1.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();
    }


    /**
     * Returns -1 for a missing body, which every callback treats as a failed load before any other
     * body access.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus post = response.body();
        if (post == null) return -1;

        return post.getTotal_posts();
    }

    /**
     * Acts only when the error panel is hidden, so repeated calls do not restart the shake or
     * reset the text. It swaps the spinner for the error panel.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);

            // A fresh Throwable is passed only because fetchErrorMessage needs an argument; the
            // message ignores it.
            Throwable throwable = new Throwable();
            txtError.setText(fetchErrorMessage(throwable));
        }
    }
    /**
     * Attaches the shake animation to the error image in homeView, so it needs onCreateView to
     * have run first.
     */
    public void AnimateError(){
        Animation myAnim  = AnimationUtils.loadAnimation(errorLayout.getContext(), R.anim.shake);
        ImageView imageView = (ImageView) homeView.findViewById(R.id.errImage);
        imageView.setAnimation(myAnim);
    }

    /**
     * Acts only when the error panel is visible, so it shows the spinner again just when leaving
     * the error state.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same as displayErrorView but passes the real failure, though the resulting text is
     * identical.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Treats any active network info as connected; the loaders call UserStatus.isNetworkConnected
     * instead of this method.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Requires an arguments Bundle. args is used without a null check, so creating the fragment
     * without one throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);
        Bundle args = getArguments();
        followfeed = args.getBoolean("followfeed", false);
        Log.e("Follow Feed", followfeed+"");
        cat = args.getInt("cat", 0);
        // Two services share the same interface but come from different Retrofit builders.
        // movieService is also handed to both adapters.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);

        // These lookups must happen before setSingleline or setDoubleline, which use rv,
        // progressBar and errorLayout right away.
        mainview = (RelativeLayout)homeView.findViewById(R.id.mainview);
        rv = (RecyclerView)homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar)homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);
        // The preference is read once per view creation and copied into the static lines, which
        // the callbacks consult later.
        if(UserStatus.getLine(getContext()) == 1){
            lines = 1;
            setSingleline();
        }else if(UserStatus.getLine(getContext()) == 2){
            lines = 2;
            setDoubleline();
        }

        // Retry re-requests whatever currentPage currently holds and appends the results to the
        // existing adapter.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        return homeView;
    }
    /**
     * Same setup as setSingleline but without starting a load. loadFirstPage calls it when a
     * response arrives and adapter is still null.
     */
    public void initSingleline(){
        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10000;
        this.currentPage = 1;
        // The trailing 0 is passed as-is; the grid adapter receives lines instead.
        adapter = new AllAdapterStatusTextNew(getContext(), true, movieService, 0);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The listener decides when to call loadMoreItems by asking the three getters below, which
        // read this fragment's fields live.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Order matters: isLoading is set first so the listener stops asking, and
                // currentPage is raised before loadNextPage reads it.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }
    /**
     * Grid counterpart of initSingleline; it builds the layout and adapter without loading.
     */
    public void initDoubleline(){
        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10000;
        this.currentPage = 1;
        adaptergrid = new AllAdapterStatusDPGrid(getContext(), true, movieService, MainImageNew.lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The grid has two columns. Loading footers and native ads take both, so they occupy a
        // full row, while post items take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Looks up the adapter's type for each position, so the constants above must stay
                // in step with that adapter.
                switch(adaptergrid.getItemViewType(position)){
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
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }
    /**
     * Resets pagination to page 1, installs a fresh list adapter and scroll listener on rv, then
     * fetches the first page. The view lookups in onCreateView must already be done.
     */
    public void setSingleline(){
        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10000;
        this.currentPage = 1;
        adapter = new AllAdapterStatusTextNew(getContext(), true, movieService, 0);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // Loading comes last so the response finds adapter and the listener in place.
        loadFirstPage();
    }
    /**
     * Grid version of setSingleline; it passes the static lines to the adapter before loading page
     * 1.
     */
    public void setDoubleline(){
        this.PAGE_START = 1;
        this.isLoading = false;
        this.isLastPage = false;
        this.TOTAL_PAGES = 10000;
        this.currentPage = 1;
        adaptergrid = new AllAdapterStatusDPGrid(getContext(), true, movieService, MainImageNew.lines);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                switch(adaptergrid.getItemViewType(position)){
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
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        loadFirstPage();
    }
    /**
     * Fetches currentPage and fills an adapter assumed to be empty. On a null body it shows the
     * error panel and blocks further paging. A network failure shows the same panel while leaving
     * paging flags as they are.
     */
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: "+ currentPage);
        hideErrorView();
        // The online call uses movieService and the offline call uses cachedmovieservice, except
        // for the following feed.
        if (UserStatus.isNetworkConnected(getContext())) {
            callListApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response){

                    // Any response, including an HTTP error with no body, first leaves the error
                    // state; the null-body check below can bring the panel back.
                    hideErrorView();

                    // Got data. Send it to adapter
                    if (fetchTotalPosts(response) == -1 ) {
                        displayErrorView();
                        isLastPage = true;
                    }else {

                        // Creates the adapter for the current mode only if none exists yet. The
                        // offline branch has no such step and relies on setSingleline or
                        // setDoubleline having run.
                        if(MainImageNew.lines == 1 && adapter==null){
                            initSingleline();
                        }else if(MainImageNew.lines ==2 && adaptergrid==null){
                            initDoubleline();
                        }
                        // If lines is neither 1 nor 2, this stays an empty list and no adapter is
                        // touched.
                        List<StatusReadNew> results = new ArrayList<>();
                        if(MainImageNew.lines == 1){
                            results = fetchResultsSingleLine(response);
                        }else if(MainImageNew.lines == 2){
                            results = fetchResultsDoubleLine(response);
                        }
                        progressBar.setVisibility(View.GONE);
                        if(MainImageNew.lines == 1){
                            adapter.addAll(results);
                        }else if(MainImageNew.lines == 2){
                            adaptergrid.addAll(results);
                        }

                        // total_pages comes from each response. For example, with TOTAL_PAGES 3
                        // and currentPage 1, a footer is added, and scrolling later loads pages 2
                        // and 3.
                        TOTAL_PAGES = fetchTotalPages(response);
                        // A footer is added only while pages remain. Once currentPage reaches the
                        // server's total, isLastPage stops further scroll loads.
                        if (currentPage < TOTAL_PAGES){
                            if(MainImageNew.lines == 1){
                                adapter.addLoadingFooter();
                            }else if(MainImageNew.lines == 2){
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                // Only the error panel is shown; currentPage and isLoading keep their values for
                // the retry button.
                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        } else {
            // Same handling as the online branch, but it writes to whichever adapter already
            // exists for the current lines value.
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response){

                    hideErrorView();

                    // Got data. Send it to adapter
                    if (fetchTotalPosts(response) == -1 ) {
                        displayErrorView();
                        isLastPage = true;
                    }else {
                        List<StatusReadNew> results = new ArrayList<>();
                        if(MainImageNew.lines == 1){
                            results = fetchResultsSingleLine(response);
                        }else if(MainImageNew.lines == 2){
                            results = fetchResultsDoubleLine(response);
                        }
                        progressBar.setVisibility(View.GONE);
                        if(MainImageNew.lines == 1){
                            adapter.addAll(results);
                        }else if(MainImageNew.lines == 2){
                            adaptergrid.addAll(results);
                        }

                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES){
                            if(MainImageNew.lines == 1){
                                adapter.addLoadingFooter();
                            }else if(MainImageNew.lines == 2){
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }
    }
    /**
     * Re-requests the page already stored in currentPage without incrementing it, so a failed page
     * is fetched again rather than skipped.
     */
    public void retryPageLoad() {
        loadNextPage();
    }
    /**
     * Appends the page in currentPage after a scroll trigger or retry. The footer added by the
     * previous page must be removed first so the new items follow the last real post.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: "+ currentPage);
        if (UserStatus.isNetworkConnected(getContext())) {
            callListApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    // Removes the footer before anything else, even when the body later turns out
                    // to be null.
                    if(MainImageNew.lines == 1){
                        adapter.removeLoadingFooter();
                    }else if(MainImageNew.lines == 2){
                        adaptergrid.removeLoadingFooter();
                    }

                    // Cleared only in onResponse; onFailure leaves it true.
                    isLoading = false;
                    // A null body here shows the full-screen error panel over the list and marks
                    // the end of paging.
                    if (fetchTotalPosts(response) == -1 ) {
                        displayErrorView();
                        isLastPage = true;
                    }else {

                        List<StatusReadNew> results = new ArrayList<>();
                        if(MainImageNew.lines == 1){
                            results = fetchResultsSingleLine(response);
                        }else if(MainImageNew.lines == 2){

                            results = fetchResultsDoubleLine(response);
                        }

                        if(MainImageNew.lines == 1){
                            adapter.addAll(results);
                        }else if(MainImageNew.lines == 2){
                            adaptergrid.addAll(results);
                        }

                        // Refreshed on every page, so a changing server total updates when paging
                        // stops.
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES){
                            if(MainImageNew.lines == 1){
                                adapter.addLoadingFooter();
                            }else if(MainImageNew.lines == 2){
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                // A failed next page shows a retry state inside the adapter instead of the error
                // panel, keeping the items already loaded visible.
                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    if(MainImageNew.lines == 1){
                        adapter.showRetry(true, fetchErrorMessage(t));
                    }else if(MainImageNew.lines == 2){
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    }

                }
            });
        } else {
            // Offline counterpart of the block above, using the cached service for the main and
            // category feeds.
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    if(MainImageNew.lines == 1) {
                        adapter.removeLoadingFooter();
                    }else if(MainImageNew.lines == 2){
                        adaptergrid.removeLoadingFooter();
                    }

                    // As in the online branch, isLoading is cleared before the body check, so a
                    // later scroll may request another page unless isLastPage is set.
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1 ) {
                        displayErrorView();
                        isLastPage = true;
                    }else {
                        List<StatusReadNew> results = new ArrayList<>();
                        if(MainImageNew.lines == 1) {
                            results = fetchResultsSingleLine(response);
                        }else if(MainImageNew.lines == 2){
                            results = fetchResultsDoubleLine(response);
                        }

                        if(MainImageNew.lines == 1){
                            adapter.addAll(results);
                        }else if(MainImageNew.lines == 2){
                            adaptergrid.addAll(results);
                        }

                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES)
                        {
                            if(MainImageNew.lines == 1) {
                                adapter.addLoadingFooter();
                            }else if(MainImageNew.lines == 2){
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    if(MainImageNew.lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    }else if(MainImageNew.lines == 2){
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        }
    }


}
