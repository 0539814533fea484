/*
 * ORMLite entity for a Kurdish word with a definition that is also in Kurdish, keyed by a
 * database-generated id.
 */
package m.manochehri.zaniar.hanbanaborina.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class KurdishToKurdish implements Serializable {
    @DatabaseField(columnName = "kurdish_id", generatedId = true)
    public int kurdishId;

    @DatabaseField(columnName = "kurdish_word")
    public String kurdishWord;

    @DatabaseField(columnName = "kurdish_definition")
    public String kurdishDefinition;
}
