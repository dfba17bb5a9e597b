/*
 * Notification screen. onCreateView inflates the layout, shows a banner and a loading dialog, then
 * starts one request with the stored login token and the YOG_GUIDE_TKN value, which passes through
 * Decript and then Encript_Str_Val. The callback closes the dialog and, while the fragment is
 * still attached, either fills the list with a da_ily_adpt_Alert adapter or shows data_no. Every
 * onCreateView, including one after returning to this fragment, sends a new request.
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
import com.galveza.yoga.yogadailyfitness.da_ily_adpt.da_ily_adpt_Alert;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.ApiCall;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_Alert;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class fit_ness_Frag_Alert extends Fragment {
    /**
     * Assigned in onCreateView and hidden by the callbacks.
     */
    public Dialog loading;
    /**
     * Set in onCreateView before the request starts; after onResponse, exactly one of list_alert
     * and data_no is visible.
     */
    private ListView list_alert;
    private TextView data_no;

    /**
     * A new Retrofit client is built on each call. The enqueued call returns at once, and the
     * reply arrives later on the main thread.
     */
    private void getNotiAlert() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiCall apiCall = retrofit.create(ApiCall.class);

        final Call<fit_ness_list_Alert> noti_alert = apiCall.postAlert(
                (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.Decript((String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_TKN")))
        );
        noti_alert.enqueue(new Callback<fit_ness_list_Alert>() {
            @Override
            public void onResponse(Call<fit_ness_list_Alert> call, Response<fit_ness_list_Alert> response) {
                // The dialog is hidden before the body is read, so it closes whatever the response
                // says, even once the screen is left.
                da_ily_Me_th_Get_Ads.HideDialog(loading);
                // Once the fragment is detached, for example after the user navigates away before
                // the reply, its views are left untouched.
                if (!isAdded()) {
                    return;
                }
                Log.w("Alert", String.valueOf(response.body()));
                boolean suc_ces = response.body() != null && response.body().isSuccess();
                // A rejected request, an error status and an empty list look the same to the user:
                // data_no is shown and the list is hidden.
                if (suc_ces) {
                    // Raw List handed to the adapter without a type check.
                    List notifications = response.body().getNotifications();
                    if (notifications.size() > 0) {
                        da_ily_adpt_Alert alert = new da_ily_adpt_Alert(getActivity(), notifications);
                        list_alert.setAdapter(alert);
                        data_no.setVisibility(View.GONE);
                        list_alert.setVisibility(View.VISIBLE);
                    } else {
                        data_no.setVisibility(View.VISIBLE);
                        list_alert.setVisibility(View.GONE);
                    }
                } else {
                    data_no.setVisibility(View.VISIBLE);
                    list_alert.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<fit_ness_list_Alert> call, Throwable t) {
                Log.w("Alert", String.valueOf(t.getMessage()));
                // A failure only logs and closes the dialog, leaving list_alert and data_no as the
                // layout inflated them.
                da_ily_Me_th_Get_Ads.HideDialog(loading);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fit_ness_alert_frag, container, false);
        // Shown before getNotiAlert, so loading is set by the time either callback hides it.
        loading= da_ily_Me_th_Get_Ads.ShowDialog(getActivity());
        da_ily_Me_th_Get_Ads.yo_ga_Banner(getActivity(), v);
        data_no = v.findViewById(R.id.data_no);
        list_alert = v.findViewById(R.id.list_alert);

        getNotiAlert();
        return v;
    }
}
