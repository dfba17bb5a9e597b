/*
 * Hosts the main screen, swapping fragments in the flamefrem container and showing each screen's
 * title in the toolbar's own TextView. On start, an fcm_type extra picks the first screen:
 * telegram hands off to TelyActivity, notification opens the alert list, and request opens the
 * history list. Without the extra the menu fragment is shown. Back from any other screen returns
 * to the menu, and back from the menu goes to StrtActivity.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.StrtActivity;
import com.galveza.yoga.yogadailyfitness.TelyActivity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Frag.fit_ness_Frag_Alert;
import com.galveza.yoga.yogadailyfitness.fit_ness_Frag.fit_ness_Frag_History;
import com.galveza.yoga.yogadailyfitness.fit_ness_Frag.fit_ness_Frag_Menu;

public class fit_ness_Menu_Activity extends AppCompatActivity {

    /**
     * Public, so the menu fragment can set the title. replace_frag reads fr_ag, which must be set
     * before the call.
     */
    public TextView t_ti_tl;
    public Fragment fr_ag;
    public FragmentManager fr_ma_ng;
    public FragmentTransaction fr_tr_an;
    String fcmType;
    private boolean bck_again = false;

    @Override
    public void onBackPressed() {
        // The decision rests on the fragment now in the container, not on a back stack.
        // replace_frag commits without addToBackStack, so the default back handling would simply
        // finish the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.flamefrem) instanceof fit_ness_Frag_Menu){
            startActivity(new Intent(this,StrtActivity.class));
            finish();
        }else {
            fr_ag = new fit_ness_Frag_Menu();
            replace_frag(getResources().getString(R.string.app_name));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        t_ti_tl = toolbar.findViewById(R.id.t_ti_tl);
        setSupportActionBar(toolbar);
        t_ti_tl.setText(getTitle());
        // The title is drawn by t_ti_tl, so the action bar's own title is turned off to keep it
        // from showing twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fcmType = getIntent().getStringExtra("fcm_type");

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (fcmType!=null){
            if (fcmType.equalsIgnoreCase("telegram")){
                // The telegram case returns before the transaction is committed, so no fragment is
                // added while this activity finishes.
                startActivity(new Intent(this,TelyActivity.class));
                finish();
                return;
            }else if (fcmType.equalsIgnoreCase("notification")){
                transaction.replace(R.id.flamefrem, new fit_ness_Frag_Alert());
                t_ti_tl.setText("Alert");
            }else if (fcmType.equalsIgnoreCase("request")){
                transaction.replace(R.id.flamefrem, new fit_ness_Frag_History());
                t_ti_tl.setText("History");
            }else {
                return;
            }
        }else {
            transaction.replace(R.id.flamefrem, new fit_ness_Frag_Menu());
            t_ti_tl.setText(getTitle());
        }
        transaction.commit();
    }

    /**
     * Commits the fragment already stored in fr_ag; for example, onBackPressed sets fr_ag to a new
     * menu fragment and then calls this with the app name as the title.
     */
    public void  replace_frag(String title) {
        fr_ma_ng = getSupportFragmentManager();
        fr_tr_an = fr_ma_ng.beginTransaction();
        fr_tr_an.replace(R.id.flamefrem, fr_ag);
        fr_tr_an.commit();
        t_ti_tl.setText(title);
    }



}
