package m.manochehri.zaniar.hanbanaborina.b;

import com.google.gson.annotations.SerializedName;

/**
 * Kurdish word with its Persian meaning, as the server sends it. Gson fills these fields from the
 * JSON keys named in each annotation. Missing keys leave the field null.
 */
public class KurdishEntry {

    @SerializedName("kurdish_id")
    private Integer id;

    @SerializedName("kurdish_word")
    private String word;

    @SerializedName("persian_meaning")
    private String meaning;

    public Integer getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
