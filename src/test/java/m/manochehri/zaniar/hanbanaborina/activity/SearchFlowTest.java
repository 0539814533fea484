/*
 * Follows a search from the main screen and back. Tapping the search field starts TypeWordActivity
 * for a result, and typing a word fetches a preview and a match list from the dictionary server
 * whose URL TestSupport.url sets. Tapping the first match finishes the search screen with a
 * result. Feeding that result back to MainActivity puts a translation card at the top of its list
 * and stores the word, with all its meanings, in the history table.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.config.G;
import m.manochehri.zaniar.hanbanaborina.database.DatabaseHelper;
import m.manochehri.zaniar.hanbanaborina.database.History;

import static m.manochehri.zaniar.hanbanaborina.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {

    @Before
    public void setUp() throws Exception {
        // The server is started and its URL published as a system property before any activity is
        // built, so the activity's requests reach it.
        m.manochehri.zaniar.hanbanaborina.TestSupport.url();
        // MainActivity's language fields, typeWordState and G.pendingText are static and survive
        // from one test to the next, so they are reset here so that test order does not matter.
        MainActivity.sourceLanguage = "fa";
        MainActivity.targetLanguage = "ku";
        MainActivity.typeWordState = 0;
        G.pendingText = "";
    }

    @Test
    public void typedWordIsPickedShownOnTheMainScreenAndKeptInHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtSearch).performClick();
        // The same intent builds the search screen and is later handed to receiveResult, which
        // matches the result to the request the main screen made with that intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        TypeWordActivity search = Robolectric.buildActivity(TypeWordActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.edtType)).setText("کتاب");
        TextView preview = search.findViewById(R.id.txtTranslate);
        // The preview and the match list are filled from network replies, so waitFor keeps idling
        // the main looper until they arrive.
        waitFor(() -> preview.getText().toString().equals("کتێب"));
        waitFor(() -> search.displayedWords.size() == 1);
        RecyclerView list = search.findViewById(R.id.recTypeWordActivity);
        // A view holder exists only after the list has been laid out, which also happens on the
        // looper.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(search.isFinishing());
        ShadowActivity result = shadowOf(search);
        shadowOf(main).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        RecyclerView mainList = main.findViewById(R.id.recMain);
        // Position 0 must have view type 2, the card whose translation is read below; position 1
        // is expected to have type 3.
        waitFor(() -> mainList.getAdapter().getItemCount() > 0 && mainList.getAdapter().getItemViewType(0) == 2);
        waitFor(() -> mainList.findViewHolderForAdapterPosition(0) != null);
        TextView card = mainList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTranslate);
        assertEquals("کتێب", card.getText().toString());
        assertEquals(3, mainList.getAdapter().getItemViewType(1));

        List<History> history = new DatabaseHelper(main).queryByField(History.class, "history_word", "کتاب");
        // The history row joins both meanings with "، ", while the card shows only the first one.
        assertEquals("کتێب، پەرتووک", history.get(0).getHistoryMeaning());
    }
}
