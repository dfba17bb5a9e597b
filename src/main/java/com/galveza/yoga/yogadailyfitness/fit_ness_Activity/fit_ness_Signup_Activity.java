/*
 * Registration screen for a user already signed in with Google. It greets the user by the stored
 * name and photo and takes a referral code. After a network check and a length check, it posts a
 * registration request built from preferences, the entered code and device identifiers. A
 * successful reply is passed through Decript where needed, stored in preferences and followed by
 * AdsCarCall with "reg". A rejected reply signs the Google account out, clears the login
 * preferences and restarts this activity. onCreate must run before getSignup, because it sets the
 * fields and the Google client that the request and its callbacks use.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Decript_Encript;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Get_Ads;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.ApiCall;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_Register;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class fit_ness_Signup_Activity extends AppCompatActivity {

    /**
     * Static, so every instance shares it; both request callbacks pass it to HideDialog.
     */
    public static Dialog dialog;
    private EditText ed_re_fe;
    private Button b_re_gi;
    private TextView t_usr_name;
    /**
     * Read from preferences in onCreate and sent, through Encript_Str_Val, by getSignup.
     */
    private String gmail_u_nm, gmail_id_nm;
    /**
     * Auto-managed client built in onCreate; it is used only to sign the Google account out when
     * registration is rejected.
     */
    private GoogleApiClient mGoogleApiClient;

    CircleImageView profileImage;

    /**
     * Builds a fresh Retrofit client on BASE_URL with Gson conversion and enqueues one
     * registration call. Retrofit on Android runs the callbacks on the main thread, so they can
     * show toasts, write preferences and start activities directly.
     */
    private void getSignup() {
        // Firebase instance token; like the stored login token, it is sent without
        // Encript_Str_Val.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiCall apiCall = retrofit.create(ApiCall.class);

        // The arguments follow postRegister's parameter order: login token, name, device token,
        // entered code, email, the IME_NO_Get value and the GetDeviceID value. Swapping two of
        // them would send each under the other's field.
        final Call<fit_ness_list_Register> registerCall = apiCall.postRegister(
                (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(gmail_u_nm),
                deviceToken,
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(ed_re_fe.getText().toString()),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(gmail_id_nm),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.IME_NO_Get(fit_ness_Signup_Activity.this)),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.GetDeviceID())
        );
        registerCall.enqueue(new Callback<fit_ness_list_Register>() {
            @Override
            public void onResponse(Call<fit_ness_list_Register> call, Response<fit_ness_list_Register> response) {
              // Hidden before anything else, so the null-body and rejected paths also close it.
              da_ily_Me_th_Get_Ads.HideDialog(fit_ness_Signup_Activity.dialog);
                Log.w("Register", String.valueOf(response.body()));
                // An error status comes with no body: the failed registration is reported, and the
                // entered code stays for another tap.
                if (response.body() == null) {
                    Toast.makeText(fit_ness_Signup_Activity.this, "Something Went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The success flag decides between storing the returned profile and signing out;
                // message is shown in both cases.
                boolean suc_ces = response.body().isSuccess();
                String message = response.body().getMessage();
                if (suc_ces) {
                    Toast.makeText(fit_ness_Signup_Activity.this, message, Toast.LENGTH_SHORT).show();
                    // g_tk is stored as received, while name, referral code, email and date pass
                    // through Decript first. The history and alert fragments read YOG_GUIDE_TKN
                    // back and apply Decript themselves.
                    String g_tk = response.body().getG_tk();
                    String g_nm = da_ily_Me_th_Decript_Encript.Decript(response.body().getG_na());
                    String g_refer = da_ily_Me_th_Decript_Encript.Decript(response.body().getG_rf());
                    String g_em = da_ily_Me_th_Decript_Encript.Decript(response.body().getG_ma());
                    String c_date = da_ily_Me_th_Decript_Encript.Decript(response.body().getDate());

                    // The chain fragment later sends YOG_GUIDE_USR_REFEREL_SHARE_PREF. The name
                    // and email keys overwrite the values that onCreate showed and getSignup sent.
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_USR_REFEREL_SHARE_PREF", g_refer);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_USR_NAME_SHARE_PREF", g_nm);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_TKN", g_tk);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_DATE", c_date);
                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USR_EMAIL", g_em);

                   // Runs only after all five keys are written, so anything it reads from
                   // preferences sees the new values.
                   da_ily_Me_th_Get_Ads.AdsCarCall(fit_ness_Signup_Activity.this,true,"reg");

                } else {
                    da_ily_Me_th_Get_Ads.HideDialog(fit_ness_Signup_Activity.dialog);
                    Toast.makeText(fit_ness_Signup_Activity.this, "!Opps..." + message, Toast.LENGTH_SHORT).show();
                    // Registration rejected: sign out, clear login data and restart this screen
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    // Cleared only once signOut reports back. The name, email and
                                    // photo keys are kept, so the restarted screen shows the same
                                    // greeting.
                                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USER_PASSWORD", "");
                                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USER_ID", "");
                                    da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_PRF_LGIN", false);

                                    // Starting a new instance and finishing this one resets the
                                    // entered code and the Google client, and keeps this screen
                                    // out of the back stack.
                                    Intent intent = new Intent(fit_ness_Signup_Activity.this, fit_ness_Signup_Activity.class);
                                    startActivity(intent);
                                    finish();


                                }
                            });

                }
            }

            @Override
            public void onFailure(Call<fit_ness_list_Register> call, Throwable t) {
                // A network or conversion failure is only logged and the dialog hidden, with no
                // toast, so the code stays in the field for another tap.
                Log.w("Register", String.valueOf(t.getMessage()));
                da_ily_Me_th_Get_Ads.HideDialog(fit_ness_Signup_Activity.dialog);
            }
        });
    }

    /**
     * Checks only presence and minimum length, and shows at most one toast. "" fails as empty,
     * "AB12C" (5 characters) fails as too short, and "AB12CD" or any longer text passes, since
     * there is no upper bound and no character check.
     */
    public boolean _valid_signup() {
        boolean suc_ces = true;
        String _refCode = ed_re_fe.getText().toString();
        if (_refCode.isEmpty()) {
            Toast.makeText(fit_ness_Signup_Activity.this, "Please enter referral code", Toast.LENGTH_SHORT).show();
            suc_ces = false;
        }
        if(suc_ces){
            if (_refCode.length() < 6) {
                Toast.makeText(fit_ness_Signup_Activity.this, "Referral code must be in 6 digit", Toast.LENGTH_SHORT).show();
                suc_ces = false;
            }
        }

        return suc_ces;
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing, so back never returns to an
        // earlier screen or closes this one.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_signup);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        t_usr_name = (TextView) findViewById(R.id.t_usr_name);
        profileImage = (CircleImageView) findViewById(R.id.img_pro_file);
        ed_re_fe = (EditText) findViewById(R.id.ed_re_fe);
        b_re_gi = (Button) findViewById(R.id.b_re_gi);


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties connect and disconnect to this activity's lifecycle; connection
        // failures are only logged.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.w("FragmentMenu", "onConnectionFailed:" + connectionResult);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        b_re_gi.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Shrinks the button to 80% in 200 ms, then restores it in another 200 ms. The
                // network check and validation run only when the second animation ends, about 400
                // ms after the tap. withEndAction needs API 16, which the NewApi suppression
                // covers.
                b_re_gi
                        .animate()
                        .scaleX(0.8f)
                        .scaleY(0.8f)
                        .setDuration(200)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                b_re_gi
                                        .animate()
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(200)
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Without a connection, the no_network text is shown
                                                // and validation is skipped.
                                                if (da_ily_Me_th_Network.checkInternetConnection(fit_ness_Signup_Activity.this)) {
                                                    if (_valid_signup()) {
                                                        getSignup();
                                                    }
                                                } else {
                                                    Toast.makeText(fit_ness_Signup_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        });

            }
        });

        // Both casts assume the stored values are strings; these are the keys that a successful
        // registration overwrites.
        gmail_u_nm = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_NAME_SHARE_PREF");
        gmail_id_nm = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_USR_EMAIL");

        t_usr_name.setText("Welcome" + "\n" + gmail_u_nm);

        // "NA" in any letter case, such as "na", loads the bundled placeholder; any other value is
        // loaded by Glide as a URL into the circular view.
        String profileImageUrl = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_PHOTO");

        (profileImageUrl.equalsIgnoreCase("NA") ?
                Glide.with(this).load(R.drawable.da_ily_prof_usr) : Glide.with(this).load(profileImageUrl))
                .into(profileImage);
    }
}
