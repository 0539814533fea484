/*
 * Registers DateTypeAdapter with Gson and checks three things: a Date is written as a quoted UTC
 * timestamp with milliseconds (.123) and a trailing Z, that string reads back to the same instant,
 * and a date-only string raises JsonSyntaxException.
 */
package m.manochehri.zaniar.hanbanaborina.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class DateTypeAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

    @Test
    public void writesUtcAndReadsItBack() {
        Date date = new Date(1500000000123L);
        String json = gson.toJson(date, Date.class);
        assertEquals("\"2017-07-14T02:40:00.123Z\"", json);
        assertEquals(date, gson.fromJson(json, Date.class));
    }

    @Test(expected = JsonSyntaxException.class)
    public void refusesAnotherFormat() {
        gson.fromJson("\"2017-07-14\"", Date.class);
    }
}
