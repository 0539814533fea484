/*
 * ORMLite entity with the same columns as Kurdish, a generated id, a Kurdish word and its Persian
 * meaning, kept in its own table.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class KurdishSouth implements Serializable {

    @DatabaseField(columnName = "kurdish_id", generatedId = true)
    public int kurdishId;

    @DatabaseField(columnName = "kurdish_word")
    public String kurdishWord;

    @DatabaseField(columnName = "persian_meaning")
    public String persianMeaning;
}
