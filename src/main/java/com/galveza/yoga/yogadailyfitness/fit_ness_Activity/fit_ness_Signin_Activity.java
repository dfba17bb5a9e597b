/*
 * Drives sign-in. On start it shows a progress dialog and waits for the FKeys record in Firebase
 * Realtime Database, which fills the static IV and SK fields of the script encrypt and decrypt
 * classes. It then makes sure READ_PHONE_STATE is granted before trying Google sign-in. A
 * successful Google sign-in stores the account details in local preferences and posts to the
 * backend through Retrofit: the ID token, the Firebase instance token, the email and the
 * IME_NO_Get value (those two through Encript_Str_Val). The reply code decides whether to continue
 * through AdsCarCall, show the server message, or open the signup screen.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Decript_Encript;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Get_Ads;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Script_Decript;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Script_Encript;
import com.galveza.yoga.yogadailyfitness.da_ily_key.da_ily_Fire_Key;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.ApiCall;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class fit_ness_Signin_Activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "ActivityLogin";
    /**
     * Progress dialog opened in onCreate; each path that stops on this screen hides it through
     * HideDialog.
     */
    public Dialog dialog ;
    /**
     * Read from the fcm_blo extra and true when that extra is absent; when it is false, idfcm
     * takes the fcm_id extra instead. Both are static and are handed to AdsCarCall after a 101
     * reply.
     */
    public static boolean isAppRunning;
    public static String idfcm = "lgn";
    /**
     * Request code matched in onActivityResult to pick out the result of the interactive Google
     * sign-in intent.
     */
    private int RC_SIGN_IN = 212;
    private GoogleApiClient googleApiClient;
    private String google_token;
    private ImageView img_go_gle_btn;
    /**
     * Kept so onDestroy can unregister this same listener object from FKeys.
     */
    private ValueEventListener fKeysListener;
    private static final int PERMISSION_REQUEST_CODE = 560;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_signin);
        img_go_gle_btn = (ImageView) findViewById(R.id.img_go_gle_btn);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog = da_ily_Me_th_Get_Ads.ShowDialog(this);
        isAppRunning = getIntent().getBooleanExtra("fcm_blo",true);
        if (!isAppRunning){
            idfcm = getIntent().getStringExtra("fcm_id");
        }
        // requestIdToken makes the Google result carry an ID token for the client id in
        // R.string.google_token; getSigninReport stores that token and getSignin sends it.
        // requestEmail makes getEmail available on the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_token))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this , this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Firebase is initialized here, before FirebaseDatabase.getInstance is used on the next
        // line.
        FirebaseApp.initializeApp(this);
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener stays registered until onDestroy, so every change under FKeys runs
        // onDataChange again meanwhile. Each run repeats the permission check and the sign-in.
        fKeysListener = mDatabase.child("FKeys").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The four key fields are copied into static fields before the permission check
                // and the sign-in below begin, so that flow runs only once keys have arrived.
                da_ily_Fire_Key key = dataSnapshot.getValue(da_ily_Fire_Key.class);
                da_ily_Me_th_Script_Encript.IV = key.key1;
                da_ily_Me_th_Script_Encript.SK = key.key2;

                da_ily_Me_th_Script_Decript.IV = key.key3;
                da_ily_Me_th_Script_Decript.SK = key.key4;

                // Sign-in proceeds only with READ_PHONE_STATE granted; otherwise the system prompt
                // is shown and onRequestPermissionsResult resumes the flow.
                if (checkPermission()){
                    AfterPermission();
                }else{
                    requestPermission();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(fit_ness_Signin_Activity.this, "Failed to load post.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate; without this, Firebase would keep calling it
        // after the activity is gone.
        FirebaseDatabase.getInstance().getReference().child("FKeys").removeEventListener(fKeysListener);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in intent's result is handled here; other request codes go no further than
        // super.
        if(requestCode == RC_SIGN_IN){
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            getSigninReport(googleSignInResult);
        }
    }

    private void getSigninReport(GoogleSignInResult googleSignInResult){
        Log.d(TAG, "getSigninReport:" + googleSignInResult.isSuccess());

        // On failure, for example when silent sign-in finds no cached account, only the dialog is
        // hidden and the user can start sign-in from the Google button.
        if(googleSignInResult.isSuccess()){
            GoogleSignInAccount account = googleSignInResult.getSignInAccount();
            google_token = account.getIdToken();
            da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_G_TOKEN",google_token);

            Log.w("Data","Email:"+account.getEmail()+"\n"+"ExpirationTimeSecs:"+account.getPhotoUrl());

            da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_USR_NAME_SHARE_PREF",account.getDisplayName());
            da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USR_EMAIL",account.getEmail());
            // A missing photo URL is stored as the text NA, so this preference always holds a
            // string.
            da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_PHOTO",account.getPhotoUrl()!=null?account.getPhotoUrl().toString():"NA");

           getSignin(account.getEmail());
        }else {
            da_ily_Me_th_Get_Ads.HideDialog(dialog);
        }
    }

    private void getSignin(String mail){
        // A new Retrofit client is built for each login call, with Gson turning the reply into
        // fit_ness_list_Login.
        ApiCall apiService = new Retrofit.Builder()
                .baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiCall.class);
        String fire_token = FirebaseInstanceId.getInstance().getToken();

        // The ID token is read back from the preference written just before in getSigninReport,
        // not from the google_token field.
        Call<fit_ness_list_Login> call = apiService.postLogin(
                (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(mail),
                fire_token,
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.IME_NO_Get(this))
        );

        call.enqueue(new Callback<fit_ness_list_Login>() {
            @Override
            public void onResponse(@NonNull Call<fit_ness_list_Login> call, @NonNull Response<fit_ness_list_Login> response) {
                // The dialog is hidden on any HTTP reply, before the body is checked.
                da_ily_Me_th_Get_Ads.HideDialog(dialog);
                Log.w("Login", String.valueOf(response.body()));
                // An error status comes with no body: the failed login is reported and the button
                // remains for a retry.
                if (response.body() == null) {
                    Toast.makeText(fit_ness_Signin_Activity.this, "Something Went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                int success = response.body().getSuccess();
                String mesg = response.body().getMessage();
                // Reply codes: 101 passes every returned field except the token through Decript,
                // saves them to preferences and hands over to AdsCarCall. 201 shows the server
                // message and stays on this screen. Any other code, for example 0, opens
                // fit_ness_Signup_Activity and finishes this one.
                if(success == 101) {
                    Toast.makeText(fit_ness_Signin_Activity.this,mesg,Toast.LENGTH_SHORT).show();
                    String token = response.body().getG_tk();
                    String name = da_ily_Me_th_Decript_Encript.Decript(response.body().getG_na()) ;
                    String reference = da_ily_Me_th_Decript_Encript.Decript(response.body().getG_rf()) ;
                    String email = da_ily_Me_th_Decript_Encript.Decript(response.body().getG_ma()) ;
                    String date = da_ily_Me_th_Decript_Encript.Decript(response.body().getDate());
                    // The server's name and email overwrite the Google account values saved under
                    // the same keys in getSigninReport.
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_USR_REFEREL_SHARE_PREF",reference);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_USR_NAME_SHARE_PREF",name);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_TKN",token);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_DATE",date);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USR_EMAIL",email);
                    da_ily_Me_th_Get_Ads.AdsCarCall(fit_ness_Signin_Activity.this,isAppRunning,idfcm);
                }else if (success == 201){
                    da_ily_Me_th_Get_Ads.HideDialog(dialog);
                    Toast.makeText(fit_ness_Signin_Activity.this,mesg,Toast.LENGTH_SHORT).show();
                }else {
                    da_ily_Me_th_Get_Ads.HideDialog(dialog);
                    Intent intent = new Intent(fit_ness_Signin_Activity.this,fit_ness_Signup_Activity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<fit_ness_list_Login> call, @NonNull Throwable t) {
                Log.w("Login", String.valueOf(t.getMessage()));
                // A network or parsing failure only logs and hides the dialog, leaving the button
                // for another attempt.
                da_ily_Me_th_Get_Ads.HideDialog(dialog);
            }
        });

    }

    private void AfterPermission() {
            // silentSignIn may answer at once from a cached account or later through the callback;
            // both paths end in getSigninReport.
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()){
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            getSigninReport(result);
        }else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                            Log.w(TAG, "Not cached sign-in");
                            getSigninReport(googleSignInResult);
                }
            });
        }
        // The button is wired only here, after the permission is granted, so a tap before then
        // does nothing.
        img_go_gle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the sign-in intent is not started, and a no_network toast
                // is shown instead.
                if (da_ily_Me_th_Network.checkInternetConnection(fit_ness_Signin_Activity.this)){
                    Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(intent,RC_SIGN_IN);
                }else {
                    Toast.makeText(fit_ness_Signin_Activity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean checkPermission() {
        // Checked against the application context; the result is true only for PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Read State Permission is not allowed for this Particular Application, Hence Requesting for Permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was cancelled, and nothing further
                // is done.
                if (grantResults.length > 0) {
                    boolean phoneStateGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (phoneStateGranted) { // If permission is granted
                        Log.w("Permission","Permission Granted, Now you can access Read State Permission Data.");
                        AfterPermission();
                    } else {
                        Log.e("Permission","Permission Denied, You cannot access Read State Permission Data.");
                        da_ily_Me_th_Get_Ads.HideDialog(dialog);
                        // After a denial, the explanation dialog appears only while
                        // shouldShowRequestPermissionRationale is true. Once the user has chosen
                        // not to be asked again it returns false, and no further prompt follows.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //If the permission is denied
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
        }
    }

    // Denied to access the READ STATE, hence, asking for permission again for particular action.
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // OK runs the given listener; Cancel has no listener and only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
