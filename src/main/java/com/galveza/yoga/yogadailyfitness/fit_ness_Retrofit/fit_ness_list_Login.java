/*
 * Holds a login result: a message, an integer success flag and five more strings. Only message and
 * success have setters, so the other five stay null unless something outside these methods fills
 * them, such as reflection.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

public class fit_ness_list_Login {

    private String message;

    /**
     * Because success is a primitive int, it reads 0 rather than null when it was never set.
     */
    private int success;
    // Field names match the keys of the login response
    private String g_rf;
    private String g_tk;
    private String date;
    private String g_ma;
    private String g_na;

    public String getDate() {
        return date;
    }

    public String getG_ma() {
        return g_ma;
    }

    public String getG_na() {
        return g_na;
    }

    public String getG_rf() {
        return g_rf;
    }

    public String getG_tk() {
        return g_tk;
    }

    public String getMessage() {
        return message;
    }

    public int getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
