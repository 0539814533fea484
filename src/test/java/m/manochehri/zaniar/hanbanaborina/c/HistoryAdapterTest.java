/*
 * Binds HistoryAdapter rows one at a time and checks their buttons against a single History row
 * seeded in setUp. The favourite box toggles that stored row's flag. On a TWO_ITEM card, the copy
 * button puts the first meaning on the clipboard and shows a toast, and the share button starts an
 * ACTION_SEND carrying that meaning. The stored meaning is expected to stay the first and other
 * meanings joined together, or the first meaning alone when the other-meanings text is the "no
 * other meaning" string.
 */
package m.manochehri.zaniar.hanbanaborina.c;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.database.DatabaseHelper;
import m.manochehri.zaniar.hanbanaborina.database.History;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {

    /**
     * Robolectric gives each test a fresh application and database, so the row stored in setUp is
     * the only History row.
     */
    private Activity activity;
    private DatabaseHelper database;
    private History history;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        database = new DatabaseHelper(activity);
        history = new History();
        history.setHistoryWord("کتاب");
        history.setHistoryMeaning("کتێب، پەرتووک");
        database.createOrUpdate(history);
    }

    /**
     * Each call builds a new one-item adapter and creates the holder under a throwaway FrameLayout
     * parent; the third constructor argument is passed as null.
     */
    private RecyclerView.ViewHolder bind(WordItem item) {
        HistoryAdapter adapter = new HistoryAdapter(new ArrayList<>(Arrays.asList(item)), activity, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder;
    }

    private History stored() throws Exception {
        // Reading the first row relies on the clicks updating the seeded row rather than adding
        // one.
        return database.queryAll(History.class).get(0);
    }

    @Test
    public void cardMarksItsHistoryRowFavouriteCopiesAndShares() throws Exception {
        // The other meanings begin with a space: "کتێب" + "،" + " پەرتووک" gives exactly the
        // meaning stored in setUp, which the favourite click must leave unchanged.
        RecyclerView.ViewHolder card = bind(new WordItem("کتاب", "کتێب", " پەرتووک", false, WordItem.ItemType.TWO_ITEM));

        card.itemView.findViewById(R.id.chkFavorite).performClick();
        assertTrue(stored().isFavorite());
        assertEquals("کتێب، پەرتووک", stored().getHistoryMeaning());
        card.itemView.findViewById(R.id.chkFavorite).performClick();
        assertFalse(stored().isFavorite());

        // Copy and share take only the first meaning, not the joined text.
        card.itemView.findViewById(R.id.imgCopyTranslate).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("کتێب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_translate_to_keybord), ShadowToast.getTextOfLatestToast());

        card.itemView.findViewById(R.id.imgShareTranslate).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("کتێب", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardWithoutOtherMeaningsKeepsTheMeaningAsItIs() throws Exception {
        // The stored meaning is changed to the single meaning before binding, so the check below
        // shows it is kept as it is.
        history.setHistoryMeaning("کتێب");
        database.createOrUpdate(history);
        bind(new WordItem("کتاب", "کتێب", activity.getString(R.string.no_other_meaning_kurdish), false,
                WordItem.ItemType.TWO_ITEM)).itemView.findViewById(R.id.chkFavorite).performClick();
        assertTrue(stored().isFavorite());
        assertEquals("کتێب", stored().getHistoryMeaning());
    }

    @Test
    public void historyRowTogglesItsFavouriteFlag() throws Exception {
        // A ONE_ITEM row carries the full joined meaning as its first meaning and an empty second
        // one.
        View box = bind(new WordItem("کتاب", "کتێب، پەرتووک", "", false, WordItem.ItemType.ONE_ITEM))
                .itemView.findViewById(R.id.chkFavorite);
        box.performClick();
        assertTrue(stored().isFavorite());
        box.performClick();
        assertFalse(stored().isFavorite());
        // The third click turns the flag on again; then a fresh row bound with its favourite flag
        // already true must turn the stored flag off when tapped.
        box.performClick();
        bind(new WordItem("کتاب", "کتێب، پەرتووک", "", true, WordItem.ItemType.ONE_ITEM))
                .itemView.findViewById(R.id.chkFavorite).performClick();
        assertFalse(stored().isFavorite());
    }
}
