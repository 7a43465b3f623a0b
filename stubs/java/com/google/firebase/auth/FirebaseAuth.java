package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: nothing calls Google or
 * Firebase. Signing in with a credential makes the user whose uid the credential carries, and the
 * signed-in uid is kept in the app's preferences, so the next start finds the user again.
 */
public class FirebaseAuth {

    private static final String PREFS = "firebase_auth_stub";
    private static FirebaseAuth instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final List<AuthStateListener> listeners = new ArrayList<>();

    private FirebaseAuth(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        Context app = currentApplication();
        // There is one instance per application, found through ActivityThread rather than through
        // a FirebaseApp.
        if (instance == null || instance.context != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.getIdToken() == null || credential.getIdToken().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no id token"));
        }
        // The id token itself becomes the uid and is stored at once with commit; Firebase would
        // exchange the token with its servers for a user.
        prefs.edit().putString("uid", credential.getIdToken()).commit();
        final FirebaseUser user = getCurrentUser();
        notifyListeners();
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the signed-in user in", e);
        }
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
