/*
 * Plain holder for one notification as received; da_ily_adpt_Alert decrypts each getter's value
 * before it is shown.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

/** One notification; every field comes encrypted. */
public class fit_ness_list_AlertArray {

    private String title;
    private String message;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
