/*
 * Statement history screen. onCreateView shows a banner and a loading dialog, then posts the login
 * token and the YOG_GUIDE_TKN value, which passes through Decript and then Encript_Str_Val, to
 * fetch past entries. The callback closes the dialog and, while the fragment is attached, fills
 * list_history with a da_ily_adpt_History adapter when entries exist, or shows data_no otherwise.
 * A new request goes out on every onCreateView.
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
import com.galveza.yoga.yogadailyfitness.da_ily_adpt.da_ily_adpt_History;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.ApiCall;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_History;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_HistoryArray;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class fit_ness_Frag_History extends Fragment {
    /**
     * Views set in onCreateView before the request starts; after onResponse, exactly one of
     * list_history and data_no is visible.
     */
    private ListView list_history;
    /**
     * Refreshed from YOG_GUIDE_TKN on each call. Signup stores that token as received, so it is
     * passed through Decript before Encript_Str_Val.
     */
    private String insu_tkn_his;
    private TextView data_no;
    /**
     * Assigned in onCreateView before the request starts and hidden by the callbacks.
     */
    public Dialog dialog;

    /**
     * Builds a fresh Retrofit client for each call and enqueues one history request; the reply
     * comes back later on the main thread.
     */
    private void getStatementHistory() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiCall apiCall = retrofit.create(ApiCall.class);
        insu_tkn_his = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_TKN");

        final Call<fit_ness_list_History> historyCall = apiCall.postHistory(
                (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.Decript(insu_tkn_his)));
        historyCall.enqueue(new Callback<fit_ness_list_History>() {
            @Override
            public void onResponse(Call<fit_ness_list_History> call, Response<fit_ness_list_History> response) {
                // Hiding the dialog first closes it whether the request succeeded, was rejected or
                // came back empty, even once the screen is left.
                da_ily_Me_th_Get_Ads.HideDialog(dialog);
                // Stops once the fragment is detached, so the views of a screen the user has left
                // are not touched.
                if (!isAdded()) {
                    return;
                }
                Log.w("History", String.valueOf(response.body()));
                boolean suc_ces = response.body() != null && response.body().isSuccess();
                // A rejected request, an error status and an empty history show the same data_no
                // message and hide the list.
                if (suc_ces) {
                    // Typed entries handed to the adapter unchanged; only their count picks the
                    // branch below.
                    List<fit_ness_list_HistoryArray> history = response.body().getHistory();
                    if (history.size() > 0) {
                        da_ily_adpt_History historyAdapter = new da_ily_adpt_History(getActivity(), history);
                        list_history.setAdapter(historyAdapter);
                        data_no.setVisibility(View.GONE);
                        list_history.setVisibility(View.VISIBLE);
                    } else {
                        data_no.setVisibility(View.VISIBLE);
                        list_history.setVisibility(View.GONE);
                    }
                } else {
                    data_no.setVisibility(View.VISIBLE);
                    list_history.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<fit_ness_list_History> call, Throwable t) {
                // A failure only logs and closes the dialog; list_history and data_no keep the
                // state they were inflated with.
                Log.w("History", String.valueOf(t.getMessage()));
              da_ily_Me_th_Get_Ads.HideDialog(dialog);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fit_ness_history_frag, container, false);
        da_ily_Me_th_Get_Ads.yo_ga_Banner(getActivity(), v);
        // The dialog must be shown before getStatementHistory starts, since the callback hides
        // this reference.
        dialog= da_ily_Me_th_Get_Ads.ShowDialog(getActivity());

        data_no = v.findViewById(R.id.data_no);
        list_history = v.findViewById(R.id.list_history);
        // Runs after both views are found, since the callback changes their visibility.
        getStatementHistory();
        return v;
    }
}
