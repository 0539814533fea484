/*
 * Checks that the main screen's connection label follows each connectivity broadcast. The test
 * sets Robolectric's active network to a disconnected Wi-Fi network, sends CONNECTIVITY_ACTION and
 * waits for the offline string, then sets a connected one and waits for the online string. Both
 * states are checked on one activity, so the second broadcast has to overwrite the label the first
 * one set.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.TestSupport;
import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void mainScreenShowsTheConnectionStateOnEachBroadcast() throws Exception {
        TestSupport.url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        TextView state = main.findViewById(R.id.txtConnectionState);

        // The broadcast intent carries no extras, so the only new state is the active network set
        // here on the shadowed connectivity service, and it must be set before sending.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> state.getText().toString().equals(main.getString(R.string.offline)));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> state.getText().toString().equals(main.getString(R.string.online)));
    }
}
