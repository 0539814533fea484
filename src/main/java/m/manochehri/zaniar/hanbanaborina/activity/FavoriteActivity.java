/*
 * Lists the words marked as favorite in the database. onCreate creates the database helper, finds
 * the empty-state views and builds a HistoryAdapter over the favorites list. It then calls
 * loadFavorites, which attaches the adapter, queries the favorite rows and copies them into that
 * same list. The adapter is a public static field, so code outside this activity can reach it.
 */
package m.manochehri.zaniar.hanbanaborina.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.database.DatabaseHelper;
import m.manochehri.zaniar.hanbanaborina.database.History;
import m.manochehri.zaniar.hanbanaborina.c.HistoryAdapter;
import m.manochehri.zaniar.hanbanaborina.c.WordItem;

public class FavoriteActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView emptyText;
    private ImageView emptyImage;
    private DatabaseHelper database;
    public static HistoryAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    public List<WordItem> favorites = new ArrayList<>();

    /**
     * Needs recyclerView, adapter and layoutManager assigned first, as onCreate does.
     */
    private void loadFavorites() {

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        List<History> historyList = new ArrayList<>();

        try {
            // Fetches History rows whose history_favorite column is true. On SQLException the
            // trace is printed and the list stays empty.
            historyList = database.queryByField(History.class, "history_favorite", true);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // With no rows, the empty-state text and image stay visible. Otherwise they are hidden,
        // and each row becomes a single-line WordItem with an empty third field.
        if (historyList.size() > 0) {

            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);

            for (int i = 0; i < historyList.size(); i++) {

                favorites.add(new WordItem(historyList.get(i).getHistoryWord(), historyList.get(i).getHistoryMeaning(), "", historyList.get(i).isFavorite(), WordItem.ItemType.ONE_ITEM));

            }
        }
        // The adapter wraps this same list, so notifying it is enough to show the added items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //initialize database
        database = new DatabaseHelper(this);

        // Empty-state views
        emptyText = findViewById(R.id.txtDescFavorite);
        emptyImage = findViewById(R.id.imgFav);

        recyclerView = findViewById(R.id.recFavorite);
        adapter = new HistoryAdapter(favorites, this, recyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext());

        loadFavorites();
    }
}
