/*
 * Builds the main menu screen: it shows the stored user name, referral code and photo above a grid
 * where each item position leads to one action. onCreateView reads these values from the
 * preference helper, loads a banner, builds a Google sign-in client auto-managed by the host
 * activity, and wires the grid listener. Positions 1 to 4 swap in a fragment through update_frag,
 * which needs gu_ide_frg set first and the host to be fit_ness_Menu_Activity. The other positions
 * start activities, share text or sign out, and onDestroyView releases the client that
 * onCreateView built.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.galveza.yoga.yogadailyfitness.Fith_Task;
import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.TelyActivity;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Get_Ads;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.da_ily_adpt.da_ily_adpt_Menu;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signin_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

public class fit_ness_Frag_Menu extends Fragment {

    /**
     * Fragment that the next update_frag call puts into the container; grid cases 1 to 4 each
     * assign it just before calling.
     */
    public Fragment gu_ide_frg;
    public FragmentManager gu_ide_mng;
    /**
     * Manager and transaction are kept as fields but are only used inside update_frag, which
     * fetches fresh ones on every call.
     */
    public FragmentTransaction gu_ide_tranj;
    /**
     * Rebuilt in each onCreateView and used only by the sign-out item; onDestroyView stops
     * auto-manage on it and disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    private TextView tv_nme, tv_refr;
    private CircleImageView iv_usr;
    public GridView grid_mnu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fit_ness_menu_frag, container, false);
        grid_mnu = view.findViewById(R.id.grid_mnu);
        da_ily_Me_th_Get_Ads.yo_ga_Banner(getActivity(), view);
        // Name, referral code and photo value are read from preferences and cast to String; the
        // referral code is final because the share item's listener captures it.
        String usrnm = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_NAME_SHARE_PREF");
        final String referl = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_REFEREL_SHARE_PREF");
        final String img = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_PHOTO");
        iv_usr = view.findViewById(R.id.iv_usr);
        (!img.equalsIgnoreCase("NA") ? Glide.with(this).load(img)
                : Glide.with(this).load(R.drawable.da_ily_prof_usr))
                .into(iv_usr);
        tv_nme = view.findViewById(R.id.tv_nme);
        tv_nme.setText("Name : "+usrnm);
        tv_refr = view.findViewById(R.id.tv_refr);
        tv_refr.setText("Referral : "+referl);
        // The options ask for the default sign-in plus email; the client built with them is only
        // used by the sign-out item below.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Auto-manage ties the client's connect and disconnect to the host activity. An activity
        // allows only one auto-managed client per id, so onDestroyView releases it before the view
        // can be created again.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.w("FragmentMenu", "onConnectionFailed:" + connectionResult);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        da_ily_adpt_Menu adpt = new da_ily_adpt_Menu(getActivity());
        grid_mnu.setAdapter(adpt);
        grid_mnu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position is matched to the adapter's item order, and a position with no
                // case does nothing. Fragment swaps and the items that open another screen and
                // finish the host also request an interstitial, while share, store page and
                // sign-out do not.
                switch (position) {
                    case 0:
                        // The task screen replaces the host, which is finished, so back does not
                        // return to this menu.
                        Intent fit = new Intent(getActivity(), Fith_Task.class);
                        startActivity(fit);
                        getActivity().finish();
                        da_ily_Me_th_Get_Ads.yo_ga_MenuInter(getActivity());
                        break;
                    case 1:
                        // gu_ide_frg must be set before update_frag, which reads this field.
                        gu_ide_frg = new fit_ness_Frag_Pocketbag();
                        update_frag("Pocketbag");
                        da_ily_Me_th_Get_Ads.yo_ga_MenuInter(getActivity());
                        break;
                    case 2:
                        gu_ide_frg = new fit_ness_Frag_History();
                        update_frag("History");
                        da_ily_Me_th_Get_Ads.yo_ga_MenuInter(getActivity());
                        break;
                    case 3:
                        gu_ide_frg = new fit_ness_Frag_Chain();
                        update_frag("My Chain");
                        da_ily_Me_th_Get_Ads.yo_ga_MenuInter(getActivity());
                        break;
                    case 4:
                        gu_ide_frg = new fit_ness_Frag_Alert();
                        update_frag("Alert");
                        da_ily_Me_th_Get_Ads.yo_ga_MenuInter(getActivity());
                        break;
                    case 5:
                        // Plain text built from the app name and the captured referral code; the
                        // chooser lets the user pick the receiving app.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "Try this "+getResources().getString(R.string.app_name)+" app to get unlimited daily rewards.\n Earn mmore money using my invite code :- "+referl+"\n \n App download link : https://play.google.com/store/apps/details?id=com.galveza.yoga.yogadailyfitness";
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                        break;
                    case 6:
                        // The store page is addressed by the running package name, so it follows
                        // whatever package the app is installed under.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                        startActivity(intent);
                        break;
                    case 7:
                        // Sign-out is asynchronous: the stored password, user id and login flag
                        // are only cleared, and the sign-in screen opened, once the result
                        // callback runs, whatever status it reports.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(@NonNull Status status) {
                                        da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USER_PASSWORD", "");
                                        da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_LGIN_USER_ID", "");
                                        da_ily_Me_th_Local_store.getPrefsHelper().setData("YOG_GUIDE_PRF_LGIN", false);
                                        Intent it_lgn = new Intent(getActivity(), fit_ness_Signin_Activity.class);
                                        startActivity(it_lgn);
                                        getActivity().finish();
                                    }
                                });

                        break;
                    case 8:
                        // Like position 0, this opens another screen and finishes the host rather
                        // than keeping the menu underneath.
                        Intent it_tely = new Intent(getActivity(), TelyActivity.class);
                        startActivity(it_tely);
                        getActivity().finish();
                        da_ily_Me_th_Get_Ads.yo_ga_MenuInter(getActivity());
                        break;

                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping auto-manage here lets onCreateView build and auto-manage a new client next time
        // without an id clash, while a paused and resumed menu keeps its client for sign-out.
        mGoogleApiClient.stopAutoManage(getActivity());
        // With auto-manage stopped the activity no longer disconnects the client for us, so it is
        // disconnected here.
        mGoogleApiClient.disconnect();
    }

    /**
     * Replaces the flamefrem container with gu_ide_frg and sets the title on the menu activity's
     * title view. The host must therefore be fit_ness_Menu_Activity with t_ti_tl already
     * set. The transaction is not added to the back stack.
     */
    public void update_frag(String title) {

        // The activity's manager is used, not the child manager, so the replace acts on the host's
        // flamefrem container; commit only queues the change, while the title is set at once.
        gu_ide_mng = getActivity().getSupportFragmentManager();
        gu_ide_tranj = gu_ide_mng.beginTransaction();
        gu_ide_tranj.replace(R.id.flamefrem, gu_ide_frg);
        gu_ide_tranj.commit();
        ((fit_ness_Menu_Activity) getActivity()).t_ti_tl.setText(title);
    }
}
