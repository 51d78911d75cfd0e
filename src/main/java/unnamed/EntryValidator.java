package unnamed;

public final class EntryValidator {

    /**
     * The key is checked first, so a null key is reported even when both are null.
     */
    public static void checkEntry(Object x, Object y) {

        if (x == null)
            throw new NullPointerException("null key in entry: null=" + y);

        else if (y == null)
            throw new NullPointerException("null value in entry: " + x + "=null");
    }
}
