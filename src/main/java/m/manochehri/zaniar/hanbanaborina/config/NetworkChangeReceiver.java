/*
 * Broadcast receiver that checks, on each broadcast, whether an active network is connected and
 * reports the result and two counters to MainActivity's static updateConnectionState.
 * connectionCount is copied from MainActivity when the receiver is constructed and written back on
 * each online event. onlineCount lives only in this receiver instance.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

    int onlineCount = 0;
    int connectionCount = MainActivity.connectionCount;

    private boolean isOnline(Context context) {
        Log.i("keshav", "isOnline: ");
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // there may be no active network
            return (netInfo != null && netInfo.isConnected());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

    }


    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
        // A connected check adds 1 to both onlineCount and connectionCount. A disconnected one
        // adds 2 to onlineCount and leaves connectionCount as it is, so one online event followed
        // by one offline event makes onlineCount 3.
        if (isOnline(context)) {
            onlineCount++;
            connectionCount++;
            MainActivity.connectionCount = connectionCount;
            MainActivity.updateConnectionState(true,MainActivity.activity,onlineCount,connectionCount);
            Log.e("keshav", "Online Connect Intenet " + onlineCount + "||" +connectionCount);
        } else {
            onlineCount = onlineCount + 2;
            MainActivity.updateConnectionState(false,MainActivity.activity,onlineCount,connectionCount);

            Log.e("keshav", "Conectivity Failure !!! ");
        }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


}
