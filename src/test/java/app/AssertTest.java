/*
 * Checks that each guard in Assert either passes its value through or throws a particular
 * exception type with a formatted message. notNull gives back its argument so it can be used
 * inline, while isTrue and state format their message only on failure.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import me.jaldevik.carbadi.inspection.Assert;

public class AssertTest {

    @Test
    public void checksThrowWithTheFormattedMessage() {
        Object reference = new Object();
        assertSame(reference, Assert.notNull(reference, "reference"));
        // A template with an unfilled %s is harmless here because the message is only built when
        // the check fails.
        Assert.isTrue(true, "unused %s");
        Assert.state(true, "unused %s");

        // The null message puts the name in brackets, directly followed by the text, with no space
        // between them.
        assertEquals("[reference]cannot be null.",
                assertThrows(NullPointerException.class, () -> Assert.notNull(null, "reference")).getMessage());
        // Extra arguments fill the template like String.format: 3 and 2 fill the two %d slots.
        assertEquals("size 3 is over 2",
                assertThrows(IllegalArgumentException.class, () -> Assert.isTrue(false, "size %d is over %d", 3, 2)).getMessage());
        assertEquals("state is closed",
                assertThrows(IllegalStateException.class, () -> Assert.state(false, "state is %s", "closed")).getMessage());
    }
}
