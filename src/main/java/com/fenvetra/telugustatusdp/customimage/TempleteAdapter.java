/*
 * Backs a RecyclerView that mixes image tiles, native ad rows and a loading footer, choosing each
 * row's kind from the type value of its TempletePojo. Callers feed items through add, addAll and
 * addLoadingFooter, each of which appends to postResults and notifies only the new position; the
 * removal helpers take rows out the same way. Binding an image row colours its caption by position
 * and, on tap, opens DetailImageNew with the bound item as JSON, while binding an ad row starts a
 * fresh native ad request. The report dialogs send a count update to the server, and the
 * constructor preloads one interstitial held in a static field.
 */
package com.fenvetra.telugustatusdp.customimage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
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
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.utils.PaginationAdapterCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    /**
     * These are instance finals with constant initializers, so Java treats them as constant
     * variables and allows them as case labels in the switches below; their values must stay
     * distinct or those switches stop compiling.
     */
    public final int ITEM = 0;
    public final int LOADING = 1;
    public final int ITEMIMAGE = 2;
    public final int NATIVEAD = 4;
    /**
     * Static, so every adapter instance shares one interstitial and each constructor call replaces
     * the previous one with a freshly loading ad.
     */
    static InterstitialAd interstitial;
    DataBaseHelper dataBaseHelper;
    /**
     * Selects the layout in onCreateViewHolder; image rows inflate the grid layout only when this
     * is 2.
     */
    int lines;
    boolean all;
    HttpProxyCacheServer proxy;
    private Integer[] pattrens = {R.drawable.heartfilter, R.drawable.masti, R.drawable.phool, R.drawable.pyaar};
    /**
     * Owned by the adapter once set; every helper below mutates it in place and then sends the
     * matching notify call.
     */
    private List<TempletePojo> postResults;
    private Context context;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private String errorMsg;
    private PaginationAdapterCallback mCallback;
    private RetrofitManager retrofitManager;
    private MovieServiceOld movieService, cachedmovieservice;
    private Integer[] mThumbIds = {
            R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis,
            R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt
    };

    /**
     * Starts the interstitial load at once, so by the time displayInterstitial is called the ad
     * may already be ready; within this class loadAd is called only here.
     */
    public TempleteAdapter(Context context, boolean all, MovieServiceOld movieService, int lines) {
        this.context = context;
        this.all = all;
        this.lines = lines;
        postResults = new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper = new DataBaseHelper(context);
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        proxy = MyApplication.getProxy(context);
    }

    /**
     * Runs once per bind of an ad row, so each rebind issues a new ad request. The card and ad
     * view are made visible only when an ad arrives; on failure the listener only logs, leaving
     * their visibility as it was.
     */
    private void populateNativeAdView(UnifiedNativeAdView adView, CardView adCard) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                adCard.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);

                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // The remaining assets may be missing, so check before trying to display them.
                NativeAd.Image icon = unifiedNativeAd.getIcon();

                // INVISIBLE rather than GONE keeps the asset's space in the layout, so rows with
                // and without an icon keep the same shape; the same holds for price, store, rating
                // and advertiser.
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

                // Tells the Google Mobile Ads SDK that the native ad view is populated with this ad.
                adView.setNativeAd(unifiedNativeAd);
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("DashBoard", "The previous native ad failed to load. Attempting to load another.");

            }
        };
        builder.withAdListener(adListener)
                .build()
                .loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds a new Retrofit Call on every use, since a single Call can be enqueued only once.
     */
    private Call<String> callUpdateCount(int movieId, int type, int ratings) {
        return movieService.updateCount(movieId, type, ratings);
    }

    public TempletePojo getItem(int position) {
        return postResults.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case ITEM:
                if (lines == 2)
                    view = inflater.inflate(R.layout.item_grid_status_old, parent, false);
                else
                    view = inflater.inflate(R.layout.item_grid_status_old, parent, false);
                viewHolder = new TextFeed(view);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
            case ITEMIMAGE:
                if (lines == 2)
                    view = inflater.inflate(R.layout.item_grid_dp_old, parent, false);
                else
                    view = null;
                viewHolder = new ImageFeed(view);
                break;
            case NATIVEAD:
                view = inflater.inflate(R.layout.ad_unified, parent, false);
                viewHolder = new AdHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TempletePojo result = postResults.get(position);
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:

                    break;
                case ITEMIMAGE:
                    ImageFeed imageFeed = (ImageFeed) holder;
                    imageFeed.catname.setText(result.getName());
                    imageFeed.downloads.setVisibility(View.GONE);
                    // Cycles ten caption colours by position: for example position 13 gives 13 %
                    // 10 = 3, the fourth colour, and position 23 gets the same one.
                    switch (position % 10) {
                        case 0:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#0097A7"));
                            break;
                        case 1:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#F44336"));
                            break;
                        case 2:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#009688"));
                            break;
                        case 3:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#FF9800"));
                            break;
                        case 4:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#3F51B5"));
                            break;
                        case 5:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#607D8B"));
                            break;
                        case 6:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#795548"));
                            break;
                        case 7:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#673AB7"));
                            break;
                        case 8:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#E91E63"));
                            break;
                        case 9:
                            ((ImageFeed) holder).catname.setTextColor(Color.parseColor("#4CAF50"));
                            break;
                    }
                    ((ImageFeed) holder).mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));

                    ((ImageFeed) holder).mainImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The detail screen receives the item under the key "myjson" and the
                            // origin code 10 under "from"; the receiving activity must read these
                            // same keys.
                            Intent intent = new Intent(context, DetailImageNew.class);
                            Gson gson = new Gson();
                            // The item the row was bound to, wherever the row has moved since.
                            String myJson = gson.toJson(result);
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", myJson);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });

                    ((ImageFeed) holder).mainImage.setImageResource(result.getId());


                    break;
                case LOADING:
                    // Do nothing

                    break;
                case NATIVEAD:
                    AdHolder adHolder = (AdHolder) holder;
                    UnifiedNativeAdView adView = adHolder.getAdView();
                    // The ad card is handed over so it can be shown only once an ad actually
                    // loads.
                    populateNativeAdView(adView, adHolder.adcard);


                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but setPostResults(null) would still make add,
        // getItemViewType and the remove helpers throw.
        return postResults == null ? 0 : postResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (postResults.get(position).getType() == 2) {
            return ITEMIMAGE;
        } else if (postResults.get(position).getType() == 4) {
            return NATIVEAD;
        }
        return LOADING;
    }

    public List<TempletePojo> getPostResults() {
        return postResults;
    }

    /**
     * Replaces the list by reference and sends no notify call, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setPostResults(List<TempletePojo> postResults) {
        this.postResults = postResults;
    }

    /**
     * Sends the request only when a network connection is reported; offline, nothing is queued or
     * retried, and the callbacks do nothing with the response or the failure.
     */
    private void updateCount(int movieId, int type, int ratings) {

        Log.e("Update", "loadFirstPage: ");

        if (UserStatus.isNetworkConnected(context)) {

            callUpdateCount(movieId, type, ratings).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */


    public void add(TempletePojo mc) {
        // After the append the new item is last: with three items the size becomes 4 and position
        // 3 is notified.
        postResults.add(mc);
        new Handler();
        notifyItemInserted(postResults.size() - 1);
    }

    public void addAll(List<TempletePojo> mcList) {
        // Notifies once per item through add; an empty list does nothing and a null list throws a
        // NullPointerException from the for-each.
        for (TempletePojo mc : mcList) {
            add(mc);
        }
    }

    /**
     * The footer is an ordinary TempletePojo appended at the end, so removeLoadingFooter finds it
     * by position rather than by a marker.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new TempletePojo());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is the last element; called on an empty list, getItem(-1) throws, and
        // called without a footer it removes the last real item. For five items, position 4 is
        // removed.
        int position = postResults.size() - 1;
        TempletePojo result = getItem(position);

        // List.get returns null only if a null element was stored, so this check skips removal
        // just in that case.
        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeVideo(int position) {
        // Expects a current adapter position; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void remove(TempletePojo city) {
        // indexOf uses equals and returns the first match, so with duplicates only the first is
        // removed; an item not in the list gives -1 and nothing changes.
        int position = postResults.indexOf(city);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes index 0 until empty, sending a separate removal notification at position 0 for
        // each item; getItemCount keeps the loop from touching a null list.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Clears or sets the retry flag and redraws the last row, which is where the loading footer
     * sits; a null errorMsg keeps the previous message.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Sets the same flag and message as showRetry and refreshes the same last row.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    public void displayInterstitial() {
        // Shows the ad only once it has finished loading; otherwise the call does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void updateReport(int key) {
        // Confirming sends a count update with type 2 and value 1 for the given key and shows a
        // toast; cancelling only closes the dialog.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout signup = (LinearLayout) dialog.findViewById(R.id.signup_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCount(key, 2, 1);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    /**
     * adapterPosition is fixed when the dialog opens, so the list must not shift before confirm or
     * a different row is removed.
     */
    public void updateReportNew(int key, int adapterPosition) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout signup = (LinearLayout) dialog.findViewById(R.id.signup_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCount(key, 2, 1);
                // Drops the reported row from the local list right away, whatever the server call
                // later returns.
                removeVideo(adapterPosition);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    /**
     * Registers each asset view once when the holder is created, so populateNativeAdView can reach
     * them through the getters on every bind; every id used here must exist in ad_unified.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;
        private CardView adcard;

        AdHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
            adcard = itemView.findViewById(R.id.adcard);

            // The media view is registered here but never filled in populateNativeAdView; the SDK
            // fills it once setNativeAd runs.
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
     * Footer row holder; both the retry button and the whole error layout share one click handler.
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

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Either clickable view clears the retry state through showRetry, which refreshes the
            // last row, and then runs retryPageLoad.
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }


        void retryPageLoad() {
        }
    }

    /**
     * Holder for image rows; onBindViewHolder sets its caption text and colour, hides the
     * downloads label and wires the image click.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {
        private TextView catname;
        private ImageView mainImage;
        private TextView downloads;
        private CircularProgressBar mProgress;

        public ImageFeed(View view) {
            super(view);
            catname = view.findViewById(R.id.cat_name);
            downloads = view.findViewById(R.id.downloads);
            mainImage = view.findViewById(R.id.image);
            mProgress =  view.findViewById(R.id.movie_progress);
        }
    }

    protected class VideoFeed extends RecyclerView.ViewHolder {
        private TextView catname;
        private ImageView mainImage;
        private TextView downloads;
        private CircularProgressBar mProgress;
        private ImageView play;

        /**
         * Looks up the same ids as ImageFeed plus R.id.play, so a layout used with it must contain
         * all five.
         */
        public VideoFeed(View view) {
            super(view);
            catname = (TextView) view.findViewById(R.id.cat_name);
            downloads = (TextView) view.findViewById(R.id.downloads);
            mainImage = (ImageView) view.findViewById(R.id.image);
            play = (ImageView) view.findViewById(R.id.play);
            mProgress = (CircularProgressBar) view.findViewById(R.id.movie_progress);
        }
    }

    protected class TextFeed extends RecyclerView.ViewHolder {
        private TextView catname;
        private TextView status;
        private TextView downloads;
        private FrameLayout colors;
        private LinearLayout patterns;
        private CardView mainClick;

        /**
         * Holder for text rows built from item_grid_status_old; each view is found by id, so that
         * layout must supply all six.
         */
        public TextFeed(View view) {
            super(view);
            catname = view.findViewById(R.id.cat_name);
            downloads = view.findViewById(R.id.downloads);
            status = view.findViewById(R.id.full_text);
            patterns = view.findViewById(R.id.pattern);
            colors = view.findViewById(R.id.colors);
            mainClick = view.findViewById(R.id.mainClick);
        }
    }
}
