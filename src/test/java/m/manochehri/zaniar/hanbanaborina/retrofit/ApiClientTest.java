/*
 * Calls GetDataService through ApiClient's Retrofit after TestSupport.url() and checks how each
 * JSON reply maps onto the model classes. Every query is one string made of a mode word, a space
 * and the search text. "persian" and "kurdish" find one word, the "contain" modes return every
 * word holding the text, and "selfkurdish" returns Kurdish words with their definitions.
 */
package m.manochehri.zaniar.hanbanaborina.retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import m.manochehri.zaniar.hanbanaborina.TestSupport;
import m.manochehri.zaniar.hanbanaborina.b.AppVersion;
import m.manochehri.zaniar.hanbanaborina.b.KurdishEntry;
import m.manochehri.zaniar.hanbanaborina.b.KurdishWord;
import m.manochehri.zaniar.hanbanaborina.b.PersianWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private GetDataService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.url();
        // A new service is created for each test from ApiClient's shared Retrofit instance.
        service = ApiClient.getRetrofit().create(GetDataService.class);
    }

    @After
    public void tearDown() {
        // Clears the property that mapsTheVersionAndLeavesMissingKeysUnset sets, so later tests
        // start with it unset.
        System.clearProperty("version.code");
    }

    @Test
    public void mapsPersianWords() throws Exception {
        List<PersianWord> exact = service.getByFieldPersian("persian کتاب").execute().body();
        assertEquals(1, exact.size());
        assertEquals(Integer.valueOf(6), exact.get(0).getId());
        assertEquals("کتاب", exact.get(0).getWord());
        assertEquals("کتێب، پەرتووک", exact.get(0).getMeaning());

        List<PersianWord> contain = service.getByFieldPersian("containpersian ا").execute().body();
        // The size is only given a lower bound. Checking that each result contains the letter
        // shows that the contain mode matches substrings rather than whole words.
        assertTrue(contain.size() > 15);
        for (PersianWord word : contain) assertTrue(word.getWord().contains("ا"));
    }

    @Test
    public void mapsKurdishEntriesAndDefinitions() throws Exception {
        List<KurdishEntry> entries = service.getByFieldKurdish("kurdish ئاو").execute().body();
        assertEquals("آب", entries.get(0).getMeaning());
        assertEquals(1, service.getByFieldKurdish("containkurdish ئاگ").execute().body().size());

        List<KurdishWord> words = service.getByFieldKurdishToKurdish("selfkurdish چاو").execute().body();
        assertEquals("چاو", words.get(0).getWord());
        assertEquals("ئەندامی بینین", words.get(0).getDefinition());
        assertTrue(service.getByFieldKurdishToKurdish("containselfkurdish ا").execute().body().size() > 15);
        // A word that matches nothing gives an empty list, not null.
        assertTrue(service.getByFieldKurdishToKurdish("selfkurdish نەبوو").execute().body().isEmpty());
    }

    @Test
    public void mapsTheVersionAndLeavesMissingKeysUnset() throws Exception {
        // With version.code unset, code stays null because it is an Integer, while coercion is 0
        // because it is a primitive int. After the property is set to 7, the next call returns 7,
        // so the reply follows the property at the time of the request.
        AppVersion unset = service.getVersionCode("1").execute().body().get(0);
        assertNull(unset.getCode());
        assertEquals(0, unset.getCoercion());
        assertTrue(unset.getLink().endsWith("/HanbanaBorina.apk"));

        System.setProperty("version.code", "7");
        assertEquals(Integer.valueOf(7), service.getVersionCode("1").execute().body().get(0).getCode());
    }
}
