/*
 * Class with no members; Request keeps one as its config.
 */
package unnamed;

public class RequestConfig {
}
