/*
 * Reply of the redeem request call: only a success flag and a message.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

public class fit_ness_list_Request {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
