/*
 * Class with no members; Request keeps two, a primary and a secondary.
 */
package unnamed;

public class RequestSource {
}
