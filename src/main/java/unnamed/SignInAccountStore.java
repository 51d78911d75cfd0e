/*
 * Process-wide store that reads a saved sign-in account from a private SharedPreferences file.
 * getInstance lazily builds a single instance under a static lock; getString reads under a
 * per-instance lock. getSavedAccount first looks up the default account id, then reads the entry
 * stored under prefix:id, and returns null when either lookup finds nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.errorprone.annotations.concurrent.GuardedBy;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInAccountStore {

  public final Lock lock = new ReentrantLock();
  @GuardedBy("lock")
  public final SharedPreferences prefs;


  @Nullable
  @GuardedBy("instanceLock")
  public static SignInAccountStore instance;
  public static final Lock instanceLock = new ReentrantLock();


  @NonNull
  public static SignInAccountStore getInstance(@NonNull Context context) {
    Checks.checkNotNull(context);
    instanceLock.lock();
    try {
      if (instance == null) {
        // Uses the application context, so the singleton does not keep a reference to an activity
        // or any other short-lived context.
        instance = new SignInAccountStore(context.getApplicationContext());
      }
      return instance;
    } finally {
      instanceLock.unlock();
    }
  }

  @VisibleForTesting
  public SignInAccountStore(Context context) {
    prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  @Nullable
  public GoogleSignInAccount getSavedAccount() {
    String defaultAccount = getString("defaultGoogleSignInAccount");
    GoogleSignInAccount account = null;
    // An empty or missing default id means no account is saved, so the second lookup is skipped
    // and null is returned.
    if (!TextUtils.isEmpty(defaultAccount)) {
      String encodedJson = getString(combineKey("googleSignInAccount", defaultAccount));
      if (encodedJson != null) {
        try {
          // A JSONException from GoogleSignInAccount.o is swallowed, leaving account null.
          account = GoogleSignInAccount.o(encodedJson);
        } catch (JSONException ex) {
          // ignore ex
        }
      }
    }
    return account;
  }

  @Nullable
  public final String getString(@NonNull String key) {
    lock.lock();
    try {
      return prefs.getString(key, null);
    } finally {
      lock.unlock();
    }
  }

  /**
   * For example, combineKey("googleSignInAccount", "abc") gives "googleSignInAccount:abc".
   */
  public static final String combineKey(String key, String id) {
    return key + ":" + id;
  }
}
