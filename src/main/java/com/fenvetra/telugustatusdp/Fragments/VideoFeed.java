/*
 * Shows a paged feed of video statuses in a RecyclerView, either as a single-column list or a
 * two-column grid chosen from the saved line setting. onCreateView reads the category and uid
 * arguments, builds a live and a cached Retrofit service, and calls setSingleline or
 * setDoubleline. Each of those resets paging state, attaches an adapter and a scroll listener, and
 * loads page 1. The scroll listener advances currentPage and calls loadNextPage; each response
 * gets native ad items inserted, is appended to the adapter, and then either gets a loading footer
 * or sets isLastPage. The live service is used when the device reports a connection and the cached
 * one otherwise, and a response without a body shows the full-screen error view.
 */
package com.fenvetra.telugustatusdp.Fragments;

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

public class VideoFeed extends Fragment{
    private static final String TAG = "Home";
    /**
     * Static, so every VideoFeed instance shares it. Every response callback branches on it, with
     * 1 meaning the list adapter and 2 the grid adapter, and onCreateView sets it from
     * UserStatus.getLine.
     */
    public static int lines=1;
    View homeView;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    private LinearLayout mSignInButtonGoogle;
    private RelativeLayout mainview;
    AllAdapterStatusTextNew adapter;
    AllAdapterStatusDPGrid adaptergrid;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    /**
     * movieService is built from the plain Retrofit instance and cachedmovieservice from the
     * cached one. The load methods choose between them by network state, and only movieService is
     * handed to the adapters.
     */
    private MovieServiceOld movieService,cachedmovieservice;
    private RetrofitManager retrofitManager;
    /**
     * View type values that the span lookup compares against adaptergrid.getItemViewType. NATIVEAD
     * is also given to StatusReadNew for the ad items that the fetchResults methods insert.
     */
    public final int ITEM=0,LOADING=1,ITEMIMAGE=2,ITEMVIDEO=3,NATIVEAD=4;
    private int PAGE_START = 1;
    /**
     * The scroll listener raises isLoading before a next-page request, and that request's response
     * clears it. isLastPage is set when the server's page count is reached or a body is missing.
     * The listener reads both flags to decide whether to load more.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page count returned to the scroll listener until the first successful response replaces it
     * with the server's total_pages.
     */
    private int TOTAL_PAGES = 10000;
    /**
     * Page number sent with every request. It starts at 1 and loadMoreItems raises it by one just
     * before loadNextPage reads it.
     */
    public int currentPage = 1;
    /**
     * cat 0 requests all videos in the user's language, and any other value requests that
     * category. A non-empty uid takes precedence over both; see callListApi.
     */
    int cat=0;
    String uid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        homeView = inflater.inflate(R.layout.fragment_video, container, false);
        // getArguments must return a bundle or getInt throws. Missing keys fall back to category 0
        // and an empty uid.
        Bundle args = getArguments();
        cat= args.getInt ("cat", 0);
        uid=  args.getString("uid", "");
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice= new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        mainview = homeView.findViewById(R.id.mainview);
        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);
        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);
        // If the saved line setting is neither 1 nor 2, no adapter or layout manager is attached
        // and no page is requested.
        if(UserStatus.getLine(getContext())==1){
            lines=1;
            setSingleline();
        }else if(UserStatus.getLine(getContext())==2){
            lines=2;
            setDoubleline();
        }

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A first page that came without a body had marked the last page.
                isLastPage = false;
                loadFirstPage();
            }
        });


        return homeView;
    }

    public void setDoubleline() {
        // Resets paging so the feed restarts at page 1 with a fresh adapter; setSingleline does
        // the same for the list layout.
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = 1;
        adaptergrid = new AllAdapterStatusDPGrid(getContext(), true, movieService, lines);
        // Two columns: text, image and video items take one column, while the loading footer and
        // ad items span both, so each of them fills a whole row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid adapter is asked for the type at each position the layout measures, so
                // ads and footers added later also get their span.
                switch (adaptergrid.getItemViewType(position)) {
                    case ITEM:
                        return 1;

                    case LOADING:
                    case NATIVEAD:
                        return 2;
                    case ITEMIMAGE:
                    case ITEMVIDEO:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adaptergrid);
        // The overrides below give the listener the fragment's paging flags. loadMoreItems raises
        // isLoading before it advances currentPage, and the flag stays set until loadNextPage's
        // response clears it.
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

        // Page 1 is requested only after the adapter is attached, because the response callback
        // adds the results to adaptergrid.
        loadFirstPage();
    }

    public void setSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10000;
        currentPage = 1;
        adapter = new AllAdapterStatusTextNew(getContext(), true, movieService, 0);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // Same paging wiring as in setDoubleline, driven by the scroll position of the vertical
        // list.
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                Log.e("I", " am cause "+currentPage);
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
     * Builds the call for {@link #currentPage}: the user's videos when a uid is set,
     * otherwise all videos or the videos of the selected category.
     * {@link #currentPage} is incremented by
     * {@link com.fenvetra.telugustatusdp.utils.PaginationScrollListener} to load the next page.
     */
    private Call<AllMainStatus> callListApi() {
        // For a user's feed, the category and language are not sent.
        if(!uid.equals("")) {
            return movieService.getUserVideo(currentPage,uid);
        }else{
            if(cat==0){
                return movieService.getVideo(currentPage,UserStatus.getLang(getContext()));
            }else{
                return movieService.getCatVideo(currentPage,cat,UserStatus.getLang(getContext()));
            }
        }

    }

    /**
     * Used when the device reports no network connection. It builds the same request as
     * callListApi.
     */
    private Call<AllMainStatus> callListApiCached() {
        if(!uid.equals("")) {
            return cachedmovieservice.getUserVideo(currentPage,uid);
        }else{
            if(cat==0){
                return cachedmovieservice.getVideo(currentPage,UserStatus.getLang(getContext()));
            }else{
                return cachedmovieservice.getCatVideo(currentPage,cat,UserStatus.getLang(getContext()));
            }
        }

    }


    /**
     * Extracts the list of {@link StatusReadNew} from the response
     * and inserts a native ad item after every 9 positions.
     */
    private List<StatusReadNew> fetchResultsSingleLine(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();
        List<StatusReadNew> results = body.getResults();
        // The loop bound is read again on each pass, so it counts the ads already added. With 20
        // results, ads go in at index 9 (size becomes 21) and at 18 (size 22). Then 27 exceeds 22
        // and the loop ends, which leaves 9 items, an ad, 8 items, an ad and 2 items. Because the
        // bound uses <=, a page of exactly 9 gets an ad appended at its end, and a page of fewer
        // than 9 gets none.
        for(int i=0;i<=results.size();i=i+9){
            if(i!=0){
                    results.add(i, new StatusReadNew(NATIVEAD));
            }
        }

        return results;
    }

    private List<StatusReadNew> fetchResultsDoubleLine(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();
        List<StatusReadNew> results = body.getResults();
        int count = 0;
        boolean odd=false;
        // the gap between ad items grows alternately by 1 and 2 so ads keep a full grid row
        for(int i=0;i<=results.size();i=i+count+14){
            if(i!=0){
                results.add(i, new StatusReadNew(NATIVEAD));
                if(odd){
                    count=count+2;
                    odd=false;
                }else{
                    count=count+1;
                    odd=true;
                }
            }
        }
        return results;
    }

    private int fetchTotalPages(Response<AllMainStatus> response) {
        // Called only after fetchTotalPosts has returned something other than -1 for the same
        // response, so the body is present here.
        return response.body().getTotal_pages();
    }

    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();
        // A missing body, which Retrofit gives for an unsuccessful HTTP status, is reported as -1.
        // Every response callback treats -1 as an error and as the end of paging.
        if(body==null){
            return -1;
        }
        return body.getTotal_posts();
    }

    private String fetchErrorMessage(Throwable throwable) {
        // The throwable is not inspected, so every failure shows this same text.
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }

    // Helpers -------------------------------------------------------------------------------------


    private void hideErrorView() {
        // Acts only while the error view is showing, swapping it back for the progress bar, so it
        // does nothing when no error is displayed.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void retryPageLoad() {
    }

    /**
     * @param throwable required for {@link #fetchErrorMessage(Throwable)}
     */
    private void showErrorView(Throwable throwable) {

        // Only a GONE error view is replaced; if the view is already visible, its text stays as it
        // is.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private void displayErrorView() {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Used when a response has no body. The Throwable exists only to fill
            // fetchErrorMessage's parameter, and the message does not depend on it.
            Throwable throwable=new Throwable();
            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private void loadFirstPage() {
        // To ensure list is visible when retry button in error view is clicked
        hideErrorView();
        Log.e("Video Page :",""+currentPage);
            // The connection check is made once per request. Connected devices use movieService
            // and others use cachedmovieservice, and both branches handle the result the same way.
            if(UserStatus.isNetworkConnected(getContext())) {

                callListApi().enqueue(new Callback<AllMainStatus>() {
                    @Override
                    public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                        // Got data. Send it to adapter
                        List<StatusReadNew> results=new ArrayList<>();
                        // Clears an error shown by an earlier attempt before this response is
                        // examined.
                        hideErrorView();
                        // No body: the error view is shown and paging stops until the retry button
                        // clears isLastPage.
                        if(fetchTotalPosts(response) ==-1){
                            displayErrorView();
                            isLastPage=true;
                        }else{
                            if(lines==1) {
                                results = fetchResultsSingleLine(response);
                            }else if(lines==2) {
                                results = fetchResultsDoubleLine(response);
                            }
                            // The progress bar is hidden here once results are ready; in the error
                            // branch, displayErrorView hides it.
                            progressBar.setVisibility(View.GONE);
                            if(lines==1) {

                                adapter.addAll(results);
                            }else if(lines==2) {
                                adaptergrid.addAll(results);
                            }
                            // A footer is added while the page just loaded is below the server's
                            // page count. Once currentPage reaches the count, isLastPage stops the
                            // scroll listener. For example, with 3 pages the footer appears after
                            // pages 1 and 2.
                            TOTAL_PAGES = fetchTotalPages(response);
                            if (currentPage < TOTAL_PAGES) {
                                if(lines==1) {
                                    adapter.addLoadingFooter();
                                }else if(lines==2) {
                                adaptergrid.addLoadingFooter();
                            }
                            }
                            else isLastPage = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<AllMainStatus> call, Throwable t) {
                        // The first page has no footer that could carry a retry, so the
                        // full-screen error view with its retry button is shown instead.
                        t.printStackTrace();
                        showErrorView(t);
                    }
                });
            }else{

                // Offline path. It handles the response exactly like the connected branch above,
                // but the request goes through the cached service.
                callListApiCached().enqueue(new Callback<AllMainStatus>() {
                    @Override
                    public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                        // Got data. Send it to adapter
                        List<StatusReadNew> results=new ArrayList<>();
                        hideErrorView();
                        if(fetchTotalPosts(response) ==-1){
                            displayErrorView();
                            isLastPage=true;
                        }else {
                            if(lines==1) {
                                results = fetchResultsSingleLine(response);
                            }else if(lines==2) {
                                results = fetchResultsDoubleLine(response);
                            }
                            progressBar.setVisibility(View.GONE);
                            if(lines==1) {

                                adapter.addAll(results);
                            }else if(lines==2) {
                                adaptergrid.addAll(results);
                            }
                            // Same footer and last-page rule as the connected branch.
                            TOTAL_PAGES = fetchTotalPages(response);
                            if (currentPage < TOTAL_PAGES) {
                                if(lines==1) {
                                    adapter.addLoadingFooter();
                                }else if(lines==2) {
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
     * Loads {@link #currentPage}, updates {@link #TOTAL_PAGES} via {@link #fetchTotalPages(Response)}
     * and sets {@link #isLastPage} when no further page is available.
     */
    private void loadNextPage() {
        Log.e("Video Page :",""+currentPage);
        if(UserStatus.isNetworkConnected(getContext())) {
            callListApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // The footer added after the previous page is removed first, so the new items
                    // follow the old ones directly.
                    if(lines==1) {
                        adapter.removeLoadingFooter();
                    }else if(lines==2) {
                        adaptergrid.removeLoadingFooter();
                    }
                    // Clearing isLoading lets the scroll listener ask for the following page. It
                    // happens before the body check, so a response without a body also clears it.
                    isLoading = false;
                    // Got data. Send it to adapter
                    List<StatusReadNew> results=new ArrayList<>();

                    if(fetchTotalPosts(response) ==-1){
                        // A missing body here also shows the full-screen error view and ends
                        // paging; the items already in the adapter are not removed.
                        displayErrorView();
                        isLastPage=true;
                    }else {
                        if (lines == 1) {
                            results = fetchResultsSingleLine(response);
                        } else if (lines == 2) {
                            results = fetchResultsDoubleLine(response);
                        }
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        }

                        TOTAL_PAGES = fetchTotalPages(response);
                        // currentPage was advanced before this request. For example, with 5 pages
                        // the response for page 5 sets isLastPage and adds no footer.
                        if (currentPage < TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            }
                        } else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // A failed next page is reported in the adapter's footer through showRetry
                    // rather than in the full-screen error view, with the same fixed message.
                    if(lines==1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    }else if(lines==2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        }else{

            // Offline path, mirroring the connected branch above, including the footer removal and
            // the isLoading reset.
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    if(lines==1) {
                        adapter.removeLoadingFooter();
                    }else if(lines==2) {
                        adaptergrid.removeLoadingFooter();
                    }
                    isLoading = false;
                    // Got data. Send it to adapter
                    List<StatusReadNew>results=new ArrayList<>();
                    if(fetchTotalPosts(response) ==-1){
                        displayErrorView();
                        isLastPage=true;
                    }else {
                        if(lines==1) {
                            results = fetchResultsSingleLine(response);
                        }else if(lines==2) {
                            results = fetchResultsDoubleLine(response);
                        }
                        if(lines==1) {
                            adapter.addAll(results);
                        }else if(lines==2) {
                            adaptergrid.addAll(results);
                        }

                        // Same page-count rule as the connected branch: a footer while more pages
                        // remain, otherwise isLastPage.
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) {
                            if(lines==1) {
                                adapter.addLoadingFooter();
                            }else if(lines==2) {
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    if(lines==1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    }else if(lines==2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        }
    }

}
