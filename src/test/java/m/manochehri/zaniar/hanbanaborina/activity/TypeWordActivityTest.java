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

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.TestSupport;
import m.manochehri.zaniar.hanbanaborina.config.G;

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

    private TypeWordActivity open(String source, String target) {
        MainActivity.sourceLanguage = source;
        MainActivity.targetLanguage = target;
        return Robolectric.buildActivity(TypeWordActivity.class,
                new Intent().putExtra("WORD", "")).setup().get();
    }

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
        assertEquals("ئەندامی بینین", preview(open("ku", "ku"), "چاو"));
        TypeWordActivity self = open("fa", "fa");
        assertEquals(self.getString(R.string.note_is_translate_self_persian), preview(self, "آب"));
    }

    @Test
    public void listsFifteenMatchesThenTheRestOnScroll() throws Exception {
        TypeWordActivity activity = open("fa", "ku");
        ((EditText) activity.findViewById(R.id.edtType)).setText("ا");
        waitFor(() -> activity.displayedWords.size() == 15);
        RecyclerView list = activity.findViewById(R.id.recTypeWordActivity);
        list.scrollToPosition(14);
        waitFor(() -> activity.displayedWords.size() == 23 && !activity.displayedWords.contains(null));
        for (int i = 0; i < 23; i++) assertTrue(activity.displayedWords.get(i).getWord().contains("ا"));
    }

    @Test
    public void clearsThenLeavesWithAnEmptyWordAndShowsAnUnknownWordAsTyped() throws Exception {
        TypeWordActivity activity = open("fa", "ku");
        EditText input = activity.findViewById(R.id.edtType);
        input.setText("قلم");
        long searched = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > searched);
        assertEquals("قلم", ((TextView) activity.findViewById(R.id.txtTranslate)).getText().toString());
        assertTrue(activity.displayedWords.isEmpty());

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
        ShowcaseView guide = (ShowcaseView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(guide.isShowing());
        activity.findViewById(R.id.lyTranslate).performClick();
        assertFalse(activity.isFinishing());

        guide.hide();
        assertEquals("ئاگر", preview(activity, "آتش"));
        for (int i = 0; i < content.getChildCount(); i++)
            assertFalse(content.getChildAt(i) instanceof ShowcaseView && ((ShowcaseView) content.getChildAt(i)).isShowing());
        activity.findViewById(R.id.lyTranslate).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("آتش", G.pendingText);
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("idFromType", 0));
    }
}
