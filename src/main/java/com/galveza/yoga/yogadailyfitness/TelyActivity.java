package com.galveza.yoga.yogadailyfitness;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;

/**
 * The Telegram screen. Its one button opens the channel link. The menu finished itself before
 * starting this screen, so Back opens it again.
 */
public class TelyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_tely);
        findViewById(R.id.b_tely).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes from the tely_link string resource, and ACTION_VIEW lets the
                // system choose the app that opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tely_link))));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The menu finished before this screen opened, so Back starts a new menu instead of
        // returning to one.
        startActivity(new Intent(this, fit_ness_Menu_Activity.class));
        // Finishing keeps this screen out from under the new menu.
        finish();
    }
}
