package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

public class fit_ness_list_Register {

    /**
     * success and message are read as sent. Only the fields below the comment need decrypting.
     */
    private boolean success;
    private String message;
    // Field names match the keys of the register response; the g_ fields and date come encrypted
    private String g_tk;
    private String g_na;
    private String g_rf;
    private String g_ma;
    private String date;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getG_tk() {
        return g_tk;
    }

    public String getG_na() {
        return g_na;
    }

    public String getG_rf() {
        return g_rf;
    }

    public String getG_ma() {
        return g_ma;
    }

    public String getDate() {
        return date;
    }
}
