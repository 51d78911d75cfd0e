package unnamed;

/**
 * The billing service's response codes, assumed to be Play Billing's BillingResponseCode list.
 */
public final class CodeTable {
    private static final int[] CODES = {-3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 12};

    /**
     * Gives the code's 1-based place in the table, or 0 for a number the table does not know.
     */
    public static int forNumber(int number) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == number) {
                // For example, 0 gives 4 and 12 gives 13. Values 9 to 11 are absent and give 0.
                return i + 1;
            }
        }
        return 0;
    }
}
