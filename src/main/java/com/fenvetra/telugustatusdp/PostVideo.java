/*
 * Lets a signed-in user pick a video from the app's gallery screen, tag it with a category and
 * post it. onCreate checks sign-in and opens Gallery at once; onActivityResult stores the picked
 * path and shows a thumbnail, and BottomSheetCat hands the category back through getCategory. The
 * post button calls uploadVideo, which shows mProgressDialog and gives the file to NetworkCallNew.
 * The server's reply comes back as an EventModel on EventBus, and only between onStart and onStop
 * is this activity registered to get it. onEvent passes a successful reply to addNewPost, which
 * records the post through Retrofit, closes the shared progress dialog and restarts DashBoard.
 */
package com.fenvetra.telugustatusdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import es.dmoral.toasty.Toasty;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenvetra.telugustatusdp.Fragments.BottomSheetCat;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.mediapicker.Gallery;
import com.fenvetra.telugustatusdp.mediapicker.utils.AppUtil;
import com.fenvetra.telugustatusdp.ui.CustomProgressDialog;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.CategoryCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.fenvetra.telugustatusdp.vidup.EventModel;
import com.fenvetra.telugustatusdp.vidup.NetworkCallNew;
import com.fenvetra.telugustatusdp.vidup.PostDataVideoNew;
import com.fenvetra.telugustatusdp.vidup.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own CategoryCallback for the category sheet and as the UploadCallbacks receiver,
 * so progress lands in onProgressUpdate.
 */
public class PostVideo extends AppCompatActivity implements  CategoryCallback, ProgressRequestBody.UploadCallbacks {
    private Toolbar toolbar;
    FirebaseUser user;
    private FirebaseAuth mAuth;
    public CategoryCallback callback;
    ImageView back;
    MovieServiceOld movieService;

    DataBaseHelper dataBaseHelper;

    FrameLayout imageView;

    LinearLayout linearLayout;

    ImageView closeImage;
    LinearLayout layout;


    ImageView catImageView;
    int cat;
    String catname,catimage;
    TextView catTextView;
    CustomProgressDialog customDialog;

    RelativeLayout selectImage, selectCat;
    LinearLayout imageUpload, gifUpload;
    SharedPreferences sp;

    LinearLayout post_button;
    TextView profileTitle;
    ImageView profileImage, mainImage;

    /**
     * Post kind sent with the upload: 2 is set for an image shared from another app, and 3 is set
     * once a video file is picked.
     */
    public int postType = 2;
    /**
     * Path returned by Gallery; stays empty until a pick, and uploadVideo uploads whatever file it
     * names.
     */
    String picturePath = "";
    /**
     * Request code that matches both Gallery launches to the video branch of onActivityResult.
     */
    private int PICK_VIDEO = 1002;
    CardView catview;
    String s_user_name, s_user_image, s_user_mobile, s_user_status;
    Intent intent;
    //Image Upload //from Share Intent
    Uri imageUri;
    private Bitmap bitmap;
    Uri videoUri;
    /**
     * Created anew by each uploadVideo call; onEvent ignores replies unless it is showing, and
     * onEvent or addNewPost's callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;



    /**
     * Builds the Retrofit call without running it; addNewPost enqueues it so the request runs off
     * the main thread.
     */
    private Call<ResponseBody> postVideo(int cat, int postType, String postcaption, String catimage_path, String videopath, String edittime) {
        return movieService.postVideo(cat, postType, postcaption, catimage_path, videopath, edittime);
    }

