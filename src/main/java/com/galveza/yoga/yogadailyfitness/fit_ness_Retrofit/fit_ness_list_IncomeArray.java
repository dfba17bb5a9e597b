/*
 * Holds seven income amounts as strings, each with a plain getter and setter. No method converts,
 * checks or combines them, so callers must parse the text themselves and handle null for any field
 * that was never set.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

public class fit_ness_list_IncomeArray {

    /**
     * Each amount is kept as text, so a value such as "12.50" comes back exactly as stored, and a
     * non-numeric string is accepted without error.
     */
    private String pending_amount;
    private String available_balance;
    private String recharge;
    private String install_amount;
    private String click_amount;
    private String impression_amount;
    private String referral_amount;

    public String getAvailable_balance() {
        return available_balance;
    }

    public String getClick_amount() {
        return click_amount;
    }

    public String getImpression_amount() {
        return impression_amount;
    }

    public String getInstall_amount() {
        return install_amount;
    }

    public String getPending_amount() {
        return pending_amount;
    }

    public String getRecharge() {
        return recharge;
    }

    public String getReferral_amount() {
        return referral_amount;
    }

    /**
     * Setters overwrite the value without any check. Passing null clears it, and the matching
     * getter then returns null.
     */
    public void setAvailable_balance(String available_balance) {
        this.available_balance = available_balance;
    }

    public void setClick_amount(String click_amount) {
        this.click_amount = click_amount;
    }

    public void setImpression_amount(String impression_amount) {
        this.impression_amount = impression_amount;
    }

    public void setInstall_amount(String install_amount) {
        this.install_amount = install_amount;
    }

    public void setPending_amount(String pending_amount) {
        this.pending_amount = pending_amount;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public void setReferral_amount(String referral_amount) {
        this.referral_amount = referral_amount;
    }
}
