/*
 * Exercises the update offer that MainActivity shows when it starts. offer() sets the reply's
 * version code and coercion flag through system properties, builds a fresh MainActivity and waits
 * up to three seconds for a dialog. Code 1 gives no dialog and code 2 gives an AlertDialog, which
 * is cancelable unless coercion is "1". Its positive button downloads the archive under a
 * ProgressDialog.
 */
package m.manochehri.zaniar.hanbanaborina.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import m.manochehri.zaniar.hanbanaborina.TestSupport;
import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;

import static m.manochehri.zaniar.hanbanaborina.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.url();
    }

    @After
    public void tearDown() {
        // Both properties are cleared, so each test and each later class starts with them unset.
        System.clearProperty("version.code");
        System.clearProperty("version.coercion");
    }

    private Dialog offer(String code, String coercion) throws Exception {
        System.setProperty("version.code", code);
        if (coercion != null) System.setProperty("version.coercion", coercion);
        // Dropping earlier dialogs means getLatestDialog can only return one opened by the
        // activity built next.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // waitFor stops on a dialog or once three seconds have passed. A null result therefore
        // means no offer was shown in that time.
        long replied = System.currentTimeMillis() + 3000;
        waitFor(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > replied);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadsTheNewerVersionWithProgressAndRefusesAnArchiveNotSignedLikeTheApp() throws Exception {
        AlertDialog offer = (AlertDialog) offer("2", null);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());

        // The dialog has closed with its progress at 100. The saved file under YourAppDataFolder
        // on external storage must equal target/resources.ap_ byte for byte.
        assertEquals(100, progress.getProgress());
        File apk = new File(Environment.getExternalStorageDirectory(), "YourAppDataFolder/HanbanaBorina.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.ap_")), Files.readAllBytes(apk.toPath()));
        // No activity is started after the download, which is how the test sees the archive
        // refused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offersOnlyANewerVersionAndForcesItWhenAsked() throws Exception {
        assertNull(offer("1", null));
        // A null coercion leaves the property unset. "0" keeps the dialog cancelable and "1" makes
        // it not cancelable.
        assertTrue(shadowOf(offer("2", "0")).isCancelable());
        assertFalse(shadowOf(offer("2", "1")).isCancelable());
    }
}
