/*
 * Drives a RecyclerView list of users, where each row shows a name, status text, a round profile
 * picture, a follow toggle and a report button, with an optional progress footer for paged
 * loading. Rows live in postResults, which callers fill through add, addAll and the footer
 * methods, and any entry whose name is null is drawn as the footer. A follow click first updates
 * the local DataBaseHelper table, then sends the change through MovieServiceOld, and an unfollow
 * removes that user's row once a reply arrives. A report click opens a bottom dialog whose chosen
 * reason and text are sent in the background while the row is removed at once.
 * RecyclerTouchListener and ClickListener give a hosting RecyclerView tap and long-press callbacks
 * by adapter position.
 */
package com.fenvetra.telugustatusdp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.DashBoard;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.UserProfile;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.models.UserDetail;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.PaginationAdapterCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    static InterstitialAd interstitial;
    int which = 2;
    DataBaseHelper dataBaseHelper;
    boolean all;
    private List<UserDetail>postResults;
    private Context context;

    /**
     * Set by addLoadingFooter, cleared by removeLoadingFooter and clear.
     */
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;

    private String errorMsg;
    /**
     * Reason code for the report dialog, 1 to 5 from radio buttons rb1 to rb5. It is a field so
     * the radio listener and the send button share it, and reportNew resets it to 1, so a dialog
     * left untouched reports reason 1.
     */
    int report_type = 1;

    private MovieServiceOld movieService;
    private PaginationAdapterCallback mCallback;

    private MovieServiceOld cachedmovieservice;

    /**
     * The list starts empty, and the database helper made here is queried on every bind for follow
     * state.
     */
    public AllUserAdapter(Context context, MovieServiceOld movieService) {
        this.context = context;
        this.all = all;
        postResults=new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper=new DataBaseHelper(context);
    }

    private Call<String> callUpdateCount(int channel_id, int op, int flags) {
        return movieService.updateCount(channel_id, op, flags);

    }

    private Call<ResponseBody> callUpdateReport(int channel, int op, int flags,String report) {
        return movieService.updateReport(channel, op, flags,report);

    }

    /**
     * As updateCountReport calls it, channel is the reported user's uid, op the reason code, flags
     * is 1 and report is the typed text.
     */
    private Call<ResponseBody> callUpdateReportUser(String channel, int op, int flags,String report) {
        return movieService.userReport(channel, op, flags,report);

    }

    /**
     * As updateFollow calls it, channel_id is the other user's uid, op is the current user's uid
     * and flags is 0 to follow or 1 to unfollow.
     */
    private Call<String> callFollow(String channel_id, String op, int flags) {
        return movieService.updateFollow(channel_id, op, flags);

    }



    /**
     * Builds a full-size report dialog anchored to the bottom on a transparent background; uid and
     * position are captured by the send button for the request and the row removal.
     */
    private void reportNew(final String uid, final int position) {
        final Dialog rateDialog = new Dialog(context, R.style.Theme_Dialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the list behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // This later call overrides setCancelable(true) above, so the key listener below is what
        // closes the dialog on Back.
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.dialog_report);
        final Button button = (Button) rateDialog.findViewById(R.id.buttun_send_report);
        Button cancelButton = rateDialog.findViewById(R.id.button_cancel);

        final RadioGroup report_group=rateDialog.findViewById(R.id.radioGroup);
        report_type = 1;
        report_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                switch(report_group.getCheckedRadioButtonId()){
                    case R.id.rb1:
                        report_type = 1;
                        break;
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

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });


        final EditText edit_text_feed_back = (EditText) rateDialog.findViewById(R.id.edit_text_feed_back);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request is only queued, so the row is removed, the dialog closed and the
                // success toast shown without waiting for a reply, and also when offline, where
                // updateCountReport sends nothing.
                updateCountReport(uid, report_type, 1,edit_text_feed_back.getText().toString());
                removeVideo(position);
                rateDialog.dismiss();
                Toasty.success(context,context.getString(R.string.reportsuccess), Toast.LENGTH_SHORT,true).show();
            }
        });
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rateDialog.dismiss();
                }
                // Only Back is consumed; other keys reach the text field.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        rateDialog.show();
    }


    /**
     * count is the reported uid, upc the reason code, ops the flags and reason the free text. When
     * UserStatus reports no network nothing is sent and no message is shown.
     */
    private void updateCountReport(final String count, int upc, int ops,final String reason) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {

            callUpdateReportUser(count, upc, ops,reason).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    String res = null;
                    try {
                        // body() is null for non-2xx responses.
                        res = response.body() != null ? response.body().string() : "error";

                    } catch (IOException e) {
                        e.printStackTrace();
                        res = "error";
                    }
                    Log.e("MaiData", res);
                    if (res.equals("error")) {

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }


            });

        }
    }
    /**
     * count is the other user's uid and upc the current user's. ops is 0 for follow and 1 for
     * unfollow, and position is not read, since the row is looked up by uid.
     */
    private void updateFollow(final String count, String upc, int ops, final int position) {
        Log.e("Update", "Follow  Following");
        if (UserStatus.isNetworkConnected(context)) {
            callFollow(count, upc, ops).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // Retrofit calls onResponse for any HTTP reply, error codes included, so an
                    // unfollow removes the row in those cases too; only onFailure skips it.
                    Log.e("Result", "Follow  Following"+response.body());
                    // The row may have moved since it was bound: it is found again by its user.
                    if(ops==1)
                        for (int i = 0; i < postResults.size(); i++) {
                            if (count.equals(postResults.get(i).getUid())) {
                                removeItem(i);
                                break;
                            }
                        }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e("Error", "Follow  Following"+t.getMessage());
                }
            });


        }
    }



    @Override
    public int getItemViewType(int position) {
        // The footer from addLoadingFooter is a fresh UserDetail, and any row with a null name
        // gets the progress layout.
        if(postResults.get(position).getName()!=null)
        return ITEM;
        else
            return LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only ITEM and LOADING come from getItemViewType, so the null default is never returned
        // for them.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewUser = inflater.inflate(R.layout.feed_follow_top, parent, false);
                viewHolder = new TextFeed(viewUser);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed below and the row keeps whatever was set before
        // it.
        final UserDetail result = postResults.get(position);
        try{

        switch (getItemViewType(position)) {
            case ITEM:{

                final TextFeed textFeed = (TextFeed) holder;
                final Drawable drawable = textFeed.report.getDrawable();
                // Tints the report icon with the timestamp colour on each bind.
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.timestamp));


                textFeed.follow.setImageResource(R.drawable.ic_follow);

                // ic_unfollow is shown while the local table says the current user follows this
                // one, ic_follow otherwise.
                if(dataBaseHelper.following(result.getUid()))
                {
                    textFeed.follow.setImageResource(R.drawable.ic_unfollow);
                }
                else
                {
                    textFeed.follow.setImageResource(R.drawable.ic_follow);
                }
                textFeed.follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clicks do nothing while UserStatus.getUid returns an empty string.
                        if(!UserStatus.getUid(context).equals(""))
                        {
                            // State is read again at click time, not at bind, so repeated taps
                            // alternate follow and unfollow. The icon and table change first and
                            // the request follows.
                            if(dataBaseHelper.following(result.getUid()))
                            {
                                textFeed.follow.setImageResource(R.drawable.ic_follow);
                                dataBaseHelper.unfollow(result.getUid());
                                updateFollow(result.getUid(),UserStatus.getUid(context), 1,position);

                            }

                        else
                            {
                                textFeed.follow.setImageResource(R.drawable.ic_unfollow);
                                dataBaseHelper.follow(result.getUid());
                                updateFollow(result.getUid(),UserStatus.getUid(context), 0,position);

                            }


                        }

                    }
                });

                textFeed.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UserProfile.class);
                        intent.putExtra("uid", result.getUid());
                        // DashBoard.adshow is set before the profile screen is started.
                        DashBoard.adshow = true;
                        context.startActivity(intent);


                    }
                });

                textFeed.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // position is the index from this bind and is used later to remove the row
                        // when the report is sent.
                        reportNew(result.getUid(), position);
                    }
                });

                String username=result.getName();
                String user_image=result.getImage();

                // String concatenation turns the status value into text whatever its type.
                textFeed.userStatus.setText(""+result.getUstatus());
                textFeed.userName.setText(username);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.placeholder);

                // Circle-cropped, high-priority load that falls back to the placeholder image on
                // error.
                RequestOptions requestOptions_circle = RequestOptions.circleCropTransform()
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);
                GlideImageLoader glideImageLoader = new GlideImageLoader(textFeed.profileView);
                glideImageLoader.loadSimple(user_image,requestOptions_circle);
                break;
            }


            case LOADING: {
//                Do nothing
                break;
            }
        }
        }
        catch (Exception ee){
            // Printing and carrying on keeps one bad row from stopping the list from drawing.
            ee.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // postResults can only be null if setPostResults was given null, since the constructor
        // always creates a list.
        return (postResults == null) ? 0 : postResults.size();
    }

    public void displayInterstitial() {
        // If Interstitial Ads are loaded then show else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
    }

    public void add(UserDetail r) {
        postResults.add(r);
        // Each entry is appended at the end and announced as a single insertion at its new index.
        notifyItemInserted(postResults.size() - 1);
    }

    public void addAll(List<UserDetail> moveResults) {
        // Items are added one at a time, so each gets its own insertion notice.
        for (UserDetail result : moveResults) {
            add(result);
        }
    }

    public void remove(UserDetail r) {
        // indexOf matches with equals, so only the first equal entry is removed. An absent entry
        // leaves the list unchanged.
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Rows are removed from the front one by one, each with its own removal notice, until
        // getItemCount reaches 0.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The appended UserDetail is the footer placeholder that getItemViewType tells apart by
        // its name.
        add(new UserDetail());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The last entry is removed without checking that it is the footer, so this should follow
        // addLoadingFooter. On an empty list getItem(-1) throws IndexOutOfBoundsException.
        int position = postResults.size() - 1;
        UserDetail result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public UserDetail getItem(int position) {
        return postResults.get(position);
    }

    public List<UserDetail> getPostResults() {
        // Returns the adapter's own list, so changes made through it skip the adapter's
        // notifications.
        return postResults;
    }

    public void setPostResults(List<UserDetail> postResults) {
        // The reference is swapped without any notify call, so the caller must refresh the view.
        // Passing null makes getItemCount return 0.
        this.postResults = postResults;
    }


    /**
     * The notifyDataSetChanged that follows rebinds every row, so listeners capture fresh
     * positions.
     */
    public void removeItem(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * This behaves the same as removeItem. It is called right after a report is sent, with the
     * position of the row's last bind, without waiting for the server response.
     */
    public void removeVideo(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        // Only the last row, where the footer sits, is refreshed. A null errorMsg keeps the
        // previous message.
        notifyItemChanged(postResults.size() - 1);
        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    public void showEnd(boolean show, String errorMsg) {
        // Does the same as showRetry: sets retryPageLoad, refreshes the last row and keeps the old
        // message when errorMsg is null.
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);
        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /**
     * Holds the views of one user row, looked up once when the holder is created.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {

        private TextView userName,userStatus;
        private ImageView follow,profileView,report;


        public TextFeed(View itemView) {
            super(itemView);
            userName=(TextView)itemView.findViewById(R.id.user_name);
            userStatus=(TextView)itemView.findViewById(R.id.user_status);
            follow=(ImageView)itemView.findViewById(R.id.follow_btn);
            profileView=(ImageView)itemView.findViewById(R.id.user_image);
            report=(ImageView)itemView.findViewById(R.id.card_option_button);


        }
    }


    /**
     * Holder for the footer row: a progress arc, plus a retry button and an error area that share
     * one click handler.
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
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    // The retry flag is cleared and the footer refreshed before retryPageLoad is
                    // called.
                    showRetry(false, null);
                    retryPageLoad();
                    break;
            }
        }

        void retryPageLoad() {

        }
    }



    /**
     * Turns raw touches on a RecyclerView into ClickListener callbacks for the row under the
     * finger, using a GestureDetector to recognise taps and long presses.
     */
    public static class RecyclerTouchListener  implements RecyclerView.OnItemTouchListener
    {



        private AllUserAdapter.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report true on the
                    // lift that ends a tap, which is what triggers onClick in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // getChildAdapterPosition can return RecyclerView.NO_POSITION for a row
                        // being removed or laid out, and that value is passed on as it is.
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e))
            {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the touch stream, so rows and their buttons still
            // receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Callbacks given the touched row view and its adapter position, which may be
     * RecyclerView.NO_POSITION.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
}
