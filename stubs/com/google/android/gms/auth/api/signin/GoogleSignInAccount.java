// Stand-in for Google sign-in's account (see Auth): the fields the sign-in intent's result names.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String email, displayName, idToken, photoUrl;

    /**
     * The constructor is public here, which the Play services class does not offer.
     */
    public GoogleSignInAccount(String email, String displayName, String idToken, String photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
