// Stand-in for Google sign-in (Play services), which is not served here and needs Google's
// services: only the members the app calls. The sign-in intent's result carries the account.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {

        public static final String EXTRA_EMAIL = "email";
        public static final String EXTRA_DISPLAY_NAME = "display_name";
        public static final String EXTRA_ID_TOKEN = "id_token";
        public static final String EXTRA_PHOTO_URL = "photo_url";

        /** The account of the last sign-in, kept for silentSignIn until signOut. */
        private GoogleSignInAccount signedIn;

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** The result names the account in its extras; none (or no email) means cancelled. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
                return new GoogleSignInResult(null);
            }
            signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                    data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_PHOTO_URL));
            return new GoogleSignInResult(signedIn);
        }

        /** Done at once with a remembered account; otherwise it answers later that sign-in is required. */
        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<>(new GoogleSignInResult(signedIn), signedIn != null);
        }

        /**
         * Forgets the account at once and returns a bare Status; the library signs out through
         * Play services.
         */
        public PendingResult<Status> signOut(GoogleApiClient client) {
            signedIn = null;
            return new PendingResult<>(new Status());
        }
    }
}
