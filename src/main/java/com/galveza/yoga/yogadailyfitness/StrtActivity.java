/*
 * Shows the acti_strt layout and hands control to sign-in on a tap. Because the screen finishes
 * right after starting sign-in, Back from sign-in does not come back to this instance.
 */
package com.galveza.yoga.yogadailyfitness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signin_Activity;

/**
 * The start screen, the app's launcher. Its one button opens sign-in, and this screen finishes.
 */
public class StrtActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_strt);
        findViewById(R.id.b_strt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StrtActivity.this is needed here because a plain this inside the anonymous
                // listener would be the listener, not the activity.
                startActivity(new Intent(StrtActivity.this, fit_ness_Signin_Activity.class));
                finish();
            }
        });
    }
}
