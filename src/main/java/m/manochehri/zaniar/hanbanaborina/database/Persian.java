/*
 * ORMLite entity for a Persian word and its Kurdish meaning, keyed by a database-generated id and
 * stored in its own table.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Persian implements Serializable {

    @DatabaseField(columnName = "persian_id", generatedId = true)
    public int persianId;

    @DatabaseField(columnName = "persian_word")
    public String persianWord;

    @DatabaseField(columnName = "kurdish_meaning")
    public String kurdishMeaning;
}
