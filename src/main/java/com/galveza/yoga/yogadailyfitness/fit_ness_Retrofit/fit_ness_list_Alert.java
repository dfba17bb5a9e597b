/*
 * Reply of the alert call: a success flag and the notification list, with fields named after the
 * response keys.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

import java.util.List;

public class fit_ness_list_Alert {

    private boolean success;
    private List<fit_ness_list_AlertArray> notifications;

    public boolean isSuccess() {
        return success;
    }

    public List<fit_ness_list_AlertArray> getNotifications() {
        return notifications;
    }
}
