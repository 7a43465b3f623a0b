/*
 * Shows a vertical, page-snapping list of status videos fetched page by page, and plays only the
 * item the list has settled on, with tap-to-pause and double-tap-to-like. onCreateView sets up the
 * list through firstRecycle when a video was passed in as JSON, or through init otherwise, and
 * then requests the first page. The scroll listener pages in more items when the last position is
 * reached; otherwise it releases the old player and builds a new one for the settled position.
 * That single live player is held in privious_player, which the lifecycle and visibility callbacks
 * pause and resume. The shared flags isLoading, isLastPage, currentPage and TOTAL_PAGES tie the
 * network callbacks to the scroll listener.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.telugustatusdp.adapter.VideoAdapter;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.AllMainStatus;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.utils.NewLikeManager;
import com.fenvetra.telugustatusdp.utils.PaginationNewScrollListener;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener of every player it builds, so buffering and ready states of the
 * current video drive the item's spinner.
 */
public class VideoFragment extends RootFragment implements Player.EventListener {
    View view;
    VideoAdapter adapter;
    RecyclerView videoListRecycle;
    DataBaseHelper dataBaseHelper;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the most recently fetched page; each response replaces it before it is appended
     * to the adapter.
     */
    List<StatusReadNew> results = new ArrayList<>();
    /**
     * Local caching proxy from the video cache library; stream URLs are rewritten through it so
     * played videos can be served from disk.
     */
    HttpProxyCacheServer proxy;

