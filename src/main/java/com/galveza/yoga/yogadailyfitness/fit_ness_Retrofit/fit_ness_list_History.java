/*
 * Reply of the history call: a success flag, min_amount as text, the income breakdown and the past
 * redeem requests, each field named after its response key.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

import java.util.List;

public class fit_ness_list_History {

    private boolean success;
    private String min_amount;
    private fit_ness_list_IncomeArray income;
    private List<fit_ness_list_HistoryArray> history;

    public boolean isSuccess() {
        return success;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public fit_ness_list_IncomeArray getIncome() {
        return income;
    }

    public List<fit_ness_list_HistoryArray> getHistory() {
        return history;
    }
}
