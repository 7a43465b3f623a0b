/*
 * Lets a signed-in user write text, choose a category and upload the text as a status post. A
 * share of type "text/plain" can fill the editor at start. The category arrives from
 * BottomSheetCat through getCategory and is kept in cat and catname. The post button checks the
 * category first, then the text length, before it calls addNewPost. addNewPost sends the raw text
 * through postStatus and, on any server reply, opens DashBoard and finishes.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import es.dmoral.toasty.Toasty;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.fenvetra.telugustatusdp.Fragments.BottomSheetCat;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.ui.AutoFitEditText;
import com.fenvetra.telugustatusdp.ui.CustomProgressDialog;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.CategoryCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

public class PostText extends AppCompatActivity implements CategoryCallback {

    /**
     * Set to this activity in onCreate and passed to BottomSheetCat so the selection returns
     * through getCategory.
     */
    public CategoryCallback callback = null;
    AutoFitEditText postText;
    /**
     * Nothing in this class changes it, so the post button's postType check always passes; it is
     * sent as the status type.
     */
    public int postType = 1;
    CustomProgressDialog customDialog;
    LinearLayout gifUpload;
    LinearLayout imageUpload;

    TextView catTextView;
    CardView catview;
    ImageView catImageView;
    RelativeLayout selectCat;

    ImageView back;

    TextView profileTitle;

    DataBaseHelper dataBaseHelper;


    String s_user_image;
    String s_user_mobile;
    String s_user_name;
    String s_user_status;

    SharedPreferences sp;

    private FirebaseAuth mAuth;
    com.google.firebase.auth.FirebaseUser user;
    MovieServiceOld movieService;

    LinearLayout linearLayout;

    LinearLayout layout;

    ImageView profileImage;

    Intent intent;

    private Toolbar toolbar;

    LinearLayout post_button;

    int cat;
    /**
     * Must be non-empty before the post button uploads anything.
     */
    String catname;
    String catimage;

    /**
     * Uses movieService, which onCreate creates before any click can reach here.
     */
    private retrofit2.Call<ResponseBody> postStatus(int category_id,int status_type,String strPhone,String string) {
        return movieService.postStatus(category_id,status_type,strPhone,string);
    }

    /**
     * Sends the editor's text exactly as typed, with no trimming, along with the chosen category
     * and the Firebase uid.
     */
    public void addNewPost(int category_id) {
       // When offline, the tap is silently ignored: no dialog and no request.
       if(UserStatus.isNetworkConnected(PostText.this)) {
            customDialog = new CustomProgressDialog(this,getResources().getString(R.string.uploading));
            customDialog.show();

            postStatus(category_id,postType,user.getUid(),postText.getText().toString()).enqueue(new Callback<ResponseBody>()
            {
                // After a network failure the dialog closes and the typed text stays in place for
                // another try.
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
                {
                    Toasty.error(getApplicationContext(), getString(R.string.nointernet), 0).show();
                    if (customDialog.isShowing())
                    {
                        customDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    String str;
                    try
                    {
                        // A null body, which Retrofit gives for unsuccessful replies, or an
                        // unreadable one becomes "error".
                        str = response.body() != null ? response.body().string() : "error";
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        str = "error";
                    }
                    Log.e("Bingo..", "response :" + str);
                    if (customDialog.isShowing())
                    {
                        customDialog.dismiss();
                    }
                    Intent intent = new Intent(PostText.this, com.fenvetra.telugustatusdp.DashBoard.class);
                    // Only the exact body "DONE" is a success; the "fragment" extra then becomes
                    // 4, and otherwise 1.
                    if (str.equals("DONE"))
                    {
                        Toasty.success(getApplicationContext(), getString(R.string.uploaddone), 0).show();
                        intent.putExtra("fragment", 4);
                    }
                    else
                    {
                        Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), 0).show();
                        intent.putExtra("fragment", 1);
                    }
                    intent.setFlags(268468224);
                    startActivity(intent);
                    // The activity finishes after any server reply, so on an error the typed text
                    // is lost.
                    finish();
                }
            });
        }
    }

    /**
     * Stores the id, name and photo even when the name is empty; only a non-empty name shows the
     * card and unlocks posting.
     */
    @Override
    public void getCategory(int category, String categoryname, String photo) {
        Log.e("Category",category+categoryname+photo);
        cat=category;
        catname=categoryname;
        catimage=photo;
        if(categoryname!=null&&!categoryname.isEmpty())
        {
            catview.setVisibility(View.VISIBLE);
            catTextView.setText(categoryname);
            RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .priority(Priority.HIGH);
            GlideImageLoader imageloader = new GlideImageLoader(catImageView);
            imageloader.loadSimple(photo, options);
        }
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_post);
        movieService = new RetrofitManager(this)
                .getRetrofit()
                .create(
                        com.fenvetra.telugustatusdp.api.MovieServiceOld.class
                );

        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        // A signed-out user is sent to the login screen and this activity is finished.
        if (user == null) {
            Toasty.warning(getApplicationContext(), getResources().getString(R.string.loginfirst), Toast.LENGTH_SHORT, true).show();
            startActivity(new Intent(this, NewLogin.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            finish();
        }
        callback = this;
        intent = getIntent();

        sp = getSharedPreferences("newuser", 0);
        s_user_name = sp.getString("name", "");
        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");

        catview = (CardView) findViewById(R.id.cat);
        catTextView = (TextView) findViewById(R.id.catname);
        catImageView = (ImageView) findViewById(R.id.catimage);
        selectCat = findViewById(R.id.selectcat);

        back = (ImageView) findViewById(R.id.backView);
        layout = (LinearLayout) findViewById(R.id.up);
        linearLayout = (LinearLayout) findViewById(R.id.in);
        profileTitle = (TextView) findViewById(R.id.profile_title);
        post_button = (LinearLayout) findViewById(R.id.post_button);
        profileImage = (ImageView) findViewById(R.id.profile_image);
        postText = (AutoFitEditText) findViewById(R.id.posttext);
        // Sets the floor for the editor's automatic text sizing.
        postText.setMinTextSize(50f);
        // The hint text comes from the app configuration held by UserStatus.
        postText.setHint(UserStatus.getConfig(PostText.this).getPoststring());




        String type = "";
        String action = intent.getAction();
        type = intent.getType();
        dataBaseHelper = new DataBaseHelper(this);

        final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        // The two listeners restart each other's animation, which makes the post button pulse
        // continuously.
        post_button.startAnimation(zoomout);
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                post_button.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                post_button.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });



        selectCat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BottomSheetCat bottomSheetFragment = new BottomSheetCat(callback);
                bottomSheetFragment.show(getSupportFragmentManager(), "BottomSheet Fragment");

            }
        });
        if (Intent.ACTION_SEND.equals(action) && type != null)
        {
            // Only the exact type "text/plain" fills the editor; other text types and a missing
            // EXTRA_TEXT leave it empty.
            if ("text/plain".equals(type))
            {
                String sharedtext = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedtext != null)
                {
                    postText.setText(sharedtext);
                }
            }
        }
        RequestOptions options = new RequestOptions()
         .placeholder(R.drawable.placeholder)
         .error(R.drawable.placeholder)
         .priority(Priority.HIGH);

        GlideImageLoader imageloader = new GlideImageLoader(profileImage);
        imageloader.loadSimple(s_user_image, options);

        // Checks run in order: category, then post type, then text. Empty text puts an error on
        // the field, 1 to 30 characters shows the length message, and 31 or more uploads.
        post_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(catname!=null&&!catname.isEmpty())
                {
                    if(postType==1)
                    {
                        if (postText.getText().length() > 0)
                        {
                            // length() counts UTF-16 units, so Telugu vowel signs and other
                            // combining marks each count toward the 30.
                            if (postText.getText().length() > 30)
                            {
                                addNewPost(cat);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.messagelimit),Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            postText.setError("Enter Some Text");
                        }
                    }
                   }
                else
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.messagecat),Toast.LENGTH_LONG).show();

                        }

            }
        });


        // Leaves without posting and without keeping the draft.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        profileTitle.setText(s_user_name);
    }
}
