package m.manochehri.zaniar.hanbanaborina.c;

/**
 * Row model for WordListAdapter: a word, its meaning and the id of its entry on the server.
 */
public class MeaningItem {

    private String word;
    private String translation;
    private int id;

    public MeaningItem(String word, String translation, int id) {
        this.word = word;
        this.translation = translation;
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public String getTranslation() {
        return translation;
    }

    public int getId() {
        return id;
    }
}
