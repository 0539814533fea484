/*
 * Seeds History rows through DatabaseHelper, then checks that FavoriteActivity lists only the rows
 * whose favourite flag is set. When no row is a favourite, it shows an empty-state text and image
 * instead. Rows are stored before the activity is built, because the activity reads them during
 * setup.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.c.WordItem;
import m.manochehri.zaniar.hanbanaborina.database.DatabaseHelper;
import m.manochehri.zaniar.hanbanaborina.database.History;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * Only the word and the favourite flag vary between calls; the meaning is always the same
     * fixed text.
     */
    private void store(String word, boolean favorite) throws Exception {
        History history = new History();
        history.setHistoryWord(word);
        history.setHistoryMeaning("ئاو");
        history.setFavorite(favorite);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createOrUpdate(history);
    }

    @Test
    public void showsItsEmptyStateWithoutFavourites() throws Exception {
        // A stored but non-favourite row shows that the screen filters by the flag rather than
        // only reacting to an empty table.
        store("آب", false);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtDescFavorite).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgFav).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recFavorite)).getAdapter().getItemCount());
    }

    @Test
    public void listsTheHistoryRowsMarkedFavourite() throws Exception {
        store("آب", true);
        store("نان", false);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.txtDescFavorite).getVisibility());
        // Two rows are stored and one is a favourite, so exactly one entry is listed, shown as a
        // ONE_ITEM.
        assertEquals(1, activity.favorites.size());
        assertEquals("آب", activity.favorites.get(0).getWord());
        assertEquals(WordItem.ItemType.ONE_ITEM, activity.favorites.get(0).getType());
    }
}
