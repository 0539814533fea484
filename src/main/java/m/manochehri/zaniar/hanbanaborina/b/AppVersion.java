/*
 * Gson-mapped holder for a version record. The JSON keys version_code, version_coercion and
 * version_link fill three fields that are exposed only through getters.
 */
package m.manochehri.zaniar.hanbanaborina.b;

import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("version_code")
    private Integer code;

    @SerializedName("version_coercion")
    private int coercion;

    @SerializedName("version_link")
    private String link;

    public Integer getCode() {
        return code;
    }

    public int getCoercion() {
        return coercion;
    }

    public String getLink() {
        return link;
    }
}
