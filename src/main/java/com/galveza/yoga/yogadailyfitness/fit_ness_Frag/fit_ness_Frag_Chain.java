/*
 * Team screen. onCreateView shows a banner and a loading dialog, then posts the stored referral
 * code with the login token and lists the users the reply returns. The code comes from
 * YOG_GUIDE_USR_REFEREL_SHARE_PREF, which signup writes after Decript, and it goes out through
 * Encript_Str_Val. The callback closes the dialog and, while the fragment is attached, either
 * fills list_team with a da_ily_adpt_Chain adapter or shows data_no.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Frag;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Decript_Encript;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Get_Ads;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;
import com.galveza.yoga.yogadailyfitness.da_ily_adpt.da_ily_adpt_Chain;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.ApiCall;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_Chain;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_ChainArray;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class fit_ness_Frag_Chain extends Fragment {
    /**
     * Assigned in onCreateView before the request starts and hidden by the callbacks.
     */
    public Dialog dialog;
    /**
     * Views set in onCreateView before the request starts; after onResponse, exactly one of
     * list_team and data_no is visible.
     */
    private ListView list_team;
    private TextView data_no;
    /**
     * Re-read from preferences on each getGrpChain call, so it always holds the code stored at
     * request time.
     */
    private String insu_refe_team;

    private void getGrpChain() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiCall apiCall = retrofit.create(ApiCall.class);
        // Passed to Encript_Str_Val without Decript, unlike the token sent by the alert and
        // history screens, because signup stores this key after Decript.
        insu_refe_team = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_REFEREL_SHARE_PREF");
        final Call<fit_ness_list_Chain> chainCall = apiCall.postChain(
                (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(insu_refe_team));
        chainCall.enqueue(new Callback<fit_ness_list_Chain>() {
            @Override
            public void onResponse(Call<fit_ness_list_Chain> call, Response<fit_ness_list_Chain> response) {
               // The dialog closes before the body is read, so every response path dismisses it,
               // even once the screen is left.
               da_ily_Me_th_Get_Ads.HideDialog(dialog);
                // Stops when the fragment is detached, leaving its views untouched after the user
                // has left.
                if (!isAdded()) {
                    return;
                }
                Log.w("Chain", String.valueOf(response.body()));
                boolean suc_ces = response.body() != null && response.body().isSuccess();
                if (suc_ces) {
                    // Typed list handed to the adapter as it is; its size alone picks the branch
                    // below.
                    List<fit_ness_list_ChainArray> users = response.body().getUsers();
                    // An empty user list, a rejected request and an error status all show data_no
                    // and hide the list.
                    if (users.size() > 0) {
                        da_ily_adpt_Chain chain = new da_ily_adpt_Chain(getActivity(), users);
                        list_team.setAdapter(chain);
                        data_no.setVisibility(View.GONE);
                        list_team.setVisibility(View.VISIBLE);
                    } else {
                        data_no.setVisibility(View.VISIBLE);
                        list_team.setVisibility(View.GONE);
                    }
                } else {
                    data_no.setVisibility(View.VISIBLE);
                    list_team.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<fit_ness_list_Chain> call, Throwable t) {
                // A failure only logs and hides the dialog; list_team and data_no keep the state
                // they were inflated with.
                Log.w("Chain", String.valueOf(t.getMessage()));
               da_ily_Me_th_Get_Ads.HideDialog(dialog);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fit_ness_chain_frag, container, false);
        da_ily_Me_th_Get_Ads.yo_ga_Banner(getActivity(), v);
        // Shown before getGrpChain, so dialog is set by the time either callback passes it to
        // HideDialog.
        dialog= da_ily_Me_th_Get_Ads.ShowDialog(getActivity());
        data_no = v.findViewById(R.id.data_no);
        list_team = v.findViewById(R.id.list_team);

        // Each creation of the view sends a new request.
        getGrpChain();
        return v;
    }

}
