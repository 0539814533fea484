/*
 * Builds an ExpandableTextView from an attribute set holding 300 characters of text, and checks
 * that the constructor keeps the first 200 characters followed by five dots.
 */
package m.manochehri.zaniar.hanbanaborina.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Test
    public void trimsTheTextThatTheLayoutGives() {
        // A new char[300] holds only '\0', so replacing it gives 300 copies of one letter.
        String text = new String(new char[300]).replace('\0', 'ا');
        ExpandableTextView view = new ExpandableTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, text).build());
        assertEquals(text.substring(0, 200) + ".....", view.getText().toString());
    }
}
