/*
 * Sign-in screen. If Firebase already has a current user, it goes straight to DashBoard; otherwise
 * it offers Google sign-in or a skip button. The Google button launches the sign-in intent, and
 * onActivityResult stores the account's name, email and photo in the "newuser" preferences, then
 * trades the ID token for a Firebase credential. When Firebase sign-in succeeds, the uid is saved
 * and newUserCheck asks the server through MovieServiceOld.checkUser. Any stored profile fields
 * from the server go into the same preferences, and ProfileUpdate then opens in a new, cleared
 * task. A CustomProgressDialog is shown from the sign-in result until the Firebase step fails or
 * the server check ends.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.ui.CustomProgressDialog;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLogin extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "LoginNew";
    /**
     * Request code that onActivityResult matches to tell the Google sign-in result apart from
     * other results.
     */
    private static final int RC_SIGN_IN = 9001;
    CustomProgressDialog dialog;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private LinearLayout mSignInButtonGoogle;
    private GoogleApiClient mGoogleSignInClient;
    /**
     * Account data collected in onActivityResult; firebaseAuthWithGoogle later reads name and
     * photoUri, and newUserCheck overwrites name and photo with server values.
     */
    private String idToken;
    private String email, name, photo, mobile, status;
    private Uri photoUri;
    private LinearLayout skipLayout;
    /**
     * The "newuser" preferences file, written by both the sign-in result and the server check.
     */
    public SharedPreferences sp;
    MovieServiceOld movieService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Stretches the window to fill the screen.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        movieService = new RetrofitManager(this).getRetrofit().create(MovieServiceOld.class);

        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();

        FirebaseUser currentUser = mAuth.getCurrentUser();
        dialog = new CustomProgressDialog(this, "Loading");
        if (currentUser != null) {
            Log.d(TAG, "onAuthStateChanged:signed_in:" + currentUser.getUid());
            Intent main = new Intent(this, DashBoard.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(main);
            // finish() does not end onCreate, so the rest of the setup below still runs after the
            // redirect.
            finish();
        } else {
            Log.d(TAG, "onAuthStateChanged:signed_out");
        }
        // Opened here because both the sign-in result and the server check write to it.
        sp = getSharedPreferences("newuser",MODE_PRIVATE);


        mSignInButtonGoogle = findViewById(R.id.login_button_google_layout);
        skipLayout = findViewById(R.id.skip);
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the user status as true before opening DashBoard with first=1 on a new,
                // cleared task.
                UserStatus.setUserStatus(true,NewLogin.this);
                Intent main = new Intent(NewLogin.this, DashBoard.class);
                main.putExtra("first",1);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(main);
            }
        });

        mSignInButtonGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });

        // Requests an ID token for the default web client id, so the account returns a token that
        // GoogleAuthProvider can turn into a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        // Auto-management ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        apiClientBuilder.enableAutoManage(this, this);

        apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);

        mGoogleSignInClient = apiClientBuilder.build();
        mGoogleSignInClient.connect();

        // Only logs sign-in state; it is added in onStart and removed in onStop.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
            }
        };

    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }


    }


    /**
     * Signs in to Firebase with the Google credential; on success it stores the uid and moves on
     * to the server check, and on failure it shows a toast and closes the dialog.
     */
    private void firebaseAuthWithGoogle(AuthCredential credential) {
        Log.d(TAG, "Google");


        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential" + task.getException().getMessage());
                            task.getException().printStackTrace();
                            Toast.makeText(NewLogin.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            FirebaseUser user = mAuth.getCurrentUser();

                            // commit writes the uid synchronously, and UserStatus.setUid stores it
                            // as well, before newUserCheck runs.
                            SharedPreferences.Editor spe = sp.edit();
                            spe.putString("uid",user.getUid());
                            spe.commit();
                            UserStatus.setUid(user.getUid(),NewLogin.this);

                            UserProfileChangeRequest.Builder profileUpdates = new UserProfileChangeRequest.Builder();
                            profileUpdates.setDisplayName(name);


                            profileUpdates.setPhotoUri(photoUri);

                            profileUpdates.build();

                            newUserCheck(user.getUid());
                        }

                    }
                });
    }


    /**
     * Wraps the checkUser request for the given uid.
     */
    private Call<ResponseBody> checkUserNew(String uid) {

        return movieService.checkUser(uid);
    }


    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleSignInClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Runs the check only when UserStatus reports a network.
     */
    public void newUserCheck(String uid) {

        if (UserStatus.isNetworkConnected(this)) {
            checkUserNew(uid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Holds the response text, or the string "error" when there is no body or
                    // reading it fails.
                    String main = "";
                    try {
                        ResponseBody body = response.body();
                        // an unsuccessful HTTP response carries no body
                        main = body != null ? body.string() : "error";
                    } catch (IOException e) {
                        e.printStackTrace();
                        main = "error";
                    }
                    Log.e("MaiData", main);
                    if (!main.equals("error")) {
                        try {
                            JSONObject object = new JSONObject(main);
                            // Expects a JSON object whose "user" array holds entries with image,
                            // name, mobile and status strings.
                            JSONArray array = object.getJSONArray("user");
                            Log.e("MaiData", array.toString());

                            // Each entry writes the same four keys, so with several entries the
                            // last one stored wins; with one entry its fields are saved and
                            // ProfileUpdate opens with first=1.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        photo = array.getJSONObject(i).getString("image");
                                        name = array.getJSONObject(i).getString("name");
                                        mobile = array.getJSONObject(i).getString("mobile");
                                        status = array.getJSONObject(i).getString("status");

                                        // These server values replace the Google name and photo
                                        // saved earlier under the same keys.
                                        SharedPreferences.Editor editor =sp.edit();
                                        editor.putString("name",name);
                                        editor.putString("mobile",mobile);
                                        editor.putString("status",status);
                                        editor.putString("photo",photo);
                                        editor.commit();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // If an entry lacks a field, the JSONException is caught
                                    // above, but the dialog still closes and ProfileUpdate still
                                    // opens.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                Intent intent= new Intent(NewLogin.this,ProfileUpdate.class);
                                intent.putExtra("first",1);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                }
                            }else {

                                // An empty "user" array saves nothing from the server but takes
                                // the same route to ProfileUpdate.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Intent intent= new Intent(NewLogin.this,ProfileUpdate.class);
                                intent.putExtra("first",1);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // Text that is not valid JSON, or has no "user" array, closes the
                            // dialog and shows the unknown-error toast.
                            e.printStackTrace();
                            dialog.dismiss();
                            Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e){

                        }
                    } else {
                        // The "error" text from a missing or unreadable body ends the same way as
                        // a parse failure.
                        dialog.dismiss();
                        Toasty.error(getApplicationContext(), getString(R.string.error_msg_unknown), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call shows the no-internet message instead of the unknown-error
                    // one.
                    dialog.dismiss();
                    Toasty.error(getApplicationContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    Log.e("Response", "" + t.getMessage());
                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Reads the Google sign-in outcome from the returned intent.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();

                // Shown here and closed either by a Firebase failure or at the end of
                // newUserCheck.
                dialog.show();
                idToken = account.getIdToken();
                name = account.getDisplayName();
                email = account.getEmail();
                photoUri = account.getPhotoUrl();
                // An account may have no photo.
                photo = photoUri != null ? photoUri.toString() : "";
                Log.e(TAG, "GMAIL");
                Log.e(TAG, "Name" + name);
                Log.e(TAG, "email" + email);
                Log.e(TAG, "photo" + photo);


                SharedPreferences.Editor editor =sp.edit();
                // Strips the characters - + . ^ : , ' and " from the name before storing it, so
                // "Jo.Ann" becomes "JoAnn".
                editor.putString("name",name.replaceAll("[-+.^:,'\"]", ""));
                editor.putString("email",email);
                editor.putString("photo",photo);
                editor.commit();
                // Google Sign In was successful, authenticate with Firebase
                firebaseAuthWithGoogle(GoogleAuthProvider.getCredential(idToken, null));

            } else {
                // Closes the dialog only if it is open, since a failed result can arrive without
                // it having been shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Google Sign In failed
                Log.e(TAG, "Login Unsuccessful. " + result.getStatus()+result.toString());
                Toast.makeText(this, "Login Unsuccessful" + result.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.show();
        }
    }



    /**
     * Required by ConnectionCallbacks; this screen takes no action on connect, suspend or
     * connection failure.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
