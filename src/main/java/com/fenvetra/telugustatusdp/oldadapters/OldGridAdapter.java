/*
 * Backs a RecyclerView grid of status posts held in one shared list, postResults, drawing each row
 * as a text card, an image card, a native ad or the pagination footer depending on its type and
 * status. Callers fill the list through add or addAll and bracket each page fetch with
 * addLoadingFooter and removeLoadingFooter, calling showRetry or showEnd so the footer row shows
 * an error. Text and image cards open a detail screen with the row serialized to JSON. Every ad
 * row requests its own native ad when bound. The constructor starts loading a shared interstitial,
 * which displayInterstitial shows. The report dialogs send a count update through the injected
 * service.
 */
package com.fenvetra.telugustatusdp.oldadapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.fenvetra.telugustatusdp.DashBoard;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.DetailImageNew;
import com.fenvetra.telugustatusdp.DetailTextNew;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.pojo.StatusRead;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.PaginationAdapterCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row kind comes from getItemViewType, and onCreateViewHolder and onBindViewHolder both switch on
 * that value, so any new kind must be added to all three.
 */
public class OldGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private Context context;
    /**
     * Stored from the constructor but read nowhere in this class.
     */
    boolean all;
    /**
     * Only the value 2 gives image rows a layout in onCreateViewHolder.
     */
    int lines;

    /**
     * The single source of rows; every notify call below uses indexes into this list, so it must
     * be changed only through this adapter's methods for the indexes to stay in step.
     */
    private List<StatusRead> postResults;

    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int NATIVEAD = 4;


    DataBaseHelper dataBaseHelper;

    private MovieServiceOld movieService;

    /**
     * Fifteen background colors for text cards; onBindViewHolder picks one with r.nextInt(15),
     * which yields an index from 0 to 14.
     */
    private Integer[] mThumbIds = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin, R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot, R.color.fbutton_color_peter_river, R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt

    };

    /**
     * Tile bitmaps repeated behind text cards; onBindViewHolder indexes this with r.nextInt(3), so
     * the index is 0, 1 or 2.
     */
    private Integer[] pattrens = {

            R.drawable.heartfilter, R.drawable.masti, R.drawable.phool, R.drawable.pyaar

    };


    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear, tracking whether the
     * last row is the footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true the footer row shows its error layout instead of the spinner; only showRetry and
     * showEnd set it.
     */
    private boolean retryPageLoad = false;
    HttpProxyCacheServer proxy;

    /**
     * Kept across calls, because showRetry and showEnd overwrite it only when given a non-null
     * message.
     */
    private String errorMsg;
    private PaginationAdapterCallback mCallback;

    private RetrofitManager retrofitManager;
    private MovieServiceOld cachedmovieservice;
    /**
     * Static, so all instances share one interstitial; each new adapter replaces it with a fresh
     * ad and starts loading that ad.
     */
    static InterstitialAd interstitial;

    /**
     * Besides storing its arguments, the constructor opens the category database helper and starts
     * an interstitial load right away, so by the time displayInterstitial runs the ad may already
     * be ready.
     */
    public OldGridAdapter(Context context, boolean all, MovieServiceOld movieService, int lines) {
        this.context = context;
        this.all = all;
        this.lines = lines;
        this.postResults = new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper = new DataBaseHelper(context);

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // A default request with no extras; the Bundle above is not attached to it.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
        // The proxy comes from the application-wide getter, so all adapters use the same cache
        // server.
        proxy = MyApplication.getProxy(context);
    }

    public List<StatusRead> getPostResults() {
        return postResults;
    }

    /**
     * Replaces the list reference without notifying the view; the caller must call a notify method
     * afterwards, and a null list makes getItemCount report zero.
     */
    public void setPostResults(List<StatusRead> postResults) {
        this.postResults = postResults;
    }

    @Override
    public int getItemViewType(int position) {
        // A type-1 row with a status is a text card, a type-2 row with a status is an image card
        // and a type-4 row is an ad; anything else, such as a type-1 row whose status is null or
        // the blank row from addLoadingFooter, renders as the footer.
        return (postResults.get(position).getType() == 1 && postResults.get(position).getStatus() != null) ? ITEM : (postResults.get(position).getType() == 2 && postResults.get(position).getStatus() != null) ? ITEMIMAGE : postResults.get(position).getType() == 4 ? NATIVEAD : LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type that matches no case below.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        switch (viewType) {
            case ITEM:

                view = inflater.inflate(R.layout.item_grid_status_old, parent, false);

                viewHolder = new TextFeed(view);
                break;
            case ITEMIMAGE:

                // The image layout is inflated only when lines is 2; for any other value the
                // ImageFeed is built from a null view.
                if (lines == 2) {
                    view = inflater.inflate(R.layout.item_grid_dp_old, parent, false);
                }

                viewHolder = new ImageFeed(view);
                break;


            case LOADING:
                view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;

            case NATIVEAD:
                view = inflater.inflate(R.layout.ad_unified, parent, false);
                viewHolder = new AdHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The row is read before the switch so the category lookups below can use its category id
        // for every view type, the footer and ad rows included.
        StatusRead post = postResults.get(position);


        // A new Random on each bind, so a text card's color and pattern change whenever it is
        // rebound, for example after scrolling back to it.
        Random r = new Random();
        int colors = r.nextInt(15 - 0) + 0;

        int patterns = r.nextInt(3 - 0) + 0;
        try {
            // The three category lookups may throw SQLException; the catch at the end then skips
            // the whole bind and the recycled holder keeps whatever it showed before.
            String catname = dataBaseHelper.getCatName(post.getCat());
            String catimage = dataBaseHelper.getCatImage(post.getCat());
            String catshareimage = dataBaseHelper.getCatShareUrl(post.getCat());

            switch (getItemViewType(position)) {
                case ITEM:

                    final TextFeed textFeed = (TextFeed) holder;

                    // The pattern is decoded from resources on every bind and tiled in both
                    // directions so it fills the card whatever its size.
                    Bitmap patternBitmap = BitmapFactory.decodeResource(context.getResources(), pattrens[patterns]);
                    BitmapDrawable bg = new BitmapDrawable(patternBitmap);
                    bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textFeed.patterns.setBackgroundDrawable(bg);
                    textFeed.colors.setBackgroundColor(ContextCompat.getColor(context, mThumbIds[colors]));

                    // The download counter is always hidden in this grid.
                    textFeed.downloads.setVisibility(View.GONE);

                    textFeed.status.setText(post.getStatus());

                    textFeed.catname.setText(catname);


                    // The category label color cycles every ten rows by position, for example
                    // position 13 gives 13 % 10 = 3 and so orange #FF9800, so neighbouring cards
                    // differ.
                    switch (position % 10) {
                        case 0:
                            textFeed.catname.setTextColor(Color.parseColor("#0097A7"));
                            break;
                        case 1:

                            textFeed.catname.setTextColor(Color.parseColor("#F44336"));
                            break;
                        case 2:
                            textFeed.catname.setTextColor(Color.parseColor("#009688"));
                            break;
                        case 3:
                            textFeed.catname.setTextColor(Color.parseColor("#FF9800"));
                            break;
                        case 4:
                            textFeed.catname.setTextColor(Color.parseColor("#3F51B5"));
                            break;
                        case 5:
                            textFeed.catname.setTextColor(Color.parseColor("#607D8B"));
                            break;
                        case 6:
                            textFeed.catname.setTextColor(Color.parseColor("#795548"));
                            break;
                        case 7:
                            textFeed.catname.setTextColor(Color.parseColor("#673AB7"));
                            break;
                        case 8:
                            textFeed.catname.setTextColor(Color.parseColor("#E91E63"));
                            break;
                        case 9:
                            textFeed.catname.setTextColor(Color.parseColor("#4CAF50"));
                            break;
                    }

                    // Line count is known only after layout, so the check is posted to run once
                    // the TextView has been measured; text longer than five lines is cut to five
                    // with an ellipsis at the end.
                    textFeed.status.post(new Runnable() {
                        @Override
                        public void run() {
                            if (textFeed.status.getLineCount() > 5) {
                                textFeed.status.setLines(5);
                                textFeed.status.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    });

                    // The listener looks up postResults.get(position) at click time using the
                    // position this bind received, so it relies on the adapter rebinding after
                    // rows are removed.
                    textFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent followIntent = new Intent(context, DetailTextNew.class);

                            // The whole StatusRead goes to the detail screen as Gson JSON under
                            // "myjson", with "from" set to 10.
                            String jsonInString = new Gson().toJson(postResults.get(position));
                            followIntent.putExtra("from", 10);
                            followIntent.putExtra("myjson", jsonInString);
                            // Setting the dashboard's static flag before leaving lets DashBoard
                            // know an ad may be shown when the user comes back.
                            DashBoard.adshow = true;
                            context.startActivity(followIntent);
                        }
                    });

                    // The card itself opens the same text detail screen, so a tap outside the
                    // status text behaves like a tap on it.
                    textFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent followIntent = new Intent(context, DetailTextNew.class);

                            String jsonInString = new Gson().toJson(postResults.get(position));
                            followIntent.putExtra("from", 10);
                            followIntent.putExtra("myjson", jsonInString);
                            DashBoard.adshow = true;
                            context.startActivity(followIntent);
                        }
                    });

                    break;

                case ITEMIMAGE:

                    final ImageFeed imageFeed = (ImageFeed) holder;

                    imageFeed.catname.setText(catname);


                    imageFeed.downloads.setVisibility(View.GONE);
                    switch (position % 10) {
                        case 0:
                            imageFeed.catname.setTextColor(Color.parseColor("#0097A7"));
                            break;
                        case 1:

                            imageFeed.catname.setTextColor(Color.parseColor("#F44336"));
                            break;
                        case 2:
                            imageFeed.catname.setTextColor(Color.parseColor("#009688"));
                            break;
                        case 3:
                            imageFeed.catname.setTextColor(Color.parseColor("#FF9800"));
                            break;
                        case 4:
                            imageFeed.catname.setTextColor(Color.parseColor("#3F51B5"));
                            break;
                        case 5:
                            imageFeed.catname.setTextColor(Color.parseColor("#607D8B"));
                            break;
                        case 6:
                            imageFeed.catname.setTextColor(Color.parseColor("#795548"));
                            break;
                        case 7:
                            imageFeed.catname.setTextColor(Color.parseColor("#673AB7"));
                            break;
                        case 8:
                            imageFeed.catname.setTextColor(Color.parseColor("#E91E63"));
                            break;
                        case 9:
                            imageFeed.catname.setTextColor(Color.parseColor("#4CAF50"));
                            break;
                    }


                    // The placeholder is set before the load starts so a recycled holder doesn't
                    // flash the previous row's image while the new one loads.
                    imageFeed.mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));

                    imageFeed.mainImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent followIntent = new Intent(context, DetailImageNew.class);

                            String jsonInString = new Gson().toJson(postResults.get(position));
                            followIntent.putExtra("from", 10);
                            followIntent.putExtra("myjson", jsonInString);
                            DashBoard.adshow = true;
                            context.startActivity(followIntent);
                        }
                    });

                    // The placeholder is used both while loading and on error, and the request has
                    // high priority.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.placeholder);
                    requestOptions.error(R.drawable.placeholder);
                    requestOptions.priority(Priority.HIGH);

                    // For image rows the status field holds the image URL; the loader is given the
                    // holder's progress view so it can show load progress there.
                    GlideImageLoader imageLoader = new GlideImageLoader(imageFeed.mainImage, imageFeed.mProgress);
                    imageLoader.loadSimpleProgress(post.getStatus(), requestOptions);


                    break;

                case LOADING:
                    // The footer shows the error and its retry after a failed page, else the loader.
                    LoadingVH loadingVH = (LoadingVH) holder;
                    loadingVH.mErrorLayout.setVisibility(retryPageLoad ? View.VISIBLE : View.GONE);
                    loadingVH.mProgressBar.setVisibility(retryPageLoad ? View.GONE : View.VISIBLE);
                    loadingVH.mErrorTxt.setText(errorMsg);
                    break;

                case NATIVEAD:

                    final AdHolder adHolder = (AdHolder) holder;

                    // A new ad is requested every time this row is bound, so scrolling an ad row
                    // off screen and back loads another ad.
                    populateNativeAdView(adHolder.getAdView(), adHolder.adcard);

                    break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a one-shot AdLoader for the native ad unit; the views were registered in AdHolder,
     * and this fills them once an ad arrives. Until then the card keeps its visibility from the
     * layout or its previous bind.
     */
    private void populateNativeAdView(UnifiedNativeAdView adView, CardView adCard) {

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // The card and ad view are made visible only on success, so a failed load leaves
                // them as they were.
                adCard.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);

                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
                // check before trying to display them.
                NativeAd.Image icon = unifiedNativeAd.getIcon();

                // INVISIBLE rather than GONE keeps the asset's space, so the ad's layout stays the
                // same whether or not the asset is present.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after all assets are filled, handing the ad to the view so it can track
                // impressions and clicks on the registered views.
                adView.setNativeAd(unifiedNativeAd);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged; no further load is attempted here, despite the
                // message.
                Log.e("DashBoard", "The previous native ad failed to load. Attempting to"
                        + " load another.");
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public int getItemCount() {
        // Guards against setPostResults having been passed null.
        return postResults == null ? 0 : postResults.size();
    }


    /**
     * Appends one row and notifies only its index, so existing rows are not rebound.
     */
    public void add(StatusRead videoResult) {
        postResults.add(videoResult);
        new Handler();
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Adds each row through add, so a page of n rows sends n separate insert notifications.
     */
    public void addAll(List<StatusRead> photoResults) {
        for (StatusRead result : photoResults) {
            add(result);
        }
    }

    /**
     * Finds the row with indexOf, so only the first row equal to r is removed, and a row not in
     * the list is ignored.
     */
    public void remove(StatusRead r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list one row at a time from the front, sending a remove notification for each
     * row, and resets the footer flag.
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
     * Marks the footer as present and appends a blank StatusRead, which getItemViewType is
     * expected to map to LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusRead());
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public StatusRead getItem(int position) {
        return postResults.get(position);
    }


    /**
     * Holds the views of a card with a play icon; onCreateViewHolder never creates this holder.
     */
    protected class VideoFeed extends RecyclerView.ViewHolder {
        private ImageView mainImage, play;
        private TextView catname, downloads;
        private CircularProgressBar mProgress;


        public VideoFeed(View itemView) {
            super(itemView);
            catname = itemView.findViewById(R.id.cat_name);
            downloads = itemView.findViewById(R.id.downloads);
            mainImage = itemView.findViewById(R.id.image);
            play = itemView.findViewById(R.id.play);
            mProgress = itemView.findViewById(R.id.movie_progress);
        }
    }

    /**
     * The image and progress views are passed together to GlideImageLoader in onBindViewHolder.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {
        private ImageView mainImage;
        private TextView catname, downloads;
        private CircularProgressBar mProgress;


        public ImageFeed(View itemView) {
            super(itemView);
            catname = itemView.findViewById(R.id.cat_name);
            downloads = itemView.findViewById(R.id.downloads);
            mainImage = itemView.findViewById(R.id.image);
            mProgress = itemView.findViewById(R.id.movie_progress);

        }
    }

    /**
     * Holds the text card's views; colors and patterns are two stacked layers, a solid color and a
     * tiled bitmap over it.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {
        private TextView status, catname, downloads;
        private FrameLayout colors;
        private LinearLayout patterns;
        private CardView mainClick;


        public TextFeed(View itemView) {
            super(itemView);
            catname = itemView.findViewById(R.id.cat_name);
            downloads = itemView.findViewById(R.id.downloads);
            status = itemView.findViewById(R.id.full_text);
            patterns = itemView.findViewById(R.id.pattern);
            colors = itemView.findViewById(R.id.colors);
            mainClick = itemView.findViewById(R.id.mainClick);
        }
    }

    /**
     * Footer ViewHolder showing load-more progress and a retry option.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            // The retry button and the whole error layout share one listener, so a tap anywhere on
            // the error area retries.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Hides the error and shows the spinner before retrying; passing null keeps
                    // the stored message.
                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }

        void retryPageLoad() {


        }

    }

    /**
     * Registers the asset views once per inflated layout, so populateNativeAdView only needs to
     * fill them.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;
        private CardView adcard;

        AdHolder(View view) {
            super(view);
            adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);
            // The card wrapper is kept so a successful load can make it visible.
            adcard = (CardView) view.findViewById(R.id.adcard);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Assumes the footer is the last row and asks for it to be rebound; the rebind runs at the
     * next layout pass, after errorMsg has been updated below, so it shows the new message.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Sets the same footer state as showRetry, so the footer's error layout shows this message
     * too.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Assumes the last row is the footer: an empty list makes getItem throw, and a null last row
     * is left in place.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusRead result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Sends the count update only when a network connection is reported, and ignores both the
     * response and any failure.
     */
    private void updateCount(int id, int cal, int type) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {

            // The arguments go to callUpdateCount in order, so cal becomes the service's type and
            // type becomes its stars value.
            Call<String> call = callUpdateCount(id, cal, type);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });

        }
    }


    /**
     * Shows the report dialog; confirming sends updateCount(id, 2, 1), which reaches the service
     * as updateCount(id, 2, 1), and leaves the row in the list.
     */
    public void updateReport(int id) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout report = (LinearLayout) dialog.findViewById(R.id.signup_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCount(id, 2, 1);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();

    }

    /**
     * Same dialog as updateReport, but confirming also removes the reported row at position from
     * the grid.
     */
    public void updateReportNew(int id, int position) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout report = (LinearLayout) dialog.findViewById(R.id.signup_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCount(id, 2, 1);
                // Removal runs right after the update is queued, so the row disappears whether or
                // not the request succeeds.
                removeVideo(position);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();

    }

    /**
     * After the single removal notice, notifyDataSetChanged rebinds every row, so click listeners
     * capture the shifted positions. An index outside the list throws.
     */
    public void removeVideo(int video) {
        postResults.remove(video);
        notifyItemRemoved(video);
        notifyDataSetChanged();
    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise nothing happens and no new
     * load is started.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    /**
     * Builds the Retrofit call without sending it; updateCount enqueues it.
     */
    private Call<String> callUpdateCount(int id, int type, int stars) {
        return movieService.updateCount(id, type, stars);
    }
}
