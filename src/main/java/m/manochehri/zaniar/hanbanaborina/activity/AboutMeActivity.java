/*
 * Shows a static screen: on creation the activity only inflates its layout, with no state,
 * listeners or further logic.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import m.manochehri.zaniar.hanbanaborina.R;

public class AboutMeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);

    }
}
