package m.manochehri.zaniar.hanbanaborina;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import m.manochehri.zaniar.hanbanaborina.activity.ActiveKeyboardActivity;
import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;
import m.manochehri.zaniar.hanbanaborina.activity.TypeWordActivity;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.customkeyboard.SoftKeyboard;
import m.manochehri.zaniar.hanbanaborina.keyboard.emoji.settings.KeyboardPrefs;
import m.manochehri.zaniar.hanbanaborina.wowo.WoWoViewPagerActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (mvn -q test -Dtest=Start): runs the app in Robolectric as a phone does, the
 * Application from the manifest, then the launcher activity, against the dictionary server
 * stand-in, and saves what the screen shows as target/screen.png. Then, as a user would:
 * -Dnext=N presses the welcome tour's Next N times; -Dword, -Dmenu and -Dupdate skip the tour to
 * the main screen, where -Dword=W types W on the search screen (saved as target/search.png) and
 * picks the first word listed, -Dmenu=ID opens that entry of the menu, and -Dupdate accepts the
 * update that the main screen offers (the stand-in offers one with -Dversion.code=2).
 * The keyboard's start (mvn -q test -Dtest=Start#keyboard) starts the soft keyboard on the keyboard
 * setup screen's text field, as the system does, and saves the screen with the keyboard shown as
 * target/keyboard.png. -Dlanguage=Persian (or Kurdish) is the keyboard language saved before,
 * -Dtype=W presses the keys of W's letters, and -Demoji opens the emoji mode and taps its first
 * emoji.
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
        Activity activity = start(launch);
        for (int i = 0; i < Integer.getInteger("next", 0); i++)
            activity.findViewById(R.id.next).performClick();
        boolean toMain = System.getProperty("word") != null || System.getProperty("menu") != null || System.getProperty("update") != null;
        if (toMain && activity instanceof WoWoViewPagerActivity)
            activity.findViewById(R.id.skip).performClick();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            if (next.getComponent() != null)
                activity = start(next);
        long started = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > started);
        if (System.getProperty("word") != null)
            lookUp((MainActivity) activity, System.getProperty("word"));
        if (System.getProperty("update") != null)
            update();
        if (System.getProperty("menu") != null) {
            shadowOf(activity).clickMenuItem(context.getResources().getIdentifier(System.getProperty("menu"), "id", context.getPackageName()));
            activity = start(shadowOf(activity).getNextStartedActivity());
        }
        save(activity, "target/screen.png");
    }

    @Test
    public void keyboard() throws Exception {
        KeyboardPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("KEYBOARD", System.getProperty("language", "English"));
        Activity host = Robolectric.buildActivity(ActiveKeyboardActivity.class).setup().windowFocusChanged(true).get();
        EditText field = host.findViewById(R.id.editText);
        field.requestFocus();
        SoftKeyboard service = TestSupport.startKeyboard(field);
        for (char letter : System.getProperty("type", "").toCharArray()) {
            for (Keyboard.Key key : SoftKeyboard.keyboardView.getKeyboard().getKeys())
                if (key.label != null && key.label.toString().equals(String.valueOf(letter)))
                    service.onKey(key.codes[0], key.codes);
        }
        if (System.getProperty("emoji") != null) {
            service.onKey(Keyboard.KEYCODE_CANCEL, new int[]{Keyboard.KEYCODE_CANCEL});
            TestSupport.waitFor(() -> true);
            ViewPager pager = TestSupport.inputView(service).findViewById(R.id.emojiPager);
            TestSupport.waitFor(() -> pager.getChildCount() > 1);
            ((ViewGroup) pager.getChildAt(1)).getChildAt(0).performClick();
        }
        TestSupport.waitFor(() -> true);
        View root = host.getWindow().getDecorView();
        View keyboard = service.getWindow().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        canvas.translate(0, root.getHeight() - keyboard.getHeight());
        keyboard.draw(canvas);
        write(bitmap, "target/keyboard.png");
    }

    private Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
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

    private void update() throws Exception {
        ShadowLog.stream = System.out;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(installer != null ? "Installer started: " + installer : "Update refused: see the log above");
    }

    /** Draws the activity's window, and a dialog that shows over it, into a PNG. */
    static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        write(bitmap, path);
    }

    private static void write(Bitmap bitmap, String path) throws Exception {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