    private MovieServiceOld movieService;
    /**
     * Same API served through RetrofitManager's cached Retrofit; it is chosen whenever the
     * connectivity check reports no network.
     */
    private MovieServiceOld cachedmovieservice;
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Starts at 10 but is overwritten by the total_pages of every successful response before it is
     * compared with currentPage.
     */
    private int TOTAL_PAGES = 10;
    /**
     * currentPage is the page number sent with the next request. currentVideoPage is the list
     * position that owns the live player: -1 before any video has played and -2 after the playing
     * item was removed, so the next reported position is never treated as unchanged.
     */
    public int currentPage = 1, currentVideoPage = -1;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    public static int lines = 1;
    /**
     * Mirrors the last setUserVisibleHint value; it starts false, so onResume will not restart
     * playback until a true hint has arrived.
     */
    boolean is_visible_to_user;
    /**
     * The one live player. Set_Player replaces it, and every pause, resume and release in this
     * class goes through this field.
     */
    SimpleExoPlayer privious_player;
    /** Reports the snapped position to the player, once the list comes to rest. */
    PaginationNewScrollListener videoScroll;
    /**
     * Points at the spinner inside the item that got the latest player, so onPlayerStateChanged
     * always toggles the spinner of the video being played.
     */
    SimpleArcLoader simple_arc_loader_lang_player;
    SimpleArcLoader progressBar;
    Context context;
    Intent intent;
    /**
     * The video the fragment was opened with, or null. When set, it is shown first and its id goes
     * with every page request.
     */
    StatusReadNew statusReadNew = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all, container, false);
        // Assumes arguments are always supplied. A missing "video" string makes Gson return null,
        // which selects the plain init path below.
        String result = getArguments().getString("video");
        // Reading from Json
        statusReadNew = new Gson().fromJson(result, StatusReadNew.class);


        context = getContext();

        //Proxy Instance
        proxy = MyApplication.getProxy(context);
        // Two service instances share one interface; the load methods pick between them per
        // request according to connectivity.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        progressBar = (SimpleArcLoader) view.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        txtError = (TextView) view.findViewById(R.id.error_txt_cause);


        // The observer is registered before either setup path adds items, so a removal of the
        // playing position is caught from the first item on.
        adapter = new VideoAdapter(getContext(), true);
        // A reported video leaves the list: its player stops, and once the list is laid out again,
        // the video that takes its place gets a player.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only a removal that starts exactly at the playing position counts. Removing other
            // rows shifts positions without touching the player.
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (positionStart == currentVideoPage) {
                    // No position (-1 is the one before the first start).
                    currentVideoPage = -2;
                    Release_Privious_Player();
                    videoListRecycle.post(videoScroll::report);
                }
            }
        });
        // Both paths build the same list and scroll handling; firstRecycle also seeds position 0
        // with the passed video and autoplays it.
        if (statusReadNew != null) {
            firstRecycle(statusReadNew);
        } else {
            init();
        }

        // Retry re-requests the current value of currentPage, which is still 1 if the first load
        // failed.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        // Runs after the list is set up, since the response callbacks append to the adapter and
        // show videoListRecycle.
        loadFirstPage();


        return view;

    }

    /**
     * True when any fragment sits on the activity's back stack; onResume uses it to keep playback
     * paused while something is pushed over this list. For example, with one entry on the back
     * stack, the video stays paused.
     */
    public boolean is_fragment_exits()
    {
        return (getActivity().getSupportFragmentManager().getBackStackEntryCount()!=0);
    }

    private int fetchTotalPages(Response<AllMainStatus> response) {
        return  response.body().getTotal_pages();

    }

    /**
     * A missing body is mapped to -1, which every response handler treats as a failed load.
     * Retrofit leaves the body null for non-success HTTP codes.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus body = response.body();
        return body==null? -1:body.getTotal_posts();
    }

    /**
     * Only acts while the error layout is hidden, so repeated failures do not restart the shake or
     * overwrite the text. The passed Throwable carries nothing, because fetchErrorMessage returns
     * a fixed message.
     */
    private void displayErrorView() {
        if(errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            AnimateError();
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(new Throwable()));
        }
    }

    private List<StatusReadNew> fetchVideo(Response<AllMainStatus> response) {
        return  response.body().getResults();
    }


    /**
     * Loads page currentPage and appends it after anything already in the adapter. In the
     * firstRecycle path, the passed video stays at position 0 and the page follows it. With 10
     * results, that gives positions 0 to 10.
     */
    private void loadFirstPage() {
        hideErrorView();
        // Connectivity here is judged by UserStatus, while loadNextPage uses its own check on the
        // active network info.
        if(UserStatus.isNetworkConnected(getContext())) {

            callListApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    isLoading = false;
                    // A -1 post total also sets isLastPage, so the scroll listener will not try to
                    // page past a failed response.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;

                    } else {
                        // Same handling as the online branch, with data from the cached service.
                        results = fetchVideo(response);
                        allRecycle();
                        videoListRecycle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        TOTAL_PAGES = fetchTotalPages(response);
                        // The loading footer is added only while pages remain. For example, with
                        // currentPage 2 and TOTAL_PAGES 3 the footer is added. Once currentPage
                        // reaches the total, paging stops for good.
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
        else{
            // Offline, the same request goes through the cached client, so previously fetched
            // pages can still be shown.
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;

                    } else {
                        results = fetchVideo(response);
                        allRecycle();
                        videoListRecycle.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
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
     * Called by the scroll listener after it has set isLoading and already incremented
     * currentPage, so the request below asks for the new page. For example, currentPage goes from
     * 1 to 2 and page 2 is fetched.
     */
    private void loadNextPage() {
        Log.d("Call", "loadNextPage: " + currentPage);
        // The unbraced if governs only the enqueue statement that follows; the else picks the
        // cached client.
        if(isNetworkConnected())
        callListApi().enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                // The footer is removed before the new rows are appended, and added again after
                // them only if more pages remain, so it always stays last.
                adapter.removeLoadingFooter();
                isLoading = false;
                if (fetchTotalPosts(response) == -1) {
                    displayErrorView();
                    isLastPage = true;

                } else {
                    results = fetchVideo(response);
                    adapter.addAll(results);
                    TOTAL_PAGES = fetchTotalPages(response);
                    if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                t.printStackTrace();
                adapter.showRetry(true, fetchErrorMessage(t));

            }
        });
        else {
            // Offline pagination mirrors the online branch, with a retry shown in the footer on
            // failure.
            callListApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;

                    } else {
                        results = fetchVideo(response);
                        adapter.addAll(results);
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }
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
     * Both variants send currentPage. When the fragment opened on a specific video, that video's
     * id is passed as well.
     */
    private Call<AllMainStatus> callListApi() {

        if (statusReadNew != null) {
            return movieService.getVideoExcept(currentPage, 1, statusReadNew.getId());
        } else {
            return movieService.getVideo(currentPage, 1);
        }

    }

    /**
     * Identical to callListApi but built on the cached Retrofit instance.
     */
    private Call<AllMainStatus> callListApiCached() {

        if (statusReadNew != null) {
            return cachedmovieservice.getVideoExcept(currentPage, 1, statusReadNew.getId());
        } else {
            return cachedmovieservice.getVideo(currentPage, 1);
        }

    }


    /**
     * Ignores the throwable and always returns the same text, whatever the failure was.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }

    /**
     * Shows the full-screen error only if it is not already visible, hiding the progress spinner
     * and starting the image's shake.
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
     * Hiding the error brings the progress spinner back, because every caller is about to wait on
     * a request or show results.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the shake animation and attaches it to the error image via setAnimation.
     */
    public void AnimateError() {
        Animation shakeAnim = AnimationUtils.loadAnimation(errorLayout.getContext(), R.anim.shake);
        final ImageView imageView = (ImageView) view.findViewById(R.id.errImage);
        imageView.setAnimation(shakeAnim);
    }

    /**
     * Detaching the listener first stops the released player from sending state changes that would
     * move the spinner of the newly current item.
     */
    public void Release_Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Treats any active network as connected; a null active network info sends requests to the
     * cached client.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }



    /**
     * Builds a new player for the item at postion and makes it privious_player. Callers release
     * the old one first, as the scroll listener does. If the item's view is not laid out yet,
     * findViewByPosition returns null and no player is created.
     */
    public void Set_Player(int postion) {
        View view = linearLayoutManager.findViewByPosition(postion);

        if (view != null) {
            // The adapter's list is the source, so like-count changes made below alter the same
            // object the adapter shows.
            StatusReadNew item = adapter.postResults.get(postion);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            // Each call builds a fresh player and track selector; nothing is reused between items.
            final SimpleExoPlayer player = new SimpleExoPlayer.Builder(this.context).setTrackSelector(trackSelector).build();

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                    this.context, Util.getUserAgent(this.context, "TikTok"));

            String url = "";

            // A video URL is routed through the caching proxy. Without one, the URL stays empty
            // and the player is still prepared.
            if (item.getVideo() != null) {
                url = proxy.getProxyUrl(item.getVideo());
            } else {
                url = "";
            }

            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(url));

            // Looping repeat keeps the settled video playing until the list moves.
            player.prepare(videoSource);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.addListener(this);

            PlayerView playerView = (PlayerView) view
                    .findViewById(R.id.video_view);

            playerView.setPlayer(player);

            // Looked up per item so the field always refers to the spinner of the item that owns
            // the current player.
            simple_arc_loader_lang_player = (SimpleArcLoader) view
                    .findViewById(R.id.simple_arc_loader_lang_player);


            player.setPlayWhenReady(true);

            // Stored before the gesture listener is built, because its tap handlers act through
            // this field at the moment of the tap.
            privious_player = player;
            final ImageView likeicon = (ImageView) view
                    .findViewById(R.id.likeicon);
            final ImageView like = (ImageView) view
                    .findViewById(R.id.like);
            final TextView like_count = (TextView) view
                    .findViewById(R.id.like_count);
            final RelativeLayout layout = (RelativeLayout) view
                    .findViewById(R.id.content);


            // The detector translates raw touches on the video surface into taps and double taps.
            playerView.setOnTouchListener(new View.OnTouchListener() {

                private GestureDetector gestureDetector = new GestureDetector(
                        VideoFragment.this.context,
                        new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                // A double tap resumes a paused video before toggling the like;
                                // the check reads the player captured here, but the resume goes
                                // through privious_player, which is the same object while this
                                // item stays current.
                                if (!player.getPlayWhenReady()) {
                                    privious_player.setPlayWhenReady(true);
                                }
                                animateIcon(likeicon, item, like_count, like);

                                return super.onDoubleTap(e);
                            }

                            @Override
                            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                                   float velocityX, float velocityY) {
                                super.onFling(e1, e2, velocityX, velocityY);
                                float difference = Math.abs(e1.getX() - e2.getX());
                                float screenWidth = 1000;

                                if (difference > 100) {
                                    if (difference < screenWidth)
                                    {
                                    }
                                    else if (difference == screenWidth) {
                                    }
                                    else {

                                    }
                                }

                                return true;
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                            }

                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                super.onSingleTapUp(e);
                                // A single tap flips play/pause on the current player.
                                if (!player.getPlayWhenReady()) {
                                    privious_player.setPlayWhenReady(true);
                                } else {
                                    privious_player.setPlayWhenReady(false);

                                }
                                return true;
                            }
                        });

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning true consumes every touch on the player view, so only the gesture
                    // detector reacts to it.
                    return true;
                }

            });

        }

    }

    /**
     * Toggles the like for srn and then plays a pop animation on the heart overlay. The stored
     * like flag decides the direction, and the count, icon, adapter entry and stored flag all
     * change together.
     */
    private void animateIcon(final ImageView view, StatusReadNew srn, final TextView likeCount, final ImageView like) {

        // Already liked means unlike. For example, a count of 12 becomes 11, the white heart
        // shows, and the stored flag is cleared. The else branch does the reverse, turning 12 into
        // 13.
        if (NewLikeManager.getLike(context, srn.getId())) {

            int likes = srn.getLikecount() - 1;
            srn.setLikecount(likes);
            likeCount.setText(likes
                    + " " + context.getResources().getString(R.string.likestring));
            // Pushes the new count into the adapter's copy by id, so a rebound row shows the same
            // number as the visible TextView.
            adapter.updateCount(srn.getId(), 1, likes);
            like.setImageResource(R.drawable.heartwhite);


            NewLikeManager.setLike(srn.getId(), false, context);


        } else {
            int likes = srn.getLikecount() + 1;
            srn.setLikecount(likes);
            likeCount.setText(likes
                    + " " + context.getResources().getString(R.string.likestring));
            adapter.updateCount(srn.getId(), 1, likes);
            like.setImageResource(R.drawable.heart);

            NewLikeManager.setLike(srn.getId(), true, context);

        }
        // The overlay must be visible before the animation chain starts.
        view.setVisibility(View.VISIBLE);

        // The first stage grows the overlay from nothing to 95% around its center while fading in
        // from half opacity, over 180 ms.
        ScaleAnimation scaleUp = new ScaleAnimation(0.0f, 0.95f, 0.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1f);

        // Passing false lets the scale and fade keep their own interpolators.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(scaleUp);
        animSet.addAnimation(fadeIn);
        animSet.setDuration(180);
        animSet.setFillAfter(true);

        view.startAnimation(animSet);

        // Each stage starts the next from its end callback, so the stages run in strict sequence:
        // 180 ms, then 220, then 100, then a 180 ms pause, then 150, about 830 ms in total.
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second stage shrinks the overlay from 95% to 80% over 220 ms.
                ScaleAnimation scaleUp2 = new ScaleAnimation(0.95f, 0.8f, 0.95f, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                scaleUp2.setDuration(220);


                view.startAnimation(scaleUp2);
                scaleUp2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The third stage bounces back slightly, from 80% to 84%, over 100 ms, and
                        // holds there.
                        ScaleAnimation scaleUp3 = new ScaleAnimation(0.8f, 0.84f, 0.8f, 0.84f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleUp3.setDuration(100);
                        scaleUp3.setFillAfter(true);

                        view.startAnimation(scaleUp3);

                        scaleUp3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The last stage waits 180 ms, then shrinks to zero while fading
                                // out over 150 ms. Fill-after keeps it invisible at the end
                                // without changing its visibility.
                                ScaleAnimation scaleUp4 = new ScaleAnimation(0.84f, 0f, 0.84f, 0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                                AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);

                                AnimationSet animSet1 = new AnimationSet(true);
                                animSet1.addAnimation(scaleUp4);
                                animSet1.addAnimation(fadeOut);

                                animSet1.setDuration(150);
                                animSet1.setFillAfter(true);
                                animSet1.setStartOffset(180);
                                view.startAnimation(animSet1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets up the snapping list with the passed video already at position 0, so it can play before
     * the first page arrives.
     */
    public void firstRecycle(StatusReadNew statusReadNew1) {
        hideErrorView();
        videoListRecycle = (RecyclerView) view.findViewById(R.id.videoList);

        dataBaseHelper = new DataBaseHelper(getActivity());

        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        videoListRecycle.setLayoutManager(linearLayoutManager);
        videoListRecycle.setItemAnimator(new DefaultItemAnimator());
        videoListRecycle.setHasFixedSize(false);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoListRecycle);
        videoListRecycle.setAdapter(adapter);
        // Added before any page loads, so fetched pages are appended after it.
        adapter.add(statusReadNew1);
        // The first page is on its way: the passed video alone is not the list's end, and it
        // plays as soon as it is laid out.
        isLoading = true;
        // The first child to attach starts playback once. After that, only the scroll listener
        // changes the player.
        videoListRecycle.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // The -1 check makes this fire for the first attached view only; later
                // attachments, such as rows scrolling in, find currentVideoPage at 0 or above.
                if (currentVideoPage == -1) {
                    currentVideoPage = 0;
                    // Posted so the layout pass finishes first; otherwise findViewByPosition in
                    // Set_Player could still return null and no player would be built.
                    child.post(() -> Set_Player(0));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        // The listener is kept in videoScroll so the removal observer can ask it to report the
        // settled position again.
        videoListRecycle.addOnScrollListener(videoScroll = new PaginationNewScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

            }

            @Override
            protected void scrolled(int visibleItemPos) {

                int totalItems = adapter.getItemCount();
                // Reaching the last item loads the next page instead of switching the player
                if (visibleItemPos == totalItems - 1 && !isLastPage()) {
                    isLoading = true;
                    currentPage++;
                    loadNextPage();
                    return;
                }

                // Switches the player only when the settled position differs from the one playing.
                // For example, moving from 3 to 4 releases player 3 and builds player 4, while
                // settling back on 3 does nothing.
                if (visibleItemPos != currentVideoPage) {
                    Log.d("Pages", "Current page:" + currentVideoPage + " Scrolled Page:" + visibleItemPos + " " + adapter.getItemCount());
                    currentVideoPage = visibleItemPos;
                    Release_Privious_Player();
                    Set_Player(currentVideoPage);
                }


            }

            // The pagination listener reads the paging state through these accessors, so the
            // fragment's fields stay the only copy.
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
     * Same list and pagination setup as firstRecycle, without a seeded item or the attach
     * listener; currentVideoPage stays -1 until the scroll listener reports a position.
     */
    public void init() {
        hideErrorView();
        videoListRecycle = (RecyclerView) view.findViewById(R.id.videoList);

        dataBaseHelper = new DataBaseHelper(getActivity());

        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        videoListRecycle.setLayoutManager(linearLayoutManager);
        videoListRecycle.setItemAnimator(new DefaultItemAnimator());
        videoListRecycle.setHasFixedSize(false);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoListRecycle);
        videoListRecycle.setAdapter(adapter);

        videoListRecycle.addOnScrollListener(videoScroll = new PaginationNewScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

            }

            @Override
            protected void scrolled(int visibleItemPos) {

                int totalItems = adapter.getItemCount();
                // Reaching the last item loads the next page instead of switching the player
                if (visibleItemPos == totalItems - 1 && !isLastPage()) {
                    isLoading = true;
                    currentPage++;
                    loadNextPage();
                    return;
                }

                // Same player hand-off as in firstRecycle: release first, then build for the newly
                // settled position.
                if (visibleItemPos != currentVideoPage) {
                    Log.d("Pages", "Current page:" + currentVideoPage + " Scrolled Page:" + visibleItemPos + " " + adapter.getItemCount());
                    currentVideoPage = visibleItemPos;
                    Release_Privious_Player();
                    Set_Player(currentVideoPage);
                }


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
     * Appends the latest page to whatever the adapter already holds.
     */
    public void allRecycle() {
        adapter.addAll(results);
    }


    /**
     * Frees the live player when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            privious_player.release();
        }
    }

    /**
     * Pausing here and in onStop keeps audio from running while the screen is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the fragment is marked visible and no other fragment is on the back
        // stack; a pager page that is not shown stays paused.
        if (privious_player != null && is_visible_to_user && !is_fragment_exits()) {
            privious_player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    /**
     * The remaining event callbacks are required by Player.EventListener and do nothing here.
     */
    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Only buffering and ready change the spinner; other states leave it as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            simple_arc_loader_lang_player.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            simple_arc_loader_lang_player.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility hints drive playback directly: becoming visible resumes the current player and
     * becoming hidden pauses it. Either way, the flag is recorded for onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //Call Back of this fragment
        super.setUserVisibleHint(isVisibleToUser);
        is_visible_to_user = isVisibleToUser;
        if (privious_player != null && isVisibleToUser) {
            privious_player.setPlayWhenReady(true);
        } else if (privious_player != null && !isVisibleToUser) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }


    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }
}
