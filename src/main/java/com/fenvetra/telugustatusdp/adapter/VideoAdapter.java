/*
 * Backs a RecyclerView of StatusReadNew posts in which an item with a video is drawn as a
 * full-screen card (MovieVH) and an item without one is drawn as a paging footer (LoadingVH).
 * Paging code appends pages with addAll and brackets each fetch with addLoadingFooter and
 * removeLoadingFooter, while showRetry and showEnd refresh the footer row. Binding a card fills
 * its text and images from the item and from DataBaseHelper, and wires the like, share, report,
 * profile and back views. Like and share change counts on the item at once and send the new totals
 * through updateCount, and report opens a dialog whose send button posts through updateCountReport
 * and then drops the item from the list. The constructor starts loading an interstitial ad, which
 * displayInterstitial shows once it has loaded.
 */
package com.fenvetra.telugustatusdp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.CatPostNew;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.Fragments.FragmentShareBottomSheet;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.UserProfile;
import com.fenvetra.telugustatusdp.VideoActivity;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.ui.CircleImageView;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.NewLikeManager;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on by both onCreateViewHolder and
     * onBindViewHolder; LOADING marks the footer placeholder and ITEMIMAGE marks a post card.
     */
    private static final int LOADING = 1;
    private static final int ITEMIMAGE = 2;
    /**
     * Static, so each new adapter's constructor replaces it, and displayInterstitial on any
     * instance shows the ad of the most recently built adapter.
     */
    static InterstitialAd interstitial;
    /**
     * Overwritten by every onBindViewHolder call, so it holds the item bound last, which is not
     * necessarily the card on screen.
     */
    public static StatusReadNew statusread;
    /**
     * Released and set to null by releasePlayer when the back view is tapped; pausePlayer
     * dereferences it, so it must be set before that is called.
     */
    public SimpleExoPlayer player;
    Timeline.Window window;
    public List<StatusReadNew> postResults;
    String proxyUrl;
    HttpProxyCacheServer proxy;
    /**
     * Adapter position to the card last bound there, written on each bind; remove, clear and
     * removeVideo do not take entries out of it.
     */
    HashMap<Integer, MovieVH> holderlist;
    int other = 0;
    List<MovieVH> movieVHList = new ArrayList<>();
    /**
     * Reason code picked in the report dialog, sent as the like argument of updateReport;
     * reportNew resets it to 1 each time the dialog opens.
     */
    int report_type = 1;
    DataBaseHelper dataBaseHelper;
    boolean all;
    private Context context;
    /**
     * True from addLoadingFooter until removeLoadingFooter or clear, and used by
     * removeLoadingFooter to decide whether the last row is the footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Set by showRetry and showEnd together with errorMsg; a null message keeps the previous
     * errorMsg.
     */
    private boolean retryPageLoad = false;
    private String errorMsg;
    private MovieServiceOld movieService;

    /**
     * The context must be a VideoActivity, because the back-view click and shareImage cast it to
     * one.
     */
    public VideoAdapter(Context context, boolean all) {
        this.context = context;
        this.all = all;
        this.postResults = new ArrayList<>();
        dataBaseHelper = new DataBaseHelper(context);
        interstitial = new InterstitialAd(context);
        proxy = MyApplication.getProxy(context);
        holderlist = new HashMap<>();

        // One Retrofit service is built per adapter and shared by callUpdateCount and
        // callUpdateReport.
        movieService = new RetrofitManager(context).getRetrofit().create(MovieServiceOld.class);

        // The ad is requested at construction so that it can finish loading while the user
        // scrolls; displayInterstitial does nothing until isLoaded is true.
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = builder.build();
        interstitial.loadAd(adRequest);
    }


    /**
     * Returns an unexecuted call that updateCount enqueues; the second argument is 1 for a like
     * total and 0 for a share total, and count is the new total, not a delta.
     */
    private Call<String> callUpdateCount(int id, int like, int count) {
        return movieService.updateVideoCount(id, like, count);
    }

    /**
     * Returns an unexecuted call that updateCountReport enqueues with the post id, reason code,
     * count and free-text message.
     */
    private Call<ResponseBody> callUpdateReport(int id, int like, int count, String msg) {
        return movieService.updateReport(id, like, count, msg);
    }

    /**
     * Stops playback without releasing the player, so the same player can resume later.
     */
    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();

    }

    /**
     * The null check makes repeated calls harmless, and nulling the field means a new player has
     * to be assigned before the next use.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;

        }
    }

    /**
     * Shows the report dialog for post id; cat is used as the adapter position of the row to
     * remove after sending, and onBindViewHolder passes the bound position there.
     */
    private void reportNew(int id, boolean isNotify, int cat) {


        final Dialog rateDialog = new Dialog(context, R.style.Theme_Dialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);

        // A transparent window background lets only the dialog layout's own shapes show.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        // Clearing the dim flag keeps the card behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // This overrides the earlier setCancelable(true), so touches outside do not close the
        // dialog; the back key is handled by the key listener below.
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.dialog_report);


        final Button buttun_send_report = (Button) rateDialog.findViewById(R.id.buttun_send_report);
        final Button button_cancel = (Button) rateDialog.findViewById(R.id.button_cancel);

        final RadioGroup otpradio = (RadioGroup) rateDialog.findViewById(R.id.radioGroup);
        // Reset so that a report sent without touching the radio group is sent as type 1, not as
        // the reason from an earlier dialog.
        report_type = 1;
        otpradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 to rb5 map to codes 1 to 5; any other checked id leaves report_type at its
                // previous value.
                switch (otpradio.getCheckedRadioButtonId()) {
                    case R.id.rb1: {
                        report_type = 1;

                        break;
                    }
                    case R.id.rb2:
                        report_type = 2;

                        break;

                    case R.id.rb3:
                        report_type = 3;

                        break;
                    case R.id.rb4:
                        report_type = 4;

                        break;

                    case R.id.rb5:
                        report_type = 5;

                        break;
                }

            }
        });


        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });

        final EditText edit_text_feed_back = (EditText) rateDialog.findViewById(R.id.edit_text_feed_back);
        // The row is removed and the success toast is shown at once, without waiting for the
        // server and even when updateCountReport skips the request because there is no network.
        buttun_send_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCountReport(id, report_type, 1, edit_text_feed_back.getText().toString());
                removeVideo(cat);
                rateDialog.dismiss();
                Toasty.success(context, context.getString(R.string.reportsuccess), Toast.LENGTH_SHORT, true).show();

            }
        });

        // Returning true consumes every key event while the dialog is open; only the back key does
        // anything, which is to dismiss it.
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rateDialog.dismiss();
                }
                return true;
            }
        });
        rateDialog.show();
    }


    /**
     * Sends the report only when the device has a network connection; offline it does nothing and
     * nothing is queued for later.
     */
    private void updateCountReport(int id, int like, int count, String message) {
        Log.e("Update", "loadFirstPage: ");

        if (UserStatus.isNetworkConnected(context)) {


            callUpdateReport(id, like, count, message).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    String postResults;

                    try {

                        // A null body and an IOException while reading both become the string
                        // "error", so the log line always has a value.
                        postResults = response.body() != null ? response.body().string() : "error";
                    } catch (IOException e) {
                        e.printStackTrace();
                        postResults = "error";
                    }
                    Log.e("MaiData", postResults);
                    if (postResults.equals("error")) {

                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }


            });


        }

    }

    /**
     * Appends one item and notifies a single insertion at the end, so only the new row is laid
     * out.
     */
    public void add(StatusReadNew r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Adds items one at a time through add, issuing one insertion notice per item.
     */
    public void addAll(List<StatusReadNew> moveResults) {
        for (StatusReadNew result : moveResults) {
            add(result);
        }
    }

    /**
     * Appends an empty StatusReadNew, which getItemViewType reports as LOADING while its video is
     * null, so it renders as the footer.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Removes from the front one row at a time through remove, notifying each removal; an empty or
     * null list skips the loop.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Safe to call at any time; before the ad has loaded, nothing is shown.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since setPostResults can store null.
        return postResults == null ? 0 : postResults.size();
    }

    /**
     * An item whose video is null is treated as the footer, so the LOADING type also covers real
     * posts that come without a video.
     */
    @Override
    public int getItemViewType(int position) {
        StatusReadNew result = postResults.get(position);
        if (result.getVideo() == null && result.getVideo() == null) {
            return LOADING;
        } else {
            return ITEMIMAGE;
        }


    }

    public List<StatusReadNew> getPostResults() {
        return postResults;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the rows change only on a
     * later notification.
     */
    public void setPostResults(List<StatusReadNew> postResults) {
        this.postResults = postResults;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Marking the holder non-recyclable keeps each card's views and listeners tied to the item it
     * was bound with; the category name and image come from the database by category id and stay
     * null if the lookup throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StatusReadNew result = postResults.get(position);
        holder.setIsRecyclable(false);
        statusread = result;
        Log.e("CCCCCCCCC", "  " + position);
        String cat_name = null;
        String cat_image = null;
        try {
            cat_name = dataBaseHelper.getCatName(result.getCat());
            cat_image = dataBaseHelper.getCatImage(result.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        switch (getItemViewType(position)) {
            case ITEMIMAGE:


                final MovieVH videoItem = (MovieVH) holder;

                final int pos = result.getCat();
                // For a user post the header and avatar come from the item; for example name "A",
                // category "Love" and status "s" give the text "#A #Love" then a new line and "s",
                // since the next line adds a leading "#".
                if (result.getUid() != null && !result.getUid().isEmpty() && !result.getUid().equals("")) {
                    cat_name = result.getName() + " #" + cat_name + "\n" + result.getUstatus();
                    cat_image = result.getImage();
                }
                videoItem.userName.setText("#" + cat_name);
                videoItem.like_count.setText(result.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                videoItem.share_count.setText(result.getSharecount() + " " + context.getResources().getString(R.string.sharestring));
                try {
                    dataBaseHelper.getCatShareUrl(pos);
                    // Only the liked state sets an icon here; a card that is not liked keeps the
                    // icon from the layout.
                    if (NewLikeManager.getLike(context, result.getId())) {
                        videoItem.like.setImageResource(R.drawable.favorite_final);
                    }

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    new GlideImageLoader(videoItem.mainImage, videoItem.progressBar)
                            .loadSimple(result.getImage(), requestOptions);

                    RequestOptions profileOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .skipMemoryCache(false);

                    // The avatar is loaded with a circle crop, the placeholder as error image and
                    // high priority.
                    profileOptions = RequestOptions.circleCropTransform()

                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);
                    new GlideImageLoader(videoItem.profileView).loadSimple(cat_image, profileOptions);

                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Finishes the hosting VideoActivity and frees the player; the cast requires the
                // adapter's context to be that activity.
                videoItem.topview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((VideoActivity) context).finish();
                        releasePlayer();
                    }
                });
                // Toggles the like, sending the new total rather than a delta; for example 10
                // likes while not liked become 11, and updateCount(id, 1, 11) is sent before the
                // state is stored as liked.
                videoItem.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NewLikeManager.getLike(context, result.getId())) {
                            result.setLikecount(result.getLikecount() - 1);
                            videoItem.like_count.setText(result.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                            updateCount(result.getId(), 1, result.getLikecount());
                            videoItem.like.setImageResource(R.drawable.favnewwhite);
                            NewLikeManager.setLike(result.getId(), false, context);
                        } else {
                            result.setLikecount(result.getLikecount() + 1);
                            videoItem.like_count.setText(result.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                            updateCount(result.getId(), 1, result.getLikecount());
                            videoItem.like.setImageResource(R.drawable.favorite_final);
                            NewLikeManager.setLike(result.getId(), true, context);
                        }

                    }
                });

                // Passes the position captured at bind time, which reportNew uses to remove this
                // row after sending.
                videoItem.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportNew(result.getId(), false, position);
                    }
                });
                // The share total is raised and sent with like set to 0 before the share sheet
                // opens, and the sheet receives the already raised count.
                videoItem.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        result.setSharecount(result.getSharecount() + 1);
                        videoItem.share_count.setText(result.getSharecount() + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(result.getId(), 0, result.getSharecount());
                        shareImage(result.getVideo(), result.getId(), result.getCat(), result.getTime(), result.getSharecount());
                    }
                });
                // Copied into a final local so that the click listener below can capture it.
                final String finalCat_name1 = cat_name;
                videoItem.profileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty uid opens the category list on page 1, titled with the
                        // category name; any other uid opens that user's profile.
                        if (result.getUid() != null) {
                            if (result.getUid().equals("") || result.getUid() == null) {
                                //cat
                                Intent i = new Intent(context, CatPostNew.class);
                                i.putExtra("cat", result.getCat());
                                i.putExtra("page", 1);
                                i.putExtra("cat_name", finalCat_name1);
                                context.startActivity(i);
                            } else {
                                Intent i = new Intent(context, UserProfile.class);
                                i.putExtra("uid", result.getUid());
                                i.putExtra("from", 1);
                                i.putExtra("cat", result.getCat());
                                context.startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(context, CatPostNew.class);
                            i.putExtra("cat", result.getCat());
                            i.putExtra("page", 1);
                            i.putExtra("cat_name", finalCat_name1);
                            context.startActivity(i);
                        }


                    }
                });
                // Records the card under its position, replacing any card stored there earlier.
                holderlist.put(position, videoItem);


                break;
            case LOADING:
