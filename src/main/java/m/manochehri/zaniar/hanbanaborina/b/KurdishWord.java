/*
 * Gson-mapped Kurdish dictionary entry. The JSON keys kurdish_id, kurdish_word and
 * kurdish_definition fill three fields that are exposed only through getters.
 */
package m.manochehri.zaniar.hanbanaborina.b;

import com.google.gson.annotations.SerializedName;

public class KurdishWord {

    @SerializedName("kurdish_id")
    private Integer id;

    @SerializedName("kurdish_word")
    private String word;

    @SerializedName("kurdish_definition")
    private String definition;

    public Integer getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }
}
