/*
 * Checks a set of small factories, runnables and predicates. A request factory assembles each
 * request from five suppliers, and a policy factory returns its two policy kinds. Several
 * runnables hand a value to a callback only when run. Two predicates refuse every value yet still
 * compose through Predicate's default methods.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Predicate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class RequestsAndCallbacksTest {

    @Test
    public void factoryBuildsFreshRequestsWithoutReadingTheName() {
        // Reading the name fails the test, so the factory must store the provider itself and never
        // call it while building a request.
        ValueProvider<String> name = () -> {
            throw new AssertionError("name read");
        };
        RequestFactory factory = RequestFactory.create(RequestSource::new, RequestSource::new,
                RequestConfig::new, RequestAnalytics::new, name);
        Request first = factory.get();
        Request second = factory.get();
        // Distinct objects across two requests, and between the two sources of one request, show
        // that each supplier is called afresh for every field on every get.
        assertNotSame(first.primarySource, second.primarySource);
        assertNotSame(first.primarySource, first.secondarySource);
        assertNotSame(first.config, second.config);
        assertNotNull(first.analytics);
        assertSame(name, first.nameProvider);
    }

    @Test
    public void policyFactoryGivesDefaultAndFallback() {
        assertTrue(PolicyFactory.createDefaultPolicy() instanceof DefaultPolicy);
        assertTrue(PolicyFactory.createFallbackPolicy() instanceof FallbackPolicy);
    }

    @Test
    public void runnablesDeliverWhenRun() {
        List<Object> seen = new ArrayList<>();
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        Runnable dispatch = new CallbackRunnable(dispatcher);
        // Two callbacks are queued, and a single run must deliver both in order and leave the
        // queue empty.
        dispatcher.pending.add(() -> seen.add("first"));
        dispatcher.pending.add(() -> seen.add("second"));
        dispatch.run();
        assertTrue(dispatcher.pending.isEmpty());

        CallPayload payload = new CallPayload();
        // Each runnable is given seen::add as its target, so the list records exactly what each
        // one delivers.
        new DeferredCallRunnable(new CallOwner(seen::add), payload).run();

        ArrayList<String> children = new ArrayList<>(Arrays.asList("a", "b"));
        new LoadedNotifier(new LoadRequest(seen::add), children).run();

        new TimeoutRunnable(new CallbackWrapper(() -> seen.add("timeout"))).run();
        // The expected order follows the order of the run calls, since each delivery happens
        // synchronously inside run.
        assertEquals(Arrays.asList("first", "second", payload, children, "timeout"), seen);
    }

    @Test
    public void safePredicatesRefuseAndCombine() {
        Predicate<String> isA = s -> s.equals("a");
        // A raw array lets both singletons take a String. Each refuses "a", so negate accepts it
        // and or falls through to isA: true for "a" and false for "b". The and combination stops
        // at the refusing predicate and gives false.
        for (Predicate p : new Predicate[] {SafeKeyPredicate.INSTANCE, SafeStringPredicate.INSTANCE}) {
            assertFalse(p.test("a"));
            assertTrue(p.negate().test("a"));
            assertTrue(p.or(isA).test("a"));
            assertFalse(p.or(isA).test("b"));
            assertFalse(p.and(isA).test("a"));
        }
    }
}
