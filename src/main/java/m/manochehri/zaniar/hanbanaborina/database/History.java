/*
 * ORMLite entity, also Serializable, for one looked-up word with its meaning and a favorite flag,
 * stored in the table that DatabaseHelper creates for this class.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class History implements Serializable {

    /**
     * The database assigns the id on insert, so a new row holds 0 until it is saved.
     */
    @DatabaseField(columnName = "history_id", generatedId = true)
    public int historyId;

    @DatabaseField(columnName = "history_word")
    public String historyWord;

    @DatabaseField(columnName = "history_meaning")
    public String historyMeaning;

    @DatabaseField(columnName = "history_favorite")
    public boolean favorite;

    public String getHistoryWord() {
        return historyWord;
    }

    public void setHistoryWord(String historyWord) {
        this.historyWord = historyWord;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getHistoryMeaning() {
        return historyMeaning;
    }

    public void setHistoryMeaning(String historyMeaning) {
        this.historyMeaning = historyMeaning;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