    /**
     * Add a new post after the upload finished
     *
     * @param cat
     * @param postimage
     * @param videoPath
     */
    public void addNewPost(final int cat, final String postimage, final String videoPath) {
        // With no network, no request is made and the screen stays as it is.
        if (UserStatus.isNetworkConnected(this)) {
            // The caption argument carries the signed-in user's uid, and the edit time is the
            // current time in milliseconds as decimal text.
            postVideo(cat, postType, user.getUid(), postimage, videoPath, new Date().getTime() + "").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String res = "error";
                    try {
                        // A missing body and a failed read both leave res as "error", so both take
                        // the error branch below.
                        res = response.body() != null ? response.body().string() : "error";
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("Bingo..", "response :" + res);
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Only a body of exactly "DONE" opens DashBoard on fragment 4; any other text
                    // opens fragment 1. The clear-task flags drop this screen from the back stack
                    // either way.
                    Intent i = new Intent(PostVideo.this, DashBoard.class);
                    if (res.equals("DONE")) {
                        Toasty.success(getApplicationContext(), PostVideo.this.getString(R.string.uploaddone), Toast.LENGTH_SHORT).show();
                        i.putExtra("fragment", 4);
                    } else {
                        Toasty.error(getApplicationContext(), PostVideo.this.getString(R.string.error_msg_unknown), Toast.LENGTH_SHORT).show();
                        i.putExtra("fragment", 1);
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure the user stays here with the video and category still
                    // selected, so Post can be tapped again.
                    Toasty.error(PostVideo.this.getApplicationContext(), PostVideo.this.getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                }
            });
        }

    }

    /**
     * Create a thumbnail for the selected video
     *
     * @param path
     */
    public void createVideoThumbNail(String path) {
        Log.e("Path", path);
        // Takes the full-screen kind of frame from the file on disk and puts it in the preview in
        // place of any earlier image.
        mainImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
    }

