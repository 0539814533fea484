/*
 * Gson-mapped Persian dictionary entry. The JSON keys persian_id, persian_word and kurdish_meaning
 * fill three fields that are exposed only through getters.
 */
package m.manochehri.zaniar.hanbanaborina.b;

import com.google.gson.annotations.SerializedName;

public class PersianWord {

    @SerializedName("persian_id")
    private Integer id;

    @SerializedName("persian_word")
    private String word;

    @SerializedName("kurdish_meaning")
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
