/*
 * Row model for HistoryAdapter holding word, translation, extra meaning text and a favourite flag.
 * Its ItemType picks the row layout: ONE_ITEM for history, TWO_ITEM for translation and THREE_ITEM
 * for meanings.
 */
package m.manochehri.zaniar.hanbanaborina.c;

public class WordItem {

    private ItemType type;
    private String word;
    private String translation;
    private String meaning;
    private boolean favorite;

    public WordItem(String word, String translation, String meaning, boolean favorite, ItemType type) {
        this.word = word;
        this.translation = translation;
        this.meaning = meaning;
        this.favorite = favorite;
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public String getTranslation() {
        return translation;
    }

    public boolean getFavorite() {
        return favorite;
    }

    /**
     * This is the only mutable field; HistoryAdapter flips it on favourite clicks so the row keeps
     * its new state.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public ItemType getType() {
        return type;
    }

    public String getMeaning() {
        return meaning;
    }

    public enum ItemType {
        ONE_ITEM,
        TWO_ITEM,
        THREE_ITEM
    }
}
