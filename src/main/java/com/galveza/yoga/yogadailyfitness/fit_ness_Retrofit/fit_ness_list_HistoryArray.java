package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

/** One redeem request; every field comes encrypted. transaction_status is S, N or P. */
public class fit_ness_list_HistoryArray {

    private String date;
    private String mobile;
    private String amount;
    /**
     * The History screen shows these as Success, Failed and Pending.
     */
    private String transaction_status;

    public String getDate() {
        return date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_status() {
        return transaction_status;
    }
}
