package m.manochehri.zaniar.hanbanaborina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;
import m.manochehri.zaniar.hanbanaborina.activity.TypeWordActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (mvn -q test -Dtest=Start): runs the app in Robolectric as a phone does, the
 * Application from the manifest, then the launcher activity, against the dictionary server
 * stand-in, and saves what the screen shows as target/screen.png. With -Dword=W it then types W
 * on the search screen (saved as target/search.png) and picks the first word listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void app() throws Exception {
        TestSupport.url();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TestSupport.waitFor(() -> true);
        String word = System.getProperty("word");
        if (word != null)
            lookUp((MainActivity) activity, word);
        save(activity, "target/screen.png");
    }

    private void lookUp(MainActivity main, String word) throws Exception {
        main.findViewById(R.id.txtSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        TypeWordActivity search = Robolectric.buildActivity(TypeWordActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edtType)).setText(word);
        RecyclerView list = search.findViewById(R.id.recTypeWordActivity);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        save(search, "target/search.png");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(main).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        RecyclerView history = main.findViewById(R.id.recMain);
        TestSupport.waitFor(() -> history.getAdapter().getItemCount() > 0 && history.getAdapter().getItemViewType(0) == 2);
        TestSupport.waitFor(() -> history.findViewHolderForAdapterPosition(0) != null);
    }

    static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
