/*
 * Lets a signed-in user choose one picture and a category, then uploads the picture as a status
 * post. The picture comes from one of three places: a file path in the "quote" extra, the in-app
 * gallery picker (through onActivityResult), or an ACTION_SEND share. Each of these sets imageUri
 * and shows the preview. The category comes back from BottomSheetCat through getCategory. The post
 * button needs both a picture and a category name before it calls addNewPost. addNewPost decodes
 * the picture again, shrinks and encodes it, sends it through postStatus, and on any server reply
 * opens DashBoard and finishes.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import es.dmoral.toasty.Toasty;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.fenvetra.telugustatusdp.Fragments.BottomSheetCat;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.mediapicker.utils.AppUtil;
import com.fenvetra.telugustatusdp.ui.CustomProgressDialog;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.CategoryCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

public class PostImage extends AppCompatActivity implements CategoryCallback {

    Uri videoUri;

    /**
     * Only the share path fills this with a decoded picture, and the close button clears it; the
     * upload reads imageUri instead.
     */
    private Bitmap bitmap;
    /**
     * Set to this activity in onCreate and handed to BottomSheetCat, so the chosen category comes
     * back through getCategory.
     */
    public CategoryCallback callback = null;

    String catimage;
    /**
     * A non-empty value here is what lets the post button upload; the close button resets it to
     * "".
     */
    String catname;
    CustomProgressDialog customDialog;
    DataBaseHelper dataBaseHelper;

    private FirebaseAuth mAuth;
    String s_user_image;
    String s_user_mobile;
    String s_user_name;
    String s_user_status;
    SharedPreferences sp;
    private Toolbar toolbar;
    com.google.firebase.auth.FirebaseUser user;

    /**
     * Delegates to the Retrofit service, so movieService must already have been built in onCreate.
     */
    private retrofit2.Call<ResponseBody> postStatus(int category_id,int status_type,String strPhone,String string) {
        return movieService.postStatus(category_id,status_type,strPhone,string);
    }

    /**
     * When the network check fails, nothing happens here: no dialog is shown, no message appears
     * and no request is sent.
     */
    public void addNewPost(int category_id)
    {
        if (UserStatus.isNetworkConnected(PostImage.this)) {
            customDialog = new CustomProgressDialog(PostImage.this,getResources().getString(R.string.uploading));
            customDialog.show();
            Bitmap originalBitmap = null;
            // The picture is decoded from imageUri at full size, whichever way it arrived, not
            // taken from the bitmap field.
            Uri data = imageUri;
            try
            {
                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                //getStringImage() is a method created below
            } catch (IOException e) {
                Log.e("Error",e.getMessage());    e.printStackTrace();
            }
            // A picture that can't be read is not sent.
            if (originalBitmap == null) {
                customDialog.dismiss();
                Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), 0).show();
                return;
            }
            // The decoded bitmap is resized, compressed and Base64-encoded by getStringImage
            // before it is sent.
            String stringFile = getStringImage(originalBitmap);
            // The Firebase uid is sent as the user key, and postType (2 here) is sent as the
            // status type.
            postStatus(category_id,postType,user.getUid(),stringFile).enqueue(new Callback<ResponseBody>()
                    {
                        // On a network failure the dialog closes and the activity stays open, so
                        // the user can press post again.
                        public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
                        {
                            Toasty.error(getApplicationContext(), getString(R.string.nointernet), 0).show();
                            if (customDialog.isShowing())
                            {
                                customDialog.dismiss();
                            }
                        }

                        // Every HTTP reply lands here, whether it succeeded or not; only the body
                        // text decides what happens next.
                        public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response)
                        {
                            String str;
                            try
                            {
                                // Retrofit gives a null body for unsuccessful replies, and that
                                // case becomes "error", as does a body that cannot be read.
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
                            Intent intent = new Intent(PostImage.this, com.fenvetra.telugustatusdp.DashBoard.class);
                            // Only the exact text "DONE" counts as success; any other body,
                            // including one with trailing whitespace, takes the error branch.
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
                            // Whatever the reply, the activity closes after starting DashBoard
                            // with a "fragment" extra of 4 on success or 1 otherwise.
                            finish();
                        }
            });
        }
    }
    ImageView closeImage;
    Intent intent;
    LinearLayout layout;
    LinearLayout linearLayout;
    ImageView mainImage;
    LinearLayout post_button;
    ImageView profileImage;
    TextView profileTitle;
    FrameLayout imageView;
    /**
     * Used both to start the gallery picker and to recognise its result in onActivityResult.
     */
    int Image_Request_Code=200;

    /**
     * Scales the image to fit inside the maxWidth by maxHeight box while keeping its aspect ratio,
     * and enlarges small images too. For a 1600x900 image and an 800x800 box, ratioBitmap is about
     * 1.78 and ratioMax is 1.0, so the height becomes 800/1.78 = 450 and the result is 800x450. A
     * 900x1600 image instead becomes 450x800.
     */
    private static Bitmap resize(Bitmap image, int maxWidth,int maxHeight) {
        // If either bound is zero or negative, the image is returned unchanged.
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // A box that is wider, relative to its height, than the image means height is the
            // limit, so the width shrinks; otherwise width is the limit.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    ImageView back;
    String filepath = "";
    public int postType = 2;
    RelativeLayout selectCat;
    RelativeLayout selectImage;
    Uri imageUri;

    LinearLayout gifUpload;
    LinearLayout imageUpload;

    MovieServiceOld movieService;

    int cat;
    CardView catview;
    TextView catTextView;
    ImageView catImageView;

    /**
     * Decodes the file at the given path as ARGB_8888. Any exception, such as a missing file, is
     * printed and the method returns null.
     */
    public Bitmap getBitmap(String str) {
        Bitmap bitmap = null;
        try
        {
            File file = new File(str);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Called with the selection made in BottomSheetCat. The three fields are overwritten even when
     * the name is empty, and in that case the card is left as it was and posting stays blocked.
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

    /**
     * Produces the upload payload: the picture is fit into 800x800, compressed to JPEG at quality
     * 70, then Base64-encoded. Base64.DEFAULT inserts line breaks in the output. A 1600x900 photo
     * is sent as 800x450.
     */
    public String getStringImage(Bitmap bmp) {
        int maxWidth = 800;
        int maxHeight = 800;
        bmp = resize(bmp, maxWidth, maxHeight);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * The result code is not checked, so any non-null result for request 200 is treated as a
     * picked file in its "filePath" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data)
    {
        super.onActivityResult(requestCode, resultCode, Data);
        Log.e("RequestCode",requestCode+"");
        if (requestCode == Image_Request_Code && Data != null ) {

            String filePath = Data.getStringExtra("filePath");
            String type = AppUtil.getFileType(filePath);
            Log.e("File Path"," "+filePath);

            // The authority must match the FileProvider declared for the app, and getUriForFile
            // throws IllegalArgumentException for paths outside its configured roots.
            Uri mMediaUri_1 = FileProvider.getUriForFile(this, "com.fenvetra.telugustatusdp", new File(filePath));
            imageUri = mMediaUri_1;

              try {
                  Log.e("Image",type);
                    selectImage.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    mainImage.setImageURI(mMediaUri_1);
                    // Every picture source sets postType back to 2 before posting.
                    postType = 2;
              } catch (Exception err) {
                  Log.e("onActivityResult()", err.toString());
              }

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
        setContentView(R.layout.activity_image_post);

        // The service is built before the sign-in check; addNewPost relies on it through
        // postStatus.
        movieService = new RetrofitManager(this)
                .getRetrofit()
                .create(
                        com.fenvetra.telugustatusdp.api.MovieServiceOld.class
                );

        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();

        // Signed out, the login screen opens in place of this one, and nothing else is started.
        if (user == null) {
            Toasty.warning(getApplicationContext(), getResources().getString(R.string.loginfirst), Toast.LENGTH_SHORT, true).show();
            startActivity(new Intent(this, NewLogin.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            finish();
            return;

        }
        // Stored in a field so the click listener below can pass this activity to BottomSheetCat.
        callback = this;

        intent = getIntent();
         // A non-empty "quote" path is shown right away, a missing one opens the gallery picker,
         // and an empty string does neither, leaving the user to tap selectImage.
         filepath = intent.getStringExtra("quote");

        // User details saved under "newuser" in private mode; each missing key falls back to "".
        sp = getSharedPreferences("newuser", 0);
        s_user_name = sp.getString("name", "");
        s_user_image = sp.getString("photo", "");
        s_user_mobile = sp.getString("mobile", "");
        s_user_status = sp.getString("status", "");

        selectImage = findViewById(R.id.selectImage);

        imageView = (FrameLayout) findViewById(R.id.imageView);
        mainImage = (ImageView) findViewById(R.id.image);
        closeImage = (ImageView) findViewById(R.id.clear);
        catview = (CardView) findViewById(R.id.cat);
        catTextView = (TextView) findViewById(R.id.catname);
        catImageView = (ImageView) findViewById(R.id.catimage);
        selectCat = findViewById(R.id.selectcat);

        back = (ImageView) findViewById(R.id.backView);
        layout = (LinearLayout) findViewById(R.id.up);
        linearLayout = (LinearLayout) findViewById(R.id.in);
        profileTitle = (TextView) findViewById(R.id.profile_title);
        post_button = (LinearLayout) findViewById(R.id.post_button);
        final Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        // The two listeners start each other's animation when one ends, so the post button keeps
        // pulsing in and out for as long as the screen is open.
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

        profileImage = (ImageView) findViewById(R.id.profile_image);



        String type = "";
        String action = intent.getAction();
        type = intent.getType();
        dataBaseHelper = new DataBaseHelper(this);


        if(filepath!=null) {
            if(!filepath.equals("")) {
                // The same FileProvider conversion as in onActivityResult, applied to the path
                // from the "quote" extra.
                Uri mMediaUri_1 = FileProvider.getUriForFile(this, "com.fenvetra.telugustatusdp", new File(filepath));
                imageUri = mMediaUri_1;
                try {
                    selectImage.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    mainImage.setImageURI(mMediaUri_1);
                    postType = 2;
                } catch (Exception e) {
                    Log.e("onActivityResult()", e.toString());
                }
            }
        }
        else
        {
            // Opens the picker at once; its answer arrives in onActivityResult under
            // Image_Request_Code.
            Intent intent = new Intent(this, com.fenvetra.telugustatusdp.mediapicker.Gallery.class);
            // Set the title
            intent.putExtra("title", "Select media");
            intent.putExtra("mode", 0);
            intent.putExtra("maxSelection", 0);
            startActivityForResult(intent, Image_Request_Code);  // your request code
        }

        selectImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PostImage.this, com.fenvetra.telugustatusdp.mediapicker.Gallery.class);
                // Set the title
                intent.putExtra("title", "Select media");
                intent.putExtra("mode", 0);
                intent.putExtra("maxSelection", 0);
                startActivityForResult(intent, Image_Request_Code);  // your request code
            }
        });

        // Returns the screen to the empty state: it hides the preview and category card and clears
        // the picture and category name. The user must pick both again, and until then the post
        // button does nothing.
        closeImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(imageView.getVisibility()==View.VISIBLE) {
                    mainImage.setImageResource(0);
                    imageView.setVisibility(View.GONE);
                    catview.setVisibility(View.GONE);

                    selectImage.setVisibility(View.VISIBLE);
                    imageUri = null;
                    bitmap = null;
                    catname = "";
                }
            }
        });

        selectCat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The sheet reports its choice back through callback, which ends in getCategory.
                BottomSheetCat bottomSheetFragment = new BottomSheetCat(callback);
                bottomSheetFragment.show(getSupportFragmentManager(), "BottomSheet Fragment");



            }
        });


        // Handles an image shared from another app. Only ACTION_SEND with a known MIME type is
        // read, and the picture comes from EXTRA_STREAM.
        if (Intent.ACTION_SEND.equals(action) && type != null)
        {
            if (type.startsWith("image/"))
            {
                imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null)
                {
                    try
                    {
                        // On a fresh activity the field is still null here, so the shared picture
                        // is decoded for the preview.
                        if (bitmap == null)
                        {
                            // An unreadable Uri throws an IOException, which is caught below. If
                            // decoding returns null, the preview stays blank but imageUri is still
                            // set.
                            ParcelFileDescriptor shared = getContentResolver().openFileDescriptor(imageUri, "r");
                            bitmap = BitmapFactory.decodeFileDescriptor(shared.getFileDescriptor());
                            shared.close();
                        }
                        new BitmapDrawable(getResources(), bitmap);
                        selectImage.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        mainImage.setImageBitmap(bitmap);
                        postType = 2;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if (type.startsWith("image/*"))
            {
                imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null)
                {
                    try
                    {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        new BitmapDrawable(getResources(), bitmap);
                        selectImage.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        mainImage.setImageBitmap(bitmap);
                        postType = 2;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        RequestOptions options = new RequestOptions()
        .placeholder(R.drawable.placeholder)
        .error(R.drawable.placeholder)
        .priority(Priority.HIGH);
        // Shows the saved profile photo; the placeholder covers an empty or failing address.
        GlideImageLoader imageloader = new GlideImageLoader(profileImage);
        imageloader.loadSimple(s_user_image, options);

        post_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With no picture chosen, a tap does nothing and shows no message.
                if(imageUri!=null)
                {
                 if(catname!=null&&!catname.isEmpty())
                        {
                            addNewPost(cat);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.messagecat),Toast.LENGTH_LONG).show();

                        }


                }

            }
        });



        // Closes the screen without saving anything or asking first.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        profileTitle.setText(s_user_name);
    }
}
