/*
 * Builds a new Request on each get by taking current values from four providers. The fifth, the
 * name provider, is passed through as the provider itself rather than as a value from it.
 */
package unnamed;

public final class RequestFactory implements ValueFactory<Request> {
    public final ValueProvider<RequestSource> primaryProvider;

    public final ValueProvider<RequestSource> secondaryProvider;

    public final ValueProvider<RequestConfig> configProvider;

    public final ValueProvider<RequestAnalytics> analyticsProvider;

    public final ValueProvider<String> nameProvider;

    public RequestFactory(ValueProvider<RequestSource> primaryProvider, ValueProvider<RequestSource> secondaryProvider, ValueProvider<RequestConfig> configProvider, ValueProvider<RequestAnalytics> analyticsProvider, ValueProvider<String> nameProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.nameProvider = nameProvider;
    }

    public static RequestFactory create(ValueProvider<RequestSource> primaryProvider, ValueProvider<RequestSource> secondaryProvider, ValueProvider<RequestConfig> configProvider, ValueProvider<RequestAnalytics> analyticsProvider, ValueProvider<String> nameProvider) {
        return new RequestFactory(primaryProvider, secondaryProvider, configProvider, analyticsProvider, nameProvider);
    }

    /**
     * Config and analytics arrive as Object and are cast here, so a provider that yields the wrong
     * type fails with ClassCastException at this point.
     */
    public static Request newInstance(RequestSource primarySource, RequestSource secondarySource, Object config, Object analytics, ValueProvider<String> nameProvider) {
        return new Request(primarySource, secondarySource, (RequestConfig) config, (RequestAnalytics) analytics, nameProvider);
    }

    @Override
    public Request get() {
        // The four providers are queried in argument order on every call, so each Request gets
        // freshly obtained values; whether those are shared instances depends on the providers.
        return newInstance(primaryProvider.get(), secondaryProvider.get(), configProvider.get(), analyticsProvider.get(), nameProvider);
    }
}
