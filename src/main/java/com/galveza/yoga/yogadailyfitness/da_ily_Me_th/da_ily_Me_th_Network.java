package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class da_ily_Me_th_Network {

    /**
     * The backend every Retrofit client is built on. It must end in "/"; runs and tests point it
     * at the backend stand-in on this machine.
     */
    public static String BASE_URL = "https://backend.example/yogadailyfitness/";

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, and this returns false.
        return active != null && active.isConnected();
    }
}
