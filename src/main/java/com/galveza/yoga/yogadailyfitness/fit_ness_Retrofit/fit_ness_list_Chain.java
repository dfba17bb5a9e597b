/*
 * Reply of the chain call: a success flag and the joined users that da_ily_adpt_Chain lists.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

import java.util.List;

public class fit_ness_list_Chain {

    private boolean success;
    private List<fit_ness_list_ChainArray> users;

    public boolean isSuccess() {
        return success;
    }

    public List<fit_ness_list_ChainArray> getUsers() {
        return users;
    }
}
