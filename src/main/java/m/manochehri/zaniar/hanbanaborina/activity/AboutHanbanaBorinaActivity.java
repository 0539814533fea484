/*
 * Shows the about screen by inflating its layout when the activity is created, with no state or
 * interaction of its own.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import m.manochehri.zaniar.hanbanaborina.R;

public class AboutHanbanaBorinaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hanbana_borina);
    }
}
