// The start (README: mvn -B test -Pstart): under Robolectric, the app's host here, it starts the
// backend stand-in, points the base-URL setting at it and launches the manifest's launcher
// activity with the launcher intent, then prints which screen shows.
import android.app.Activity;
import android.content.Intent;

import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        // Set before launch, so the first screen's calls reach this server.
        da_ily_Me_th_Network.BASE_URL = backend.url();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launcher intent, so the start follows the manifest.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Showing " + screen.getClass().getSimpleName() + " of " + screen.getTitle()
                + ", backend stand-in at " + backend.url());
        // Stops at once without waiting for open exchanges.
        backend.stop();
    }
}
