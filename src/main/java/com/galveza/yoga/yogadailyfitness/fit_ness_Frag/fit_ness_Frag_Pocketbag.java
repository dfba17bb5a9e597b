/*
 * Shows the user's wallet balances and sends payout requests. onCreateView reads the token, date
 * and package name, shows a progress dialog and calls getMoney, whose server response fills the
 * balance views and the minimum and balance fields. A press on the redeem button plays a
 * shrink-and-restore animation, then runs isRedeemValid and, if it passes, sendRequestPaytm. A
 * successful request clears the inputs and calls getMoney again, whose callback hides the dialog
 * that sendRequestPaytm opened. Both onResponse callbacks check isAdded before touching views.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Frag;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Decript_Encript;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Get_Ads;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.ApiCall;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_History;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_IncomeArray;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_Request;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class fit_ness_Frag_Pocketbag extends Fragment {
    /**
     * insu_min_amt_pay and insu_balance_pay stay null until getMoney succeeds. Validation refuses a
     * redeem while the balance is null and parses both values once they are set.
     */
    private String insu_min_amt_pay, insu_tkn_pay, insu_date_pay, insu_pay_mob, insu_balance_pay, insu_PKGNM_PAY;
    /**
     * Amount and payout number inputs; sendRequestPaytm sends their text exactly as typed once
     * validation has passed.
     */
    public EditText redeem_amt, paytm_no;
    Button redeemButton;
    TextView rechargeView, referralView, totalView, mainBalanceView;
    /**
     * Progress dialog shared by getMoney and sendRequestPaytm; whichever request is pending hides
     * it in its callback.
     */
    public Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fit_ness_pocketbag_frag, container, false);
        // The token is decrypted and re-encrypted before each request; the date is encrypted and
        // sent only with the redeem request.
        insu_tkn_pay = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_TKN");
        insu_date_pay = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_DATE");
        insu_pay_mob = (String) da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_PAYTM_NUMBER");
        // Shown before getMoney starts so the first balance load has a progress indicator;
        // getMoney's callbacks hide it.
        dialog = da_ily_Me_th_Get_Ads.ShowDialog(getActivity());
        redeem_amt = view.findViewById(R.id.redeem_amt);
        paytm_no = view.findViewById(R.id.paytm_no);
        redeemButton = view.findViewById(R.id.redeem_btn_req);
        mainBalanceView = view.findViewById(R.id.wall_main);
        totalView = view.findViewById(R.id.wall_total);
        referralView = view.findViewById(R.id.wall_refe);
        rechargeView = view.findViewById(R.id.wall_rechg);


        redeemButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Shrinks the button to 80% over 200 ms, then restores it over another 200 ms.
                // Validation and the request only run when the second animation ends, about 400 ms
                // after the press.
                redeemButton.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        redeemButton.animate().scaleX(1).scaleY(1).setDuration(200).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (isRedeemValid()){
                                    sendRequestPaytm();
                                }
                            }
                        });
                    }
                });
            }
        });

        getMoney();
        da_ily_Me_th_Get_Ads.yo_ga_Banner(getActivity(), view);
        try {
            getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The package name is sent, encrypted, with each redeem request.
        insu_PKGNM_PAY = getActivity().getPackageName();
        return view;
    }
    //Check Edit Text Pay Valid  -----------------------------------------------------------------------------------------------------------
    public boolean isRedeemValid() {
        int amt_req = 0;
        boolean valid= true;
        String cre_amt_ent = redeem_amt.getText().toString();
        String mob_num = paytm_no.getText().toString();
        if (!cre_amt_ent.isEmpty()) {
            amt_req = Integer.parseInt(cre_amt_ent);
        }
        if (mob_num.isEmpty()) {
            valid = false;
            Toast.makeText(getActivity(), "Input paytm Number", Toast.LENGTH_SHORT).show();
        }
        if (valid && mob_num.length() != 10) {
            valid = false;
            Toast.makeText(getActivity(), "Input a valid paytm Number", Toast.LENGTH_SHORT).show();
        }
        if (valid && cre_amt_ent.isEmpty()) {
            Toast.makeText(getActivity(), "Input a Amount", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        // An entered "0" gets past the empty check and is refused here.
        if (valid && amt_req == 0) {
            Toast.makeText(getActivity(), "Input a valid Amount", Toast.LENGTH_SHORT).show();
            valid=false;
        }
        // The amount may not exceed the balance itself: a balance of "49.6" lets 49 pass, not 50.
        // Before the balance has loaded there is no credit to redeem.
        if (valid&& (insu_balance_pay == null || amt_req > Double.parseDouble(insu_balance_pay))) {
            valid = false;
            Toast.makeText(getActivity(), "You don't have enough credit balance", Toast.LENGTH_SHORT).show();
        }
        // The amount must equal the minimum exactly, compared as doubles: with a minimum of "50",
        // 50 passes while 40 and 60 fail. The null check above guards this parse, because the
        // minimum is assigned just before the balance on the same success path.
        if (valid&&amt_req != (Double.parseDouble(insu_min_amt_pay))) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.amy_min,String.valueOf(insu_min_amt_pay)), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }
    /**
     * A Retrofit client with Gson conversion is built on every call. The stored login token and
     * the re-encrypted user token are then posted to the history endpoint asynchronously.
     */
    private void getMoney(){

        Retrofit retrofit = new Retrofit.Builder().baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiCall apiCall = retrofit.create(ApiCall.class);
        Call<fit_ness_list_History> history = apiCall.postHistory((String)
                da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.Decript(insu_tkn_pay)));
        history.enqueue(new Callback<fit_ness_list_History>() {
            @Override
            public void onResponse(Call<fit_ness_list_History> call, Response<fit_ness_list_History> response) {
                // The dialog is hidden before the body is checked, and hidden again on the failure
                // branch. Once the screen is left nothing more is shown.
                da_ily_Me_th_Get_Ads.HideDialog(dialog);
                // getString and the view updates below need an attached fragment; a detached one
                // would throw, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                Log.w("History", String.valueOf(response.body()));
                if (response.body() != null && response.body().isSuccess()) {
                    // The minimum amount and available balance are kept as decrypted strings for
                    // isRedeemValid.
                    insu_min_amt_pay = da_ily_Me_th_Decript_Encript.Decript(response.body().getMin_amount());
                    fit_ness_list_IncomeArray income = response.body().getIncome();
                    insu_balance_pay = da_ily_Me_th_Decript_Encript.Decript(income.getAvailable_balance());
                    da_ily_Me_th_Decript_Encript.Decript(income.getPending_amount());
                    String click_balance = da_ily_Me_th_Decript_Encript.Decript(income.getClick_amount());
                    String referral_balance = da_ily_Me_th_Decript_Encript.Decript(income.getReferral_amount());
                    String imp_balance = da_ily_Me_th_Decript_Encript.Decript(income.getImpression_amount());
                    String app_balance = da_ily_Me_th_Decript_Encript.Decript(income.getInstall_amount());
                    String recharge_balance = da_ily_Me_th_Decript_Encript.Decript(income.getRecharge());


                    // The total counts only the click, impression and install amounts. Referral
                    // and recharge are shown on their own, and the main balance is the server's
                    // available balance. For example 1.5 + 2.25 + 3 gives 6.75. The "##.##" format
                    // keeps at most two decimals and drops trailing zeros, so 10.0 shows as "10".
                    Double total = Double.parseDouble(click_balance) + Double.parseDouble(imp_balance) + Double.parseDouble(app_balance);
                    mainBalanceView.setText(String.format(getString(R.string.val_rs), new DecimalFormat("##.##").format(Double.parseDouble(insu_balance_pay))));
                    totalView.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(total)));
                    referralView.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(Double.parseDouble(referral_balance))));
                    rechargeView.setText(String.format(getString(R.string.val_rs),new DecimalFormat("##.##").format(Double.parseDouble(recharge_balance))));
                } else {
                    da_ily_Me_th_Get_Ads.HideDialog(dialog);
                    Toast.makeText(getActivity(), "Opps Something Went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<fit_ness_list_History> call, Throwable t) {
                // A failed call only logs and hides the dialog; the views keep their earlier
                // values and no toast appears.
                Log.w("History", String.valueOf(t.getMessage()));
                da_ily_Me_th_Get_Ads.HideDialog(dialog);
            }
        });
    }

    /**
     * Sends the payout request with each value encrypted by Encript_Str_Val: the number and amount
     * as typed, the stored date and the package name.
     */
    private void sendRequestPaytm(){
        // This replaces the dialog reference, so later HideDialog calls act on this new
        // dialog.
        dialog = da_ily_Me_th_Get_Ads.ShowDialog(getActivity());
        Retrofit retrofit = new Retrofit.Builder().baseUrl(da_ily_Me_th_Network.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiCall apiCall = retrofit.create(ApiCall.class);
        Call<fit_ness_list_Request> request = apiCall.postRequest((String)
                        da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_LGIN_G_TOKEN"),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(da_ily_Me_th_Decript_Encript.Decript(insu_tkn_pay)),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(paytm_no.getText().toString()),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(redeem_amt.getText().toString()),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(insu_date_pay),
                da_ily_Me_th_Decript_Encript.Encript_Str_Val(insu_PKGNM_PAY));
        request.enqueue(new Callback<fit_ness_list_Request>() {
            @Override
            public void onResponse(Call<fit_ness_list_Request> call, Response<fit_ness_list_Request> response) {
                Log.w("Request", String.valueOf(response.body()));
                // On success the fields are cleared and getMoney reloads the balances. The dialog
                // is then hidden by getMoney's callback, not here. Once the screen is left only
                // the dialog is hidden.
                if (!isAdded()) {
                    da_ily_Me_th_Get_Ads.HideDialog(dialog);
                    return;
                }
                if (response.body() != null && response.body().isSuccess()) {
                    // On success the server's own message is shown to the user unchanged.
                    String msg=response.body().getMessage();
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    paytm_no.setText("");
                    redeem_amt.setText("");
                    getMoney();
                } else {
                    da_ily_Me_th_Get_Ads.HideDialog(dialog);
                    Toast.makeText(getActivity(), "Something Went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<fit_ness_list_Request> call, Throwable t) {
                Log.w("Request", String.valueOf(t.getMessage()));
                // A network failure leaves the inputs filled so the user can try again.
                da_ily_Me_th_Get_Ads.HideDialog(dialog);
            }
        });
    }
}
