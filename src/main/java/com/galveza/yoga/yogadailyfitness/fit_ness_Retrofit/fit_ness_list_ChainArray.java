package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

/** One user who joined with the referral code; both fields come encrypted. */
public class fit_ness_list_ChainArray {

    /**
     * The fields are kept encrypted here. da_ily_adpt_Chain decrypts them for display.
     */
    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }
}