    /**
     * Get the selected category
     *
     * @param categoryId
     * @param categoryName
     */
    @Override
    public void getCategory(int categoryId, String categoryName, String updateImage) {
        Log.e("Category", categoryId + categoryName + updateImage);
        // All three values are stored before the name check, so an empty name still replaces the
        // stored id and image.
        this.cat=categoryId;
        this.catname=categoryName;
        this.catimage=updateImage;
        // An empty name leaves the category card as it was; the post button then refuses to upload
        // because catname is empty.
        if (catname == null || catname.isEmpty()) {
            return;
        } else {
            catview.setVisibility(View.VISIBLE);
            catTextView.setText(catname);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);

            //Load Thumbnail Image
            GlideImageLoader imageLoader = new GlideImageLoader(catImageView);
            // Shows the category's image in the card, with the placeholder while it loads or if it
            // fails.
            imageLoader.loadSimple(updateImage, requestOptions);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        Log.e("RequestCode", "" + resultCode);
        Log.e("RequestCode", "" + requestCode);
            // Handles only Gallery results that carry data; resultCode is only logged in the else
            // branch, and a cancel with no data ends up there.
            if ((requestCode == PICK_VIDEO) && resultData != null) { //Video
                // Gallery returns the chosen file's path in the "filePath" extra.
                picturePath = resultData.getStringExtra("filePath");
                String type = AppUtil.getFileType(picturePath);
                Log.e("File Path", " " +picturePath);
                // Only a file of type "Video" can be posted: it sets the video URI, switches the
                // preview and sets postType to 3.
            try {
                Log.e("Video", type);
                    if (type.equals("Video")) {
                        videoUri = Uri.fromFile(new File(picturePath));
                        selectImage.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        createVideoThumbNail(picturePath);
                        Log.e("Picture Actual Path", picturePath);
                        postType = 3;
                    }

            } catch (Exception e) {
                // A failure while checking the type or making the thumbnail is logged, and the
                // preview and postType stay as they were.
                Log.e("onActivityResult()", e.toString());
            }
        } else {
            Log.i("SonaSys", "resultCode: " + resultCode);
            if (resultCode == RESULT_CANCELED) {
                Log.i("SonaSys", "User cancelled");
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_post);
        // The service is built before the sign-in check because addNewPost needs it later to
        // record the post.
        movieService = new RetrofitManager(this).getRetrofit().create(MovieServiceOld.class);

        mAuth = FirebaseAuth.getInstance();
        // With no signed-in user, addNewPost could not read a uid, so the check below comes before
        // any view setup.
        user = mAuth.getCurrentUser();
        // When no user is signed in, the login screen is opened and this activity finishes, and
        // nothing else is started.
        if (this.user == null) {
            Toasty.warning(getApplicationContext(), "" + getResources().getString(R.string.loginfirst), Toast.LENGTH_SHORT, true).show();
            startActivity(new Intent(this, NewLogin.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            finish();
            return;

        }
        // Stored so the click listener below can hand this activity to the bottom sheet as the
        // category receiver.
        callback=this;
        this.intent = getIntent();
        // Profile name and photo come from the "newuser" preferences, and each key falls back to
        // an empty string.
        sp = getSharedPreferences("newuser", 0);
        s_user_name = sp.getString("name", "");
        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");
        selectImage = findViewById(R.id.selectImage);
        imageView = findViewById(R.id.imageView);
        mainImage = findViewById(R.id.image);
        closeImage = findViewById(R.id.clear);
        catview = findViewById(R.id.cat);
        catTextView = findViewById(R.id.catname);
        catImageView = findViewById(R.id.catimage);
        selectCat = findViewById(R.id.selectcat);
        back = findViewById(R.id.backView);
        layout = findViewById(R.id.up);
        linearLayout = findViewById(R.id.in);

        profileTitle = findViewById(R.id.profile_title);
        post_button = findViewById(R.id.post_button);
        final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        // zoomout and zoomin start each other when they end, so the post button pulses for as long
        // as the screen is shown.
        post_button.startAnimation(zoomout);
        // set animation listener
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                post_button.startAnimation(zoomout);
            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                post_button.startAnimation(zoomin);
            }
        });
        selectCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet calls getCategory on this activity when the user picks a category.
                BottomSheetCat dialog = new BottomSheetCat(PostVideo.this.callback);
                dialog.show(PostVideo.this.getSupportFragmentManager(), "BottomSheet Fragment");
            }
        });

        profileImage = findViewById(R.id.profile_image);
        String action = intent.getAction();
        String type = intent.getType();


        dataBaseHelper = new DataBaseHelper(this);

        Intent if_new = new Intent(this, Gallery.class);
        // Set the title
        if_new.putExtra("title", "Select media");
        if_new.putExtra("mode", 1);
        if_new.putExtra("maxSelection", 0);

        // The picker opens as soon as the screen is created, so the user chooses a video first;
        // selectImage reopens it after a clear.
        startActivityForResult(if_new, PICK_VIDEO);

        selectImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent if_new = new Intent(PostVideo.this, Gallery.class);
                // Set the title
                if_new.putExtra("title", "Select media");
                if_new.putExtra("mode", 1);
                if_new.putExtra("maxSelection", 0);

                startActivityForResult(if_new, PICK_VIDEO);
            }
        });

        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview plays videoUri in a dialog with no title, and the OK button
                // closes it.
                final Dialog dialog = new Dialog(PostVideo.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.introvid);
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.copyFrom(dialog.getWindow().getAttributes());
                dialog.getWindow().setAttributes(lp);
                VideoView videoView = dialog.findViewById(R.id.videoView);
                Button btn = dialog.findViewById(R.id.ok);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                videoView.setVideoURI(videoUri);
                videoView.start();
            }
        });


        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing works only while a preview is showing. It resets the picked video, the
                // shared image and the category name, so a category has to be chosen again before
                // posting.
                if (imageView.getVisibility() == View.VISIBLE) {


                    // Resource 0 removes the thumbnail drawable from the preview.
                    mainImage.setImageResource(0);
                    imageView.setVisibility(View.GONE);
                    catview.setVisibility(View.GONE);
                  selectImage.setVisibility(View.VISIBLE);


                       imageUri=null;
                        bitmap=null;
                        videoUri = null;
                    catname = "";

                }

            }
        });


        //Handle from Share Intent for Image from other apps
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Only image shares from other apps are shown, as postType 2. Post reacts only when
            // videoUri is set, so a shared image alone does not start an upload.
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    try {
                        // The shared image is decoded only when no bitmap is held yet, and the
                        // file descriptor is closed once decoding is done.
                        if (bitmap == null) {
                            ParcelFileDescriptor shared = getContentResolver().openFileDescriptor(imageUri, "r");
                            bitmap = BitmapFactory.decodeFileDescriptor(shared.getFileDescriptor());
                            shared.close();
                        }
                        new BitmapDrawable(getResources(), bitmap);
                        selectImage.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        mainImage.setImageBitmap(bitmap);
                        postType  = 2;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //Load User Details
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);


        //Load User Profile
        GlideImageLoader imageLoader = new GlideImageLoader(profileImage);
        // Loads the stored profile photo; an empty value shows the error placeholder.
        imageLoader.loadSimple(s_user_image, requestOptions);

        //Post a new Status
        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Post needs a video and a non-empty category; with no video the tap does nothing
                // and no message is shown.
                if (videoUri != null) {
                    if(catname!=null&&!catname.isEmpty()){
                        uploadVideo(postType);

                    }else{
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.messagecat),Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        //go back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        profileTitle.setText(s_user_name);

    }



    // Receives the upload server response posted to the event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventModel event) {
        // Events with any tag other than "response" are ignored.
        if (event.isTagMatchWith("response")) {
            JSONObject object;
            Log.e("This is Response", "Response from Server:" + '\n'
                    + event.getMessage());
            // A reply is handled only while the upload dialog is showing, so a reply that arrives
            // after it has been dismissed has no effect.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                try {
                    object = new JSONObject(event.getMessage());
                    // The server sends status as a string, so it is read as text and then parsed
                    // to an int.
                    int status = Integer.parseInt(object.getString("status"));
                    // For example {"status":"0","msg":"..."} closes the dialog and shows the
                    // server's msg as a toast.
                    if (status == 0) {
                        mProgressDialog.dismiss();
                        String msg = object.getString("msg");
                        Toast.makeText(PostVideo.this,
                                msg,
                                Toast.LENGTH_LONG).show();
                    } else if (status == 1) {
                        // On status 1 the dialog stays open; addNewPost's callbacks dismiss it
                        // after the post is recorded.
                        String msg = object.getString("image");
                        String videopath = object.getString("video");
                        Log.e("Data", "Image:" + msg + '\n' + "Video:" + videopath);
                            // The post is recorded only when both returned paths contain the
                            // expected media prefix; otherwise nothing more happens and the dialog
                            // stays up.
                            if (msg.contains("http://media.example/telugu/videos/") && videopath.contains("http://media.example/telugu/videos/")) {
                                Log.e("Inside", "Image:");
                                addNewPost(cat, videopath, msg);
                            }
                    }


                } catch (JSONException e) {
                    // A reply that is not the upload's JSON (a failure's message) ends the upload.
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onProgressUpdate(int percentage) {
        // Fed by the upload's progress body; the dialog has its default maximum of 100, so the
        // value is used as a percentage.
        mProgressDialog.setProgress(percentage);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void uploadStart() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this activity for onEvent each time it becomes visible; onStop undoes it, so
        // the two calls stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop keeps EventBus from holding a reference to this
        // activity while it is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void uploadVideo(int postType) {
        // Each upload gets a new horizontal dialog, shown before the network call starts so that
        // progress and reply handlers find it showing.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("Video Upload");
        mProgressDialog.setMessage("Uploading Video");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Uploads the file at picturePath with the current postType; this activity is passed for
        // both trailing arguments.
        NetworkCallNew.VideoUploadNew(picturePath,new PostDataVideoNew(1,postType,1,"sss"), this,this);


    }
}
