package com.galveza.yoga.yogadailyfitness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;

/**
 * The Assignment screen. The menu finished itself before starting this screen, so Back opens it
 * again.
 */
public class Fith_Task extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_task);
    }

    @Override
    public void onBackPressed() {
        // Back starts a new menu, because the old one finished before this screen opened.
        startActivity(new Intent(this, fit_ness_Menu_Activity.class));
        // Finishing takes this screen off the stack, so Back from the new menu does not return
        // here.
        finish();
    }
}
