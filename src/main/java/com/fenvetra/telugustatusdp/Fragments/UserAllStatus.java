/*
 * Shows one user's statuses as a paged, vertically scrolling list. The first page loads when the
 * view is created. A scroll listener then advances currentPage and loads each further page, and
 * every response is appended to the adapter. The requests go through a plain Retrofit service when
 * the network is connected and through a cached one otherwise. currentPage, isLoading, isLastPage
 * and TOTAL_PAGES are shared between the listener and the callbacks, and they decide when another
 * page may be requested.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.adapter.AllAdapterStatusTextNew;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.AllMainStatus;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.utils.PaginationScrollListener;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that must be given arguments holding "uid" and "follow". uid goes into every list
 * request.
 */
public class UserAllStatus extends Fragment {

    Button btnRetry;
    TextView txtError;
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;

    private static final String TAG = "Home";

    private RelativeLayout mainview;
    private LinearLayout mSignInButtonGoogle;

    AllAdapterStatusTextNew adapter;

    boolean follow;

    View homeView;

    private RetrofitManager retrofitManager;
    private MovieServiceOld movieService, cachedmovieservice;
    LinearLayoutManager linearLayoutManager;

    private final int PAGE_START = 1;

    /**
     * Set by the scroll listener when it starts a page and cleared only after a next-page response
     * that carries a body, so no second page is requested while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Once true, the scroll listener stops requesting pages. It is set when the last page arrives
     * or when the first load gets no body.
     */
    private boolean isLastPage = false;

    /**
     * Placeholder until the first response arrives. Every response that carries a body overwrites
     * it with the server's total_pages.
     */
    private int TOTAL_PAGES = 1000;
    /**
     * Read by callListApi and callListApiCached when each call is built, so it must hold the
     * wanted page before a request is made.
     */
    public int currentPage = PAGE_START;
    String uid = "";


    public UserAllStatus() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       Bundle bundle = this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);

        Bundle bundle = this.getArguments();
        // getArguments() must not return null here, or the getString call throws a
        // NullPointerException.
        uid = bundle.getString("uid","");
        follow = bundle.getBoolean("follow");

        // Reset to page 1 each time the view is inflated, so a recreated view starts again from
        // the first page.
        currentPage = PAGE_START;
        // Two services are built: getRetrofit for live requests and getCachedRetrofit for offline
        // ones. loadFirstPage and loadNextPage pick one per request from the connectivity check.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        mainview = (RelativeLayout) homeView.findViewById(R.id.mainview);

        rv = (RecyclerView) homeView.findViewById(R.id.main_recycler);
        progressBar = (ProgressBar) homeView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) homeView.findViewById(R.id.error_layout);
        btnRetry = (Button) homeView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) homeView.findViewById(R.id.error_txt_cause);

        // The adapter receives only the live service, not the cached one.
        adapter = new AllAdapterStatusTextNew(getContext(),true, movieService, 2);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // The page number is advanced before the request is built, because
                // callListApi reads currentPage when it creates the call.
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
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests currentPage again. After a failed first load this is still page
                // 1.
                loadFirstPage();
            }
        });

        return homeView;
    }

    /**
     * Fetches the page in currentPage and fills the list from it, or shows the full-screen error
     * layout when the call fails or returns no body.
     */
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: " + currentPage);

        hideErrorView();
        if (UserStatus.isNetworkConnected(getContext())) {
            callListApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it to adapter
                    hideErrorView();
                    // A -1 means the response had no body. Setting isLastPage stops the scroll
                    // listener from asking for more pages after the error view is shown.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusReadNew> results = fetchResults(response);
                        // The progress bar is hidden only when data arrives. hideErrorView shows
                        // it again before the next attempt.
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);

                        TOTAL_PAGES = fetchTotalPages(response);

                        // The footer stays while pages remain. With TOTAL_PAGES 3, pages 1 and 2
                        // each add a footer, and the response for page 3 marks the last page.
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
            // Load Normally.
        } else {
            // Without a connection, the same page is asked from the cached service, and its
            // responses are handled exactly like live ones.
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it to adapter
                    hideErrorView();
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);
                        adapter.addAll(results);

                        TOTAL_PAGES = fetchTotalPages(response);

                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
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
     * Shows the error layout when a response had no body. The text comes from fetchErrorMessage,
     * which ignores the Throwable it is given.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            Throwable throwable = new Throwable();
            txtError.setText(fetchErrorMessage(throwable));
        }

    }

    /**
     * Appends the page already set in currentPage by the scroll listener. Errors appear as the
     * adapter's retry row instead of the full-screen layout.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);


        if (UserStatus.isNetworkConnected(getContext())) {
            callListApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // An error status brings no body: as on a failure, the retry row shows.
                    if (fetchTotalPosts(response) == -1) {
                        // isLoading stays true and the footer is kept, so scrolling cannot request
                        // another page. Only retryPageLoad asks for the same page again.
                        adapter.showRetry(true, fetchErrorMessage(null));
                        return;
                    }

                    // The old footer is removed before the new items are added, so that the
                    // footer, when added again, is the last row.
                    adapter.removeLoadingFooter();
                    isLoading = false;

                    List<StatusReadNew> results = fetchResults(response);
                    adapter.addAll(results);

                    TOTAL_PAGES = fetchTotalPages(response);

                    // With TOTAL_PAGES 5, pages 2 to 4 each end with a footer, while the response
                    // for page 5 sets isLastPage instead.
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {

                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
            // Load Normally.
        } else {
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // An error status brings no body: as on a failure, the retry row shows.
                    if (fetchTotalPosts(response) == -1) {
                        adapter.showRetry(true, fetchErrorMessage(null));
                        return;
                    }

                    adapter.removeLoadingFooter();
                    isLoading = false;

                    List<StatusReadNew> results = fetchResults(response);
                    adapter.addAll(results);

                    TOTAL_PAGES = fetchTotalPages(response);

                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {

                    t.printStackTrace();
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });
        }
    }

    /**
     * Dereferences the body without a check, so callers run it only after fetchTotalPosts has
     * shown that the body is not null.
     */
    private List<StatusReadNew> fetchResults(Response<AllMainStatus> response) {

        return response.body().getResults();
    }


    /**
     * Also assumes a non-null body and is called only on the same checked path.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();
    }

    /**
     * Returns -1 as a no-body marker, for example when Retrofit reports a non-success status.
     * Otherwise it returns the server's total_posts count.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();
        if ( body == null) return -1 ;
        return body.getTotal_posts() ;

    }




    /**
     * Acts only when the error layout is visible. It then shows the progress bar again for the new
     * attempt, and when the error layout is already gone it changes nothing.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the error layout after a failed call. The visibility check keeps a second failure from
     * setting the text again.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Returns the same fixed message for any Throwable, including null, which is why the no-body
     * paths can pass null.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }


    /**
     * Requests the current page of this user's statuses.
     * The same call is used for pagination, as {@link #currentPage} is advanced by the {@link PaginationScrollListener}.
     */
    private Call<AllMainStatus> callListApi() {
        return movieService.getUserStaus(currentPage,uid);
    }

    /**
     * Same request as callListApi, sent through the cached Retrofit instance, which is used when
     * no network is detected.
     */
    private Call<AllMainStatus> callListApiCached() {
        return cachedmovieservice.getUserStaus(currentPage,uid);
    }

    /**
     * Requests the current page again without advancing currentPage, so the page whose load failed
     * is the one that is fetched.
     */
    public void retryPageLoad() {
        loadNextPage();
    }

}
