/*
 * ORMLite entity for a Kurdish word and its Persian meaning, with a database-generated id;
 * DatabaseHelper loads rows by class.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Kurdish implements Serializable {
    @DatabaseField(columnName = "kurdish_id", generatedId = true)
    public int kurdishId;

    @DatabaseField(columnName = "kurdish_word")
    public String kurdishWord;

    @DatabaseField(columnName = "persian_meaning")
    public String persianMeaning;
}
