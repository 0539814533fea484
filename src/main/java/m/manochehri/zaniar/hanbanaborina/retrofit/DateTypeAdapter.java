/*
 * Converts java.util.Date values to and from JSON strings for Gson, using one UTC pattern with
 * milliseconds and a literal trailing Z. Gson calls the raw serialize and deserialize overrides,
 * which forward to serializeDate and deserializeDate. Both lock the shared formatter because
 * SimpleDateFormat keeps mutable state.
 */
package m.manochehri.zaniar.hanbanaborina.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTypeAdapter implements JsonSerializer, JsonDeserializer {

    private final DateFormat dateFormat;

    DateTypeAdapter() {
        // The Z is quoted, so it is matched as a plain character: text carrying a numeric offset
        // such as +02:00 in its place fails to parse, and UTC is assumed rather than read from the
        // input.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US); // no i18n here
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public synchronized JsonElement serializeDate(Date date, Type type,
                                                  JsonSerializationContext context) {
        synchronized (dateFormat) {
            return new JsonPrimitive(dateFormat.format(date));
        }
    }

    public synchronized Date deserializeDate(JsonElement jsonElement, Type type,
                                             JsonDeserializationContext context) throws JsonParseException {
        try {
            synchronized (dateFormat) {
                return dateFormat.parse(jsonElement.getAsString());
            }
        } catch (ParseException e) {
            // A malformed string surfaces as JsonSyntaxException carrying the raw text, so the
            // enclosing Gson parse fails instead of leaving the field null.
            throw new JsonSyntaxException(jsonElement.getAsString(), e);
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeDate(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeDate((Date) src, typeOfSrc, context);
    }
}
