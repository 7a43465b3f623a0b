/*
 * Adapter for a paged RecyclerView feed of StatusReadNew entries, shown as text cards, image
 * cards, video-thumbnail cards, or a loading/retry footer. Callers append rows with add, addAll
 * and addLoadingFooter. getItemViewType picks a layout for each row from its status and type.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it using a category
 * name looked up through DataBaseHelper. showRetry and showEnd flip the shared retryPageLoad flag
 * and rebind the last row, so the footer switches between its loader and its error view. The
 * constructor also starts loading an interstitial ad into a static field, and displayInterstitial
 * shows it once it has loaded.
 */
package com.fenvetra.telugustatusdp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.PaginationAdapterCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeFestivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; LOADING marks the footer row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int ITEMIMAGE = 2;
    private static final int ITEMVIDEO = 3;

    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    /**
     * Solid background colors for text cards, indexed by position % 10 in onBindViewHolder, so the
     * same color recurs every ten rows (rows 3, 13 and 23 all use index 3).
     */
    private Integer[] mThumbIds = {R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin, R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin, R.color.fbutton_color_nephritis,
            R.color.fbutton_color_carrot, R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower, R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange, R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria, R.color.fbutton_color_wet_asphalt
    };
    /**
     * Tiled pattern drawables for text cards, indexed with the same position % 10 as mThumbIds, so
     * each row's pattern and color always go together.
     */
    private Integer[] pattrens = {R.drawable.balloons, R.drawable.box, R.drawable.brush, R.drawable.brush2, R.drawable.cross,
            R.drawable.dust, R.drawable.heartfilter,
            R.drawable.joke, R.drawable.masti, R.drawable.phool, R.drawable.pyaar};

    /**
     * Backing list for every row, including the trailing empty entry while the loading footer is
     * shown; setPostResults can swap it for another list reference.
     */
    private List<StatusReadNew> postResults;
    /**
     * Static, so it is shared by all adapter instances; each constructor call replaces it with a
     * new ad and starts a fresh load.
     */
    static InterstitialAd interstitial;
    private Context context;
    boolean all;
    /**
     * Set true by addLoadingFooter and false by removeLoadingFooter and clear.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer row binds its error layout and hides the loader; showRetry and showEnd
     * set it.
     */
    private boolean retryPageLoad = false;
    DataBaseHelper dataBaseHelper;
    /**
     * Footer error text; it is only overwritten by a non-null argument, so the last message stays
     * in place across later calls.
     */
    private String errorMsg;

    private PaginationAdapterCallback mCallback;

    /**
     * Builds the database helper and an empty row list, and starts the ad load right away so it
     * may be ready by the time displayInterstitial is called.
     */
    public HomeFestivalAdapter(Context context, boolean all) {
        this.context = context;
        this.all=all;
        dataBaseHelper=new DataBaseHelper(context);
        interstitial = new InterstitialAd(context);
        postResults = new ArrayList<>();
        // The ad unit id is set before loadAd, which needs it to request an ad.
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }


    /**
     * Inflates one layout per view type; a view type other than the four constants leaves
     * viewHolder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        switch (viewType) {
            case ITEM:
                View viewText = inflater.inflate(R.layout.post_content_text_home, parent, false);
                viewHolder = new HomeFestivalAdapter.TextFeed(viewText);
                break;
            case ITEMIMAGE:
                View viewImg = inflater.inflate(R.layout.home_view, parent, false);
                viewHolder = new HomeFestivalAdapter.MovieVH(viewImg);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);

                viewHolder = new HomeFestivalAdapter.LoadingVH(viewLoading);
                break;
            case ITEMVIDEO:
                View videoView = inflater.inflate(R.layout.home_view_video, parent, false);
                viewHolder = new HomeFestivalAdapter.VideoView(videoView);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The category lookup runs for every row, the footer included, before the view type is
        // checked; on SQLException the category stays null and the name/title TextView is given
        // null text.
        final StatusReadNew result = postResults.get(position);
        String category = null;
        try {
            category = dataBaseHelper.getCatName(result.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        switch (getItemViewType(position)) {
            case ITEM:
                final HomeFestivalAdapter.TextFeed vhText = (HomeFestivalAdapter.TextFeed) holder;
                // Example: position 23 gives index 3, which picks the brush2 pattern and the
                // alizarin color.
                int patternPosition = position % 10;
                // The pattern bitmap is decoded from resources again on every bind; nothing is
                // cached.
                BitmapDrawable d = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), pattrens[patternPosition]));
                // REPEAT on both axes tiles the small bitmap across the whole card instead of
                // stretching it.
                d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                vhText.patterns.setBackgroundDrawable(d);
                vhText.colors.setBackgroundColor(ContextCompat.getColor(context, mThumbIds[patternPosition]));
                vhText.status.setText(result.getStatus());
                vhText.name.setText(category);

                // Line count is only known after layout, so cap it once the view is laid out
                vhText.status.post(new Runnable() {
                    @Override
                    public void run() {
                        int lines = vhText.status.getLineCount();
                        if (lines > 5) {
                            vhText.status.setLines(5);
                        }
                    }
                });
                break;
            case ITEMIMAGE:
                final HomeFestivalAdapter.MovieVH vhCell = (HomeFestivalAdapter.MovieVH) holder;
                vhCell.mMovieTitle.setText(category);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);
                // For image rows the status field carries the image source; GlideImageLoader loads
                // it into the poster view and drives the circular progress view, with the
                // placeholder shown while loading and on error.
                new GlideImageLoader(vhCell.mPosterImg, vhCell.mProgress).loadSimpleProgress(result.getStatus(), options);
                break;
            case ITEMVIDEO:
                final HomeFestivalAdapter.VideoView vhVideo = (HomeFestivalAdapter.VideoView) holder;
                vhVideo.mMovieTitle.setText(category);
                RequestOptions opt = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);
                // Video rows load their thumbnail from getVimage rather than from the status
                // field.
                new GlideImageLoader(vhVideo.mPosterImg, vhVideo.mProgress).loadSimpleProgress(result.getVimage(), opt);
                break;
            case LOADING:
                // The footer shows the error and its retry after a failed page, else the loader.
                LoadingVH loadingVH = (LoadingVH) holder;
                loadingVH.mErrorLayout.setVisibility(retryPageLoad ? View.VISIBLE : View.GONE);
                loadingVH.mProgressBar.setVisibility(retryPageLoad ? View.GONE : View.VISIBLE);
                // errorMsg may still be null if showRetry or showEnd was never given a message,
                // which leaves the text empty.
                loadingVH.mErrorTxt.setText(errorMsg);
                break;


        }

    }

    @Override
    public int getItemCount() {
        // Guards against setPostResults having installed a null list.
        return postResults == null ? 0 : postResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row with null status is always the footer, whatever its type. Otherwise type 2 gives
        // ITEMIMAGE, type 3 gives ITEMVIDEO and any other type gives ITEM; for example, status "x"
        // with type 3 gives ITEMVIDEO.
        StatusReadNew movie = postResults.get(position);
        if (movie.getStatus() == null) {
            if (movie.getStatus() == null) {
                return LOADING;
            }
        }
        if (movie.getType() == 2) {
            return ITEMIMAGE;
        }
        if (movie.getType() == 3) {
            return ITEMVIDEO;
        }
        return ITEM;
    }


    /*
        Helpers - Pagination
     */

    public void add(StatusReadNew r) {
        postResults.add(r);
        // Notifies only the new last index, so RecyclerView binds just the appended row.
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * The parameter shadows the field; entries are appended one at a time, each with its own
     * insert notification.
     */
    public void addAll(List<StatusReadNew> postResults) {
        for (StatusReadNew result : postResults) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank StatusReadNew; getItemViewType treats it as the footer only while
        // its status is null.
        add(new StatusReadNew());
    }


    /**
     * Removes whatever entry is last, so it must be called while the footer is the last row; on an
     * empty list getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew postStatus = getItem(position);

        if (postStatus != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void remove(StatusReadNew r) {
        // indexOf uses equals, so only the first matching entry is removed; an entry that is not
        // in the list leaves the list unchanged.
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list from the front one row at a time, each with its own removal notification.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * If the ad has not finished loading, this does nothing and no new load is requested.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    public void setPostResults(List<StatusReadNew> postResults) {
        // Replaces the list reference without notifying RecyclerView, so callers must trigger a
        // refresh themselves.
        this.postResults = postResults;
    }

    public List<StatusReadNew> getPostResults() {
        return postResults;
    }

    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }


    /**
     * Main list's content ViewHolder
     */
    protected class TextFeed extends RecyclerView.ViewHolder{
        private TextView status, name;
        private LinearLayout patterns;
        private FrameLayout colors;
        private LinearLayout mainClick;
        public TextFeed(View view){
            super(view);
            status = (TextView) view.findViewById(R.id.full_text);
            name = (TextView) view.findViewById(R.id.name);
            patterns = (LinearLayout) view.findViewById(R.id.pattern);
            colors = (FrameLayout) view.findViewById(R.id.colors);
            mainClick= (LinearLayout) view.findViewById(R.id.bodyWrapper);
        }
    }

    protected class ImageFeed extends RecyclerView.ViewHolder{
        private TextView userName, userStatus, postTime, postSeen, postType;
        private ImageView profileView, mainImage, report,favAnimView,shareAnimView,animationView;
        private ProgressBar mProgress;
        public ImageFeed(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.user_name);
            userStatus = (TextView) view.findViewById(R.id.user_status);
            profileView = (ImageView) view.findViewById(R.id.user_image);
            mainImage = (ImageView) view.findViewById(R.id.image);
            mProgress = (ProgressBar) view.findViewById(R.id.progressBar);
            animationView = (ImageView) view.findViewById(R.id.likeView);
            shareAnimView=(ImageView) view.findViewById(R.id.shareView);
            favAnimView=(ImageView) view.findViewById(R.id.favView);
            report = (ImageView) view.findViewById(R.id.card_option_button);
        }
    }


    /**
     * Footer holder; the retry button and the whole error layout share one click handler.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleArcLoader mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (SimpleArcLoader) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // First rebinds the footer back to its loader (passing null keeps the previous
                    // error text), then hands off to retryPageLoad.
                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }
        void retryPageLoad() {

        }

    }

    /**
     * Displays Pagination retry footer view along with appropriate errorMsg
     *
     * @param show
     * @param errorMsg to display if page load fails
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }
    /**
     * Applies the same state change and rebind as showRetry.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Callbacks receive the tapped child view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Detects taps and long presses on RecyclerView children without consuming any touch events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the finger-up of a
                    // tap, which is when onInterceptTouchEvent fires onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The child is found under the press point; getChildAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1) for a child whose adapter position is not yet
                    // known.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event is fed to the detector only while a child is under the finger and a
            // listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so the RecyclerView and its children still receive every event; this
            // listener only observes.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
    /*
       View Holders
    */
    protected class MovieVH extends RecyclerView.ViewHolder {
        private TextView mMovieTitle;
        private ImageView mPosterImg;
        private CircularProgressBar mProgress;

        public MovieVH(View itemView) {
            super(itemView);

            mMovieTitle = (TextView) itemView.findViewById(R.id.name);
            mPosterImg = (ImageView) itemView.findViewById(R.id.image);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.movie_progress);
        }


    }

    /**
     * Holder for video rows, inflated from home_view_video; it uses the same view ids as MovieVH.
     */
    protected class VideoView extends RecyclerView.ViewHolder {
        private TextView mMovieTitle;
        private CircularProgressBar mProgress;
        private ImageView mPosterImg;

        public VideoView(View itemView) {
            super(itemView);

            mMovieTitle = (TextView) itemView.findViewById(R.id.name);
            mPosterImg = (ImageView) itemView.findViewById(R.id.image);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.movie_progress);
        }
    }
}
