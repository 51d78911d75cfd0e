/*
 * Class with no members; Request keeps one as its analytics.
 */
package unnamed;

public class RequestAnalytics {
}
