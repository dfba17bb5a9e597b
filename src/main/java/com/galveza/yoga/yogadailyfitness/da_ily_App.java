package com.galveza.yoga.yogadailyfitness;

import android.app.Application;

import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;

/** Sets up the app's preferences helper before any screen starts. */
public class da_ily_App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity's onCreate, so screens calling
        // getPrefsHelper() get the helper and not null.
        da_ily_Me_th_Local_store.init(this);
    }
}
