/*
 * Unit checks for three small helpers: which part of a map entry the entry validator names when it
 * is null, which codes the enum validator accepts, and that a read-only list iterator rejects
 * every mutating call.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProtobufHelpersTest {

    @Test
    public void entryValidatorNamesTheNullPart() {
        // A pair with both parts present passes without throwing, so only the null cases below
        // produce a message.
        EntryValidator.checkEntry("k", "v");
        // With both parts null, the key is the part reported, so the key is checked before the
        // value. The message prints the entry as key=value with null spelled out.
        assertEquals("null key in entry: null=null",
            assertThrows(NullPointerException.class, () -> EntryValidator.checkEntry(null, null)).getMessage());
        assertEquals("null value in entry: k=null",
            assertThrows(NullPointerException.class, () -> EntryValidator.checkEntry("k", null)).getMessage());
    }

    @Test
    public void enumValidatorKnowsOnlyTheTablesCodes() {
        // The validator is expected to accept -3 and refuse 9, so a negative code can be valid and
        // validity is not a non-negative range check.
        assertTrue(EnumValidator.INSTANCE.isValidNumber(-3));
        assertFalse(EnumValidator.INSTANCE.isValidNumber(9));
    }

    @Test
    public void readOnlyListIteratorRefusesChanges() {
        // The anonymous subclass supplies only the navigation methods, so remove, add and set come
        // from ReadOnlyListIterator itself, and each is expected to throw.
        ReadOnlyListIterator iterator = new ReadOnlyListIterator() {
            public boolean hasNext() { return false; }
            public Object next() { return null; }
            public boolean hasPrevious() { return false; }
            public Object previous() { return null; }
            public int nextIndex() { return 0; }
            public int previousIndex() { return -1; }
        };
        assertThrows(UnsupportedOperationException.class, iterator::remove);
        assertThrows(UnsupportedOperationException.class, () -> iterator.add("x"));
        assertThrows(UnsupportedOperationException.class, () -> iterator.set("x"));
    }
}
