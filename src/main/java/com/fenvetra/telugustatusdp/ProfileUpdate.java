/*
 * Lets the signed-in user edit the profile name, status, mobile number and picture, and sends the
 * result to the server. The form opens with values stored in the "newuser" SharedPreferences. A
 * new picture goes from the system chooser through onActivityResult into a square uCrop session;
 * handleCropResult then sets selectedImage and imageChange. Saving checks that no field is empty,
 * commits the text fields to preferences, and has uploadProfile pick either the image or the plain
 * Retrofit call. On a success reply to an image upload, the reply text is stored as the new photo
 * before returning to DashBoard. The change flags and the two progress dialogs are shared by these
 * steps across the asynchronous callbacks.
 */
package com.fenvetra.telugustatusdp;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.ui.CustomProgressDialog;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import es.dmoral.toasty.Toasty;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUpdate extends AppCompatActivity {
    private ImageView imageView;
    LinearLayout signUpButton;
    RelativeLayout photoButton;
    /**
     * dialog is the "Loading" dialog opened by the save button; customDialog is made fresh for
     * each upload and shown over it; both callbacks close both.
     */
    CustomProgressDialog dialog,customDialog;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    /**
     * The s_ values are loaded from preferences in onCreate and act as the saved baseline; the
     * others are read from the edit fields on each save press.
     */
    String s_user_name,user_name,s_user_status,user_status,s_user_image,user_image,user_mobile,s_user_mobile,s_user_uid;
    EditText name,status,mobile;
    Uri selectedImage;
    /**
     * imageChange is set only by a successful crop and picks the upload path; datachange, once
     * true, is never reset while the activity lives.
     */
    boolean imageChange=false,datachange=false,statusChange=false,phoneChange=false;
    /**
     * Comes from the "finish" extra, default true; when true, leaving through back opens
     * DashBoard.
     */
    boolean finishOnBack=true;
    SharedPreferences sp;
    ImageView back;
    int first;
    Intent intent;
    //Handles Image Upload
    MovieServiceOld movieService;
    Uri mCropImageUri;

    /**
     * Request code for the image chooser; crop results come back under UCrop.REQUEST_CROP instead.
     */
    int Image_Request_Code = 200;
    private static final int PERMISSION_REQUEST_CODE = 1;

    String wantPermission = Manifest.permission.READ_PHONE_STATE;



    //Encodes the image as a Base64 JPEG string
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 trades detail for a smaller upload body; the bitmap itself is left as it is.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks, so the server gets a multi-line
        // string.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    public void imageButtonClick() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen content Uri returns through onActivityResult, which passes it on to
        // startCrop.
        startActivityForResult(Intent.createChooser(intent, "Please Select Image"), Image_Request_Code);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A crop that failed or was cancelled brings no picture.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (intent != null && resultCode == RESULT_OK) {
                handleCropResult(intent);
            }
        } else if (resultCode == RESULT_OK) {
            if (intent != null) {
                if (intent.getData() != null) {
                    selectedImage = intent.getData();
                    if (selectedImage != null) {
                        startCrop(selectedImage);
                    }
                    else
                    {
                        Toast.makeText(this,"So",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; DashBoard is then opened on top when finishOnBack is
        // set.
        super.onBackPressed();
        if(finishOnBack)
        {
            startActivity(new Intent(ProfileUpdate.this,DashBoard.class));
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        // Forces the window to fill the screen whatever size the layout or theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        movieService = new RetrofitManager(this).getRetrofit().create(MovieServiceOld.class);
        firebaseAuth=FirebaseAuth.getInstance();
        firebaseUser=firebaseAuth.getCurrentUser();
         intent=getIntent();
        // Callers can pass "finish" as false so that leaving returns to whatever was below,
        // without opening DashBoard.
        finishOnBack=intent.getBooleanExtra("finish",true);

        first=intent.getIntExtra("first",0);

        dialog = new CustomProgressDialog(this,"Loading");

        name= (EditText)findViewById(R.id.username_edittext);
        status= (EditText)findViewById(R.id.status_edittext);
        mobile= (EditText)findViewById(R.id.phone_edittext);
        signUpButton=(LinearLayout)findViewById( R.id.signup_button );
        photoButton= (RelativeLayout) findViewById( R.id.image_view_edit_activity_name_edit_photo );



        imageView= (ImageView)findViewById( R.id.profile_picture );

        // Mode 0 is MODE_PRIVATE; these keys are shared with the code that signs the user in and
        // with the upload callbacks.
        sp=getSharedPreferences("newuser",0);
        s_user_name=sp.getString("name","");
        s_user_image=sp.getString("photo","");
        s_user_mobile=sp.getString("mobile","");
        s_user_status=sp.getString("status","");
        s_user_uid=sp.getString("uid","");
        back= (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finishOnBack)
                {
                    startActivity(new Intent(ProfileUpdate.this,DashBoard.class));
                }
                // The activity closes on either path; only the extra DashBoard launch depends on
                // the flag.
                finish();
            }
        });

        RequestOptions requestOptions = new RequestOptions();
        // Shows the stored photo as a circle, with the placeholder drawn if loading fails.
        requestOptions=RequestOptions.circleCropTransform().error( R.drawable.placeholder).priority(Priority.HIGH);

        GlideImageLoader imageLoader=new GlideImageLoader(imageView);
        imageLoader.loadSimple(s_user_image,requestOptions);

        name.setText(s_user_name);
        status.setText(s_user_status);
        mobile.setText(s_user_mobile);

        photoButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButtonClick();// From here we go on crop activity

            }
        } );
        signUpButton.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                user_name=name.getText().toString();
                user_status=status.getText().toString();
                user_mobile=mobile.getText().toString();
                // Compares each field with the stored value; editing a field and then typing it
                // back still leaves datachange true.
                if(!s_user_name.equals(user_name)||!s_user_mobile.equals(user_mobile)||!s_user_status.equals(user_status))
                    datachange=true;

                    // Fields are checked in the order name, status, mobile, and only the first
                    // empty one gets an error, so the user fixes them one at a time.
                    if(user_name.length()==0)
                {

                    name.setError(getString(R.string.empty));
                }
                else if(user_status.length()==0)
                {
                    status.setError(getString(R.string.empty));
                }
                else if(user_mobile.length()==0)
                {
                    mobile.setError(getString(R.string.empty));
                }
                else

                {
                    if (!s_user_name.equals( user_name )||!s_user_mobile.equals(user_mobile)|| !s_user_status.equals(user_status)) {
                       datachange=true;
                    }
                        // With no text change and no new picture there is nothing to send, so it
                        // goes straight back to DashBoard.
                        if (imageChange == true || datachange == true) {
                            dialog.show();
                            // The text fields are committed before the upload starts, so they stay
                            // saved locally even if the network call fails or is skipped.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("name",user_name);
                            editor.putString("mobile",user_mobile);
                            editor.putString("status",user_status);
                            editor.commit();
                            uploadProfile();
                        }
                        else
                        {
                            startActivity(new Intent(ProfileUpdate.this,DashBoard.class));
                            finish();
                        }




                }


            }
        } );


    }



    /**
     * Sets compression and crop UI options via the {@link com.yalantis.ucrop.UCrop.Options} class.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // JPEG at 50 matches the quality getStringImage uses later when re-encoding for upload.
        UCrop.Options options = new UCrop.Options();

            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        options.setCompressionQuality(50);

        // Freestyle off keeps the crop box fixed to the 1:1 ratio set in startCrop.
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);

        return uCrop;
    }
    /**
     * Sets the maximum size of the resulting image.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        try {
            // uCrop scales the crop result down so that neither side is above 800 pixels.
            int maxWidth =  Integer.valueOf(800);
            int maxHeight = Integer.valueOf(800);
            if (maxWidth > 10 && maxHeight > 10) {
                uCrop.withMaxResultSize(maxWidth, maxHeight);
            }
        } catch (NumberFormatException e) {
            Log.e("SS", "Number please", e);
        }

        return uCrop;
    }

    /**
     * Fits the longer side to maxSize and keeps the ratio, for example 1600x900 with maxSize 500
     * gives ratio 1.78, width 500, height (int)(500/1.78) = 281. A portrait 900x1600 gives height
     * 500, width 281, and a square goes through the else branch to 500x500. Smaller images are
     * scaled up the same way.
     */
    public static Bitmap getResizedBitmapLessThan500KB(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private void handleCropResult(@NonNull Intent result) {
        try {
            // The output Uri points at the cache file named in startCrop; it becomes the source
            // that uploadProfile reads.
            final Uri resultUri = UCrop.getOutput(result);
            selectedImage=resultUri;
            // Set only after getOutput succeeds; if it throws, the old picture and flag stay as
            // they were.
            imageChange=true;

            // Shows the cropped file as an immediate preview; nothing is uploaded until the save
            // button is pressed.
            imageView.setImageURI(resultUri);
        } catch (Exception e) {
            Log.e("onActivityResult()", e.toString());
        }
    }

    private void startCrop(@NonNull Uri uri) {

        // A fixed name means each crop overwrites the last one's file in the cache directory.
        String destinationFileName = "woi";
        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop.withAspectRatio(1,1);

            // basisConfig and advancedConfig both add settings to the same builder, so the size
            // cap and the options apply together.
            uCrop = basisConfig(uCrop);
            uCrop = advancedConfig(uCrop);


        // The cropper's result comes back to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(ProfileUpdate.this);
    }
    //Uploading all the profile



    private void uploadProfile(){
        if(imageChange)
        {
            Bitmap bm=null;
            try {
                // Decodes the whole cropped cache file; with the 800-pixel cap from basisConfig
                // this stays a bounded size.
                bm = MediaStore.Images.Media.getBitmap( getContentResolver(), selectedImage );
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A picture that can't be read is not sent.
            if (bm == null) {
                if(dialog.isShowing()) dialog.dismiss();
                Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), Toast.LENGTH_SHORT).show();
                return;
            }
            //Now we need to upload it on the server



            String image = getStringImage(bm);

            // Removes the characters - + . ^ : , ' and double quote, so "Ravi's D.P" is sent as
            // "Ravis DP"; status is filtered the same way, but mobile is sent as typed.
            String name=user_name.replaceAll( "[-+.^:,'\"]", "" );
            String uid=s_user_uid;
            String mobile=user_mobile;
            String status=user_status.replaceAll( "[-+.^:,'\"]", "" );
            // "1" tells the server a new image comes with this request; the plain path sends "0".
            String image_change="1";
           String fcmid= UserStatus.getFCMID(ProfileUpdate.this);
            Log.e("Name",name);
            Log.e("uid",uid);
            Log.e("mobile",mobile);
            Log.e("status",status);
            Log.e("imgchange",image_change);
            Log.e("fcmid",fcmid);

            // The "Loading" dialog stays open; adduserImage closes it in every outcome.
            adduserImage(image,name,uid,mobile,status,image_change,fcmid);


        }
        else
        {
            String name=user_name.replaceAll( "[-+.^:,'\"]", "" );
            String uid=s_user_uid;
            String mobile=user_mobile;
            String status=user_status.replaceAll( "[-+.^:,'\"]", "" );
            String image_change="0";
            // The plain path resends the stored photo value so the server keeps the current
            // picture.
            String userimage=s_user_image;
            String fcmid= UserStatus.getFCMID(ProfileUpdate.this);
            Log.e("uid",uid);
            Log.e("mobile",mobile);
            Log.e("status",status);
            Log.e("imgchange",image_change);
            Log.e("userimage",userimage);
            Log.e("fcmid",fcmid);

            adduserPlain(name,uid,mobile,status,image_change,userimage,fcmid);

        }

    }
    /**
     * Only builds the Retrofit call; the caller enqueues it, which runs it off the main thread.
     */
    private retrofit2.Call<ResponseBody> userAddImage(String image,String name,String uid,String mobile,String status,String imagechange,String fcmid) {
        return movieService.userAddImage(image,name,uid, mobile, status,imagechange,fcmid);
    }

    private retrofit2.Call<ResponseBody> userAddPlain(String name,String uid,String mobile,String status,String imagechange,String userimage,String fcmid) {
        return movieService.userAddPlain(name,uid, mobile, status,imagechange,userimage,fcmid);
    }

    /**
     * Sends the encoded image with the profile fields in one request, then returns the user to
     * DashBoard whether the server accepts or rejects it.
     */
    public void adduserImage(String image,String name,String uid,String mobile,String status,String image_change,String fcmid) {
        // With no network nothing is sent: the "Loading" dialog shown by the caller closes and
        // says so.
        if (UserStatus.isNetworkConnected(this)) {
            // A new dialog per call, so the callbacks always close the one that was opened for
            // this request.
            customDialog =new CustomProgressDialog( this, getResources().getString(R.string.uploading));
            customDialog.show();

           userAddImage(image,name,uid,mobile,status,image_change,fcmid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                    //in case of failure - might be because no interwebs.
                    Toasty.error(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    // Both dialogs close; the activity stays on screen, so the user can save again.
                    if (customDialog.isShowing()) customDialog.dismiss();
                    if(dialog.isShowing()) dialog.dismiss();



                }

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    String header = "error";
                    try {
                        // Retrofit gives a null body for non-2xx replies, and a failed read keeps
                        // the default, so both cases end as "error".
                        header = response.body() != null ? response.body().string() : "error";

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    Log.e("Bingo..", "response :" + header);
                    if (customDialog.isShowing()) customDialog.dismiss();
                    if(dialog.isShowing()) dialog.dismiss();

                    // Any reply other than the exact text "error" counts as success, and on an
                    // image upload that text is kept as the new photo value.
                    if (!header.equals("error")) {
                        if(imageChange) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("photo", header);
                            editor.commit();
                        }
                        Toasty.success(getApplicationContext(),getString(R.string.uploaddone),Toast.LENGTH_SHORT).show();
                        // The user leaves the screen on either branch; only the toast differs.
                        startActivity(new Intent(ProfileUpdate.this,DashBoard.class));
                        finish();


                    }

                    else{
                        Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ProfileUpdate.this,DashBoard.class));
                        finish();

                    }
                }
            });
        } else {
            if(dialog.isShowing()) dialog.dismiss();
            Toasty.error(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as adduserImage, but no image is sent and the stored photo reference goes with the
     * fields.
     */
    public void adduserPlain(String name,String uid,String mobile,String status,String image_change,String userimage,String fcmid) {
        if (UserStatus.isNetworkConnected(this)) {
            customDialog =new CustomProgressDialog( this, getResources().getString(R.string.uploading));
            customDialog.show();

            userAddPlain(name,uid,mobile,status,image_change,userimage,fcmid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                    //in case of failure - might be because no interwebs.
                    Toasty.error(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    if (customDialog.isShowing()) customDialog.dismiss();
                    if(dialog.isShowing()) dialog.dismiss();



                }

                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    String header = "error";
                    try {
                        header = response.body() != null ? response.body().string() : "error";

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    Log.e("Bingo..", "response :" + header);
                    if (customDialog.isShowing()) customDialog.dismiss();
                    if(dialog.isShowing()) dialog.dismiss();

                    if (!header.equals("error")) {
                        // uploadProfile calls this only when imageChange is false, so on this path
                        // the stored photo stays as it was.
                        if(imageChange) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("photo", header);
                            editor.commit();
                        }
                        Toasty.success(getApplicationContext(),getString(R.string.uploaddone),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ProfileUpdate.this, DashBoard.class));

                        finish();


                    }

                    else{
                        Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), Toast.LENGTH_SHORT).show();

                        startActivity(new Intent(ProfileUpdate.this, DashBoard.class));
                        finish();

                    }
                }
            });
        } else {
            // Only the "Loading" dialog exists at this point, because customDialog is created only
            // on the connected branch.
            if(dialog.isShowing()) dialog.dismiss();
            Toasty.error(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
    }
}
