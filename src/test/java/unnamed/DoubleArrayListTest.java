/*
 * Checks DoubleArrayList as a primitive-backed List<Double>: edits, growth arithmetic, inserts
 * that do or do not reallocate, equality semantics, overflow on addAll, and refusal of changes by
 * EMPTY and frozen lists.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.function.ThrowingRunnable;
import org.junit.Test;

public class DoubleArrayListTest {

    private static DoubleArrayList of(double... values) {
        // The array is cloned so each list owns its storage; size equals the array length, leaving
        // no spare room.
        return new DoubleArrayList(values.clone(), values.length, true);
    }

    @Test
    public void editsLikeAList() {
        DoubleArrayList list = new DoubleArrayList();
        list.add(1.0);
        list.add(0, 0.5);
        // Trace: [0.5, 1] becomes [0.5, 1, 2, 3, 4, 5]; set(1) returns 1.0; remove(0) returns 0.5,
        // leaving [1.5, 2, 3, 4, 5].
        list.addAll(of(2, 3, 4));
        list.addAll(Arrays.asList(5.0));
        assertEquals(1.0, list.set(1, 1.5));
        assertEquals(0.5, list.remove(0));
        // Removes indices 1 and 2 (the end is exclusive), leaving [1.5, 4, 5].
        list.removeRange(1, 3);
        assertEquals(Arrays.asList(1.5, 4.0, 5.0), list);
        assertEquals(2, list.indexOf(5.0));
        assertFalse(list.contains(2.0));
        assertEquals(Arrays.asList(1.5, 4.0, 5.0).hashCode(), list.hashCode());
    }

    @Test
    public void growsByHalfPlusOneFromTenAndFromZero() {
        DoubleArrayList list = new DoubleArrayList();
        for (int i = 0; i < 11; i++) {
            list.addDouble(i);
        }
        // The default capacity is 10, so the eleventh add grows it to 10 * 3 / 2 + 1 = 16.
        assertEquals(16, list.array.length);
        DoubleArrayList fromEmpty = (DoubleArrayList) DoubleArrayList.EMPTY.mutableCopyWithCapacity(0);
        fromEmpty.addDouble(7);
        // From capacity 0 the same rule gives 0 * 3 / 2 + 1 = 1.
        assertEquals(1, fromEmpty.array.length);
        assertEquals(Arrays.asList(7.0), fromEmpty);
    }

    @Test
    public void insertsWithAndWithoutRoom() {
        DoubleArrayList withRoom = new DoubleArrayList(new double[] {1, 3, 0}, 2, true);
        double[] array = withRoom.array;
        withRoom.add(1, 2.0);
        // A capacity of 3 with size 2 leaves room, so the insert shifts in place and keeps the
        // same array.
        assertSame(array, withRoom.array);
        DoubleArrayList full = of(1, 3);
        full.add(1, 2.0);
        // Inserting at index == size appends; index 5 with size 4 is out of range.
        full.add(3, 4.0);
        assertEquals(of(1, 2, 3), withRoom);
        assertEquals(of(1, 2, 3, 4), full);
        assertThrows(IndexOutOfBoundsException.class, () -> full.add(5, 0.0));
    }

    @Test
    public void equalsComparesBitsWhileIndexOfComparesValues() {
        // equals and hashCode compare bit patterns, so NaN equals NaN and 0.0 differs from -0.0.
        // indexOf uses numeric ==, so NaN is never found and -0.0 matches 0.0.
        assertEquals(of(Double.NaN), of(Double.NaN));
        assertEquals(of(Double.NaN).hashCode(), of(Double.NaN).hashCode());
        assertNotEquals(of(0.0), of(-0.0));
        assertEquals(-1, of(Double.NaN).indexOf(Double.NaN));
        assertEquals(0, of(0.0).indexOf(-0.0));
        // Only the first size elements count; the trailing 9 is ignored.
        assertEquals(of(1), new DoubleArrayList(new double[] {1, 9}, 1, true));
    }

    @Test(expected = OutOfMemoryError.class)
    public void addAllRefusesASizePastIntRange() {
        // (MAX_VALUE - 2) + 3 overflows int, so the size check throws before any allocation.
        new DoubleArrayList(new double[0], Integer.MAX_VALUE - 2, true).addAll(of(1, 2, 3));
    }

    @Test
    public void emptyAndFrozenListsRefuseChanges() {
        DoubleArrayList list = of(1);
        DoubleArrayList copy = (DoubleArrayList) list.mutableCopyWithCapacity(5);
        list.makeImmutable();
        ThrowingRunnable[] changes = {() -> DoubleArrayList.EMPTY.add(1.0), () -> list.set(0, 2.0),
            () -> list.remove(0), () -> list.addAll(of(2)), list::clear};
        for (ThrowingRunnable change : changes) {
            assertThrows(UnsupportedOperationException.class, change);
        }
        copy.addDouble(2);
        // The copy got capacity 5, so growing to size 2 needs no reallocation. It is independent
        // of the original, which stays [1].
        assertEquals(5, copy.array.length);
        assertEquals(of(1), list);
        // A capacity below the current size (1) is rejected.
        assertThrows(IllegalArgumentException.class, () -> list.mutableCopyWithCapacity(0));
    }
}