//                Do nothing
                break;
        }
    }

    /**
     * Returns null for a view type other than the two that getItemViewType produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEMIMAGE:
                View viewVideo = inflater.inflate(R.layout.video_card, parent, false);
                // Forcing match_parent in both directions makes each card fill the RecyclerView,
                // so one post takes up the whole screen.
                viewVideo.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewHolder = new MovieVH(viewVideo);
                break;

            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }

        return viewHolder;
    }

    /**
     * Finds the row by equality through indexOf and does nothing when the item is not in the list.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Expects a non-empty list, since it reads the last row directly; the flag is cleared whether
     * or not a row was removed.
     */
    public void removeLoadingFooter() {
        int position = postResults.size() - 1;
        StatusReadNew result = getItem(position);

        // The last item is removed only while a footer was added, so a page that comes back
        // after another one has already taken the footer away keeps its real items.
        if (result != null && isLoadingAdded) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
        isLoadingAdded = false;
    }

    /**
     * Hands the video url, id, category, time and share count to the share sheet as arguments and
     * shows it through the VideoActivity's fragment manager.
     */
    public void shareImage(String url, int id, int cat, long time, int sharecount) {
        FragmentShareBottomSheet bottomSheetDialog = new FragmentShareBottomSheet();

        Bundle bundle = new Bundle();
        bundle.putString("share", url);
        bundle.putInt("id", id);
        bundle.putInt("cat", cat);
        bundle.putLong("time", time);
        bundle.putInt("sharecount", sharecount);
        bottomSheetDialog.setArguments(bundle);
        bottomSheetDialog.show(((VideoActivity) context).getSupportFragmentManager(), "BottomSheet Fragment");
    }

    /**
     * Refreshes the last row so that the footer rebinds with the new retry state; a null msg keeps
     * the previous message.
     */
    public void showEnd(boolean show, String msg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (msg != null) errorMsg = msg;
    }

    /**
     * Same effect as showEnd; LoadingVH calls it with false to clear the retry state before
     * retrying.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Sends the new total only when the device has a network connection; the response and any
     * failure are ignored, and the local count stays as shown either way.
     */
    public void updateCount(int id, int like, int count) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {


            callUpdateCount(id, like, count).enqueue(new Callback<String>() {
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
     * Removes by index, so the position must be in range, unlike remove, which looks the item up.
     */
    public void removeVideo(final int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the card's views once per holder; since holders are not recycled, every new card
     * repeats the lookups and the network check below.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        ImageView topview;
        CircleImageView profileView;
        ImageView mainImage;
        ImageView like, share, report;
        TextView userName, userStatus, like_count, share_count;
        RelativeLayout coordinatorLayout;
        com.budiyev.android.circularprogressbar.CircularProgressBar progressBar;
        ImageView animationView;
        SimpleArcLoader simple_arc_loader_lang_player, arcProgressBar;
        ImageView shareAnimView;
        ImageView whatsAnimView;
        ImageView play;
        ImageView pause;
        RelativeLayout relative_layout_progress_fragement_video;
        TextView text_view_progress_fragement_video;
        ProgressBar progress_bar_fragement_video;

        RelativeLayout mainclick;

        public MovieVH(View view) {
            super(view);
            relative_layout_progress_fragement_video = (RelativeLayout) view.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = (TextView) view.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = (ProgressBar) view.findViewById(R.id.progress_bar_fragement_video);
            mainclick = (RelativeLayout) view.findViewById(R.id.content_sign_up);

            topview = (ImageView) view.findViewById(R.id.back_button);
            report = (ImageView) view.findViewById(R.id.report_button);
            userName = (TextView) view.findViewById(R.id.user_name);
            profileView = (CircleImageView) view.findViewById(R.id.user_image);
            like = (ImageView) view.findViewById(R.id.like);
            share = (ImageView) view.findViewById(R.id.share);

            like_count = (TextView) view.findViewById(R.id.like_count);
            share_count = (TextView) view.findViewById(R.id.share_count);
            progressBar = (CircularProgressBar) view.findViewById(R.id.progressBar);

            mainImage = (ImageView) view.findViewById(R.id.mainImage);
            arcProgressBar = view.findViewById(R.id.progress_bar);
            simple_arc_loader_lang_player = view.findViewById(R.id.simple_arc_loader_lang_player);
            play = (ImageView) view.findViewById(R.id.play);
            coordinatorLayout = (RelativeLayout) view.findViewById(R.id.content);
            // The no-internet snackbar is shown only if the device is offline when this card is
            // created.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, context.getResources().getString(R.string.nointernet), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.YELLOW);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            if (!UserStatus.isNetworkConnected(context)) {
                snackbar.show();
            }
        }
    }

    /**
     * Footer holder whose retry button and error area share one click handler.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;
        private SimpleArcLoader mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (SimpleArcLoader) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        /**
         * Either view first clears the retry state through showRetry(false, null) and then calls
         * retryPageLoad.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
}
