/*
 * Drives TypeWordActivity against the dictionary server. It covers previews for each source and
 * target pair, keeping the preview after a letter is deleted, stopping the loading view when a
 * request fails, paged matches (15 first, the rest on scroll), discarding stale replies, emptying
 * the list on resume, the clear button's two steps, and a guide that blocks the preview tap until
 * it is hidden. The language pair reaches the activity through MainActivity's static fields, so
 * they must be set before each build.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.TestSupport;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.retrofit.GetDataService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static m.manochehri.zaniar.hanbanaborina.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypeWordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.url();
        G.pendingText = "";
    }

    /**
     * The empty WORD extra makes the screen start with no text, so the first change is the one the
     * test types.
     */
    private TypeWordActivity open(String source, String target) {
        MainActivity.sourceLanguage = source;
        MainActivity.targetLanguage = target;
        return Robolectric.buildActivity(TypeWordActivity.class,
                new Intent().putExtra("WORD", "")).setup().get();
    }

    /**
     * Returns the first preview that differs from the typed word. If the reply equals the typed
     * word, waitFor gives up after 200 rounds of at least 50 ms each, about 10 s, and fails.
     */
    private String preview(TypeWordActivity activity, String typed) throws Exception {
        ((EditText) activity.findViewById(R.id.edtType)).setText(typed);
        TextView preview = activity.findViewById(R.id.txtTranslate);
        waitFor(() -> !preview.getText().toString().equals(typed));
        return preview.getText().toString();
    }

    @Test
    public void previewsInEachLanguageMode() throws Exception {
        assertEquals("ئاو", preview(open("fa", "ku"), "آب"));
        assertEquals("آب", preview(open("ku", "fa"), "ئاو"));
        // A ku-to-ku pair is expected to return a Kurdish text from the server, while fa-to-fa
        // below gets a fixed note string.
        assertEquals("ئەندامی بینین", preview(open("ku", "ku"), "چاو"));
        TypeWordActivity self = open("fa", "fa");
        assertEquals(self.getString(R.string.note_is_translate_self_persian), preview(self, "آب"));
        // After 2.5 s the loading view lv_eatBeans must be hidden even though the same-language
        // case shows a note rather than a reply.
        waitSeconds(2.5);
        assertEquals(View.GONE, self.findViewById(R.id.lv_eatBeans).getVisibility());
    }

    /**
     * Waits by wall clock but goes through waitFor, so the main looper is idled every 50 ms and
     * delayed posts inside the window still run. Because waitFor stops after 200 rounds, seconds
     * must stay well below about 10.
     */
    private static void waitSeconds(double seconds) throws Exception {
        long until = System.currentTimeMillis() + (long) (seconds * 1000);
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void deletingALetterKeepsThePreviewAndAFailedSearchStopsTheLoadingView() throws Exception {
        TypeWordActivity activity = open("fa", "ku");
        EditText input = activity.findViewById(R.id.edtType);
        input.setText("آب");
        waitSeconds(2.5);
        // delete(1, 2) removes the second character, leaving the first letter alone; after the
        // wait, the preview must show exactly that letter.
        input.getText().delete(1, 2);
        waitSeconds(2.5);
        assertEquals("آ", ((TextView) activity.findViewById(R.id.txtTranslate)).getText().toString());

        // Binding a ServerSocket to port 0 and closing it yields a local port with nothing
        // listening, so every request through the swapped service is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The private field is replaced by name through reflection, so renaming dataService in the
        // activity breaks this line.
        ReflectionHelpers.setField(activity, "dataService", new Retrofit.Builder()
                .baseUrl("http://localhost:" + closed.getLocalPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(GetDataService.class));
        input.setText("آتش");
        waitSeconds(2);
        // The failed request must still hide the loading view; waiting for that is the whole
        // check.
        waitFor(() -> activity.findViewById(R.id.lv_eatBeans).getVisibility() == View.GONE);
    }

    @Test
    public void listsFifteenMatchesThenTheRestOnScroll() throws Exception {
        TypeWordActivity activity = open("fa", "ku");
        ((EditText) activity.findViewById(R.id.edtType)).setText("ا");
        // For this one-letter query the server returns 23 matches: 15 on the first page, then 8
        // once the list is scrolled to its last row (position 14).
        waitFor(() -> activity.displayedWords.size() == 15);
        RecyclerView list = activity.findViewById(R.id.recTypeWordActivity);
        list.scrollToPosition(14);
        // The test treats a null entry in displayedWords as a batch still loading, so it waits
        // until the list reaches 23 and no null is left.
        waitFor(() -> activity.displayedWords.size() == 23 && !activity.displayedWords.contains(null));
        for (int i = 0; i < 23; i++) assertTrue(activity.displayedWords.get(i).getWord().contains("ا"));

        // a new search drops the batch still loading, and of two replies only the latest is listed.
        list.scrollToPosition(22);
        // Scrolling to the end again puts a loading marker in the list before the new searches
        // begin.
        waitFor(() -> activity.displayedWords.contains(null));
        // Two back-to-back searches for the same text: if the dropped batch or the earlier reply
        // were appended, the size after the wait would exceed 15.
        activity.searchWords("ا");
        activity.searchWords("ا");
        waitSeconds(2);
        assertEquals(15, activity.displayedWords.size());
        // Paging still works after the reset: scrolling reaches 23 entries again, with no marker
        // left.
        list.scrollToPosition(14);
        waitFor(() -> activity.displayedWords.size() == 23 && !activity.displayedWords.contains(null));
    }

    @Test
    public void returningToTheScreenEmptiesTheListShown() throws Exception {
        MainActivity.sourceLanguage = "fa";
        MainActivity.targetLanguage = "ku";
        ActivityController<TypeWordActivity> controller = Robolectric.buildActivity(TypeWordActivity.class,
                new Intent().putExtra("WORD", "")).setup();
        ((EditText) controller.get().findViewById(R.id.edtType)).setText("ا");
        RecyclerView list = controller.get().findViewById(R.id.recTypeWordActivity);
        waitFor(() -> list.getChildCount() > 0);
        // Pausing and resuming the same instance must clear the rows that the earlier search had
        // filled.
        controller.pause().resume();
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void clearsThenLeavesWithAnEmptyWordAndShowsAnUnknownWordAsTyped() throws Exception {
        TypeWordActivity activity = open("fa", "ku");
        EditText input = activity.findViewById(R.id.edtType);
        input.setText("قلم");
        // The 2.5 s wait lets the search complete: a word with no match is previewed as typed and
        // yields an empty list.
        long searched = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > searched);
        assertEquals("قلم", ((TextView) activity.findViewById(R.id.txtTranslate)).getText().toString());
        assertTrue(activity.displayedWords.isEmpty());

        // The first tap only clears the text and hides lyGoImg; the second tap, on an already
        // empty field, finishes with idFromType 0 and leaves G.pendingText empty.
        activity.findViewById(R.id.imgClearText).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lyGoImg).getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.imgClearText).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("idFromType", -1));
        assertEquals("", G.pendingText);
    }

    @Test
    public void guideOnThePreviewShowsOnceAndBlocksItsTapUntilDismissed() throws Exception {
        TypeWordActivity activity = open("fa", "ku");
        preview(activity, "آب");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The guide is taken as the last child added to the content view.
        ShowcaseView guide = (ShowcaseView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(guide.isShowing());
        // A tap on the preview while the guide is showing must not finish the screen.
        activity.findViewById(R.id.lyTranslate).performClick();
        assertFalse(activity.isFinishing());

        guide.hide();
        // A second preview after hiding must not bring the guide back, so it is shown once per
        // screen.
        assertEquals("ئاگر", preview(activity, "آتش"));
        for (int i = 0; i < content.getChildCount(); i++)
            assertFalse(content.getChildAt(i) instanceof ShowcaseView && ((ShowcaseView) content.getChildAt(i)).isShowing());
        activity.findViewById(R.id.lyTranslate).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("آتش", G.pendingText);
        // Tapping the preview finishes with idFromType 2 and hands the word through G.pendingText.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("idFromType", 0));
    }
}
