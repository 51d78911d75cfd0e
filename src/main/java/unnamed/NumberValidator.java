/*
 * Tells whether a given int number is accepted as valid.
 */
package unnamed;

public interface NumberValidator {
    boolean isValidNumber(int number);
}
