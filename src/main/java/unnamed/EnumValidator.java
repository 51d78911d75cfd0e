/*
 * Validator that accepts a number only when CodeTable.forNumber returns a nonzero value for it.
 */
package unnamed;

public final class EnumValidator implements NumberValidator {
    public static final NumberValidator INSTANCE = new EnumValidator();

    @Override
    public final boolean isValidNumber(int number) {
        return CodeTable.forNumber(number) != 0;
    }
}
