// Stand-in for Firebase, which is not served here: only the members the app calls. The database
// reads its nodes from stand_in_data.json in stubs/.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
