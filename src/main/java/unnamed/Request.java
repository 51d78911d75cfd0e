/*
 * Immutable holder of a request's two sources, config, analytics and a name provider; it does no
 * work itself.
 */
package unnamed;

public class Request {
    public final RequestSource primarySource;
    public final RequestSource secondarySource;
    public final RequestConfig config;
    public final RequestAnalytics analytics;
    public final ValueProvider<String> nameProvider;

    public Request(RequestSource primarySource, RequestSource secondarySource, RequestConfig config, RequestAnalytics analytics, ValueProvider<String> nameProvider) {
        // No argument is checked, so any field may be null.
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.config = config;
        this.analytics = analytics;
        this.nameProvider = nameProvider;
    }
}
