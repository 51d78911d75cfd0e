/*
 * Checks pieces of a sign-in and billing client layer under Robolectric. Binder proxies are tested
 * against RecordingBinder, which captures the last transaction's code, flags and data, so the test
 * can read back exactly what a proxy wrote. Parcelables are written and read back through
 * roundTrip. Other tests cover the saved-account store kept in a shared preferences file, API key
 * equality, one-shot task completion, and the forwarding of failures to callbacks and managers.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Api;
import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;
import java.util.List;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric starts each test with fresh preferences, so only what a test writes here is
     * visible to it.
     */
    final SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.signin", 0);

    /** Keeps a copy of the last transaction's data; replies with its code or the failure. */
    static class RecordingBinder extends Binder {
        final Parcel data = Parcel.obtain();
        int code;
        int flags;
        Exception failure;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            // The incoming parcel is copied and rewound so the test can read it from the start
            // after the call returns.
            this.data.setDataSize(0);
            this.data.appendFrom(data, 0, data.dataSize());
            this.data.setDataPosition(0);
            // With no reply parcel nothing is written back. Otherwise the reply starts with the
            // exception header that readException-style callers expect, followed by the code, so
            // callers can confirm which code arrived.
            if (reply != null && failure != null) {
                reply.writeException(failure);
            } else if (reply != null) {
                reply.writeNoException();
                reply.writeInt(code);
            }
            return true;
        }
    }

    /** Writes value and a marker that the reader must leave, and reads value back. */
    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
        return back;
    }

    @Test
    public void savedAccountIsTheDefaultAccountsJson() throws Exception {
        // The default key holds an account id, and googleSignInAccount:<id> holds that account's
        // JSON.
        prefs.edit().putString("defaultGoogleSignInAccount", "abc").putString("googleSignInAccount:abc", "{\"email\":\"a@b\"}").commit();
        SignInAccountStore store = SignInAccountStore.getInstance(new ContextWrapper(app));
        // getInstance keeps one store for the process, whichever context is passed.
        assertSame(store, SignInAccountStore.getInstance(app));
        assertEquals("a@b", new SignInAccountStore(app).getSavedAccount().json.getString("email"));
    }

    @Test
    public void savedAccountIsNullOnAnyMiss() {
        var store = new SignInAccountStore(app);
        // Four misses each return null rather than throwing: no default id, an empty id, an id
        // with no stored JSON, and JSON that does not parse.
        assertNull(store.getSavedAccount());
        prefs.edit().putString("defaultGoogleSignInAccount", "").putString("googleSignInAccount:", "{}").commit();
        assertNull(store.getSavedAccount());
        prefs.edit().putString("defaultGoogleSignInAccount", "abc").commit();
        assertNull(store.getSavedAccount());
        prefs.edit().putString("googleSignInAccount:abc", "{bad").commit();
        assertNull(store.getSavedAccount());
    }

    @Test
    public void accountStateMatchesItsNamedAccount() {
        AccountState state = new AccountState();
        state.setAccountName("me");
        assertTrue(state.matchesAccount("me"));
        assertFalse(state.matchesAccount("you"));
        // A state with no account name does not even match an empty name.
        assertFalse(new AccountState().matchesAccount(""));
    }

    @Test
    public void dialogFragmentShowsDialogAndPassesCancelOn() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        DialogInterface[] cancelled = new DialogInterface[1];
        DialogDisplayFragment fragment = DialogDisplayFragment.newInstance(dialog, d -> cancelled[0] = d);
        FragmentManager manager = activity.getFragmentManager();
        fragment.show(manager, "dialog");
        manager.executePendingTransactions();
        assertTrue(dialog.isShowing());
        // The cancel reaches the listener only after the main looper is idled.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, cancelled[0]);

        var empty = new DialogDisplayFragment();
        empty.show(manager, "empty");
        manager.executePendingTransactions();
        // Without a dialog the fragment falls back to a default dialog and turns off showing it.
        assertTrue(empty.defaultDialog != null && !empty.getShowsDialog());
    }

    @Test
    public void apiKeysEqualOnlyWhenApiOptionsAndSessionMatch() {
        Api<BillingOptions> api = new Api<>("billing");
        ApiKey<BillingOptions> key = ApiKey.of(api, BillingOptions.DEFAULT, "s1");
        // These options differ from DEFAULT in every field yet give an equal key.
        ApiKey<BillingOptions> same = ApiKey.of(api, new BillingOptions(true, true, "a", true, "t", "s", true, 1L, 2L, null), "s1");
        assertEquals("billing", key.getApiName());
        assertEquals(key.hashCode(), same.hashCode());
        assertEquals(key, same);
        assertNotEquals(key, ApiKey.of(api, BillingOptions.DEFAULT, "s2"));
        // A different Api instance with the same name gives a different key, as does null options
        // or a null session in place of a set one.
        assertNotEquals(key, ApiKey.of(new Api<BillingOptions>("billing"), BillingOptions.DEFAULT, "s1"));
        assertNotEquals(key, ApiKey.of(api, null, "s1"));
        assertNotEquals(key, ApiKey.of(api, BillingOptions.DEFAULT, null));
        assertEquals(ApiKey.of(api, null, null), ApiKey.of(api, null, null));
    }

    @Test
    public void getServiceWritesBrokerCallWithOrWithoutRequest() throws Exception {
        var remote = new RecordingBinder();
        Binder callback = new Binder();
        var proxy = new BrokerProxy(remote);
        proxy.getService(() -> callback, new ServiceRequest());
        // The call goes out as code 46 and carries the interface token, the callback binder, a 1
        // marking a present request, and then the request object. The request's header gives an
        // end offset equal to the parcel size, so the request is the last thing written.
        assertEquals(46, remote.code);
        remote.data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
        assertSame(callback, remote.data.readStrongBinder());
        assertEquals(1, remote.data.readInt());
        assertEquals(remote.data.dataSize(), ParcelHelper.readObjectHeader(remote.data));

        proxy.getService(() -> callback, null);
        // Without a request, the last int in the parcel is the 0 marker.
        remote.data.setDataPosition(remote.data.dataSize() - 4);
        assertEquals(0, remote.data.readInt());
    }

    @Test
    public void brokerResponseReadsBackAndComparesStatusAndService() {
        Binder binder = new Binder();
        ServiceInterface service = () -> binder;
        // Attaching the interface lets getService return the same local object after the round
        // trip.
        binder.attachInterface(service, ServiceInterface.DESCRIPTOR);
        BrokerResponse response = new BrokerResponse(2, binder, new ConnectionStatus(0), true, false);
        BrokerResponse back = roundTrip(response, BrokerResponse.CREATOR);
        assertTrue(back.version == 2 && back.allowed && !back.finished);
        assertSame(service, back.getService());
        assertEquals(response, back);
        // Equality ignores version and both flags; a different status code or a missing service
        // gives a different response.
        assertEquals(response, new BrokerResponse(1, binder, new ConnectionStatus(0), false, true));
        assertNotEquals(response, new BrokerResponse(2, binder, new ConnectionStatus(4), true, false));

        BrokerResponse noService = roundTrip(new BrokerResponse(2, null, new ConnectionStatus(0), true, false), BrokerResponse.CREATOR);
        assertNull(noService.getService());
        assertNotEquals(response, noService);
    }

    @Test
    public void parcelablesReadBackThroughCreators() {
        ListParcelable list = new ListParcelable(7, null);
        list.addItem(new ListItem());
        list.addItem(new ListItem());
        ListParcelable listBack = roundTrip(list, ListParcelable.CREATOR);
        assertTrue(listBack.getId() == 7 && listBack.getItems().size() == 2);
        // A null item list stays null after the round trip rather than becoming empty.
        assertNull(roundTrip(new ListParcelable(3, null), ListParcelable.CREATOR).getItems());

        OptionsParcelable options = roundTrip(
                new OptionsParcelable(new OptionsConfig(), true, false, new int[]{1, 2}, 5, null), OptionsParcelable.CREATOR);
        assertTrue(options.getConfig() != null && options.isEnabledA() && !options.isEnabledB());
        assertArrayEquals(new int[]{1, 2}, options.getIntsA());
        assertTrue(options.getCount() == 5 && options.getIntsB() == null);

        PairParcelable pair = roundTrip(new PairParcelable(9, new Payload()), PairParcelable.CREATOR);
        assertTrue(pair.code == 9 && pair.payload != null);
        assertNull(roundTrip(new PairParcelable(1, null), PairParcelable.CREATOR).payload);
    }

    @Test
    public void forwardingCallbackPassesFailureOn() {
        ConnectionStatus[] got = new ConnectionStatus[1];
        new ForwardingCallback(result -> got[0] = result).onConnectionFailed(new ConnectionStatus(8));
        // The status passed in reaches the wrapped callback.
        assertEquals(new ConnectionStatus(8), got[0]);
    }

    @Test
    public void billingProxyTransactsOnBillingBinder() throws Exception {
        var binder = new RecordingBinder();
        var proxy = new BillingServiceProxy(binder, "other");
        Parcel in = proxy.createParcelWithToken();
        in.writeString("sku");
        // The reply comes back positioned after the exception header, so the next int is the
        // echoed code, 5.
        Parcel reply = proxy.transactAndReadException(5, in);
        assertEquals(5, reply.readInt());
        reply.recycle();
        // The token written is the billing interface's, even though the proxy was built with
        // "other".
        binder.data.enforceInterface("com.android.vending.billing.IInAppBillingService");
        assertEquals("sku", binder.data.readString());

        proxy.transactAndRecycle(6, proxy.createParcelWithToken());
        // transactAndRecycle sends flags 0, and transactOneWay sends FLAG_ONEWAY.
        assertTrue(binder.code == 6 && binder.flags == 0);
        proxy.transactOneWay(7, proxy.createParcelWithToken());
        assertEquals(IBinder.FLAG_ONEWAY, binder.flags);

        binder.failure = new SecurityException("denied");
        // A failure written into the reply is rethrown from both reading paths.
        assertThrows(SecurityException.class, () -> proxy.transactAndReadException(8, proxy.createParcelWithToken()));
        assertThrows(SecurityException.class, () -> proxy.transactAndRecycle(9, proxy.createParcelWithToken()));
    }

    @Test
    public void billingThreadsAreNumbered() {
        var factory = new BillingThreadFactory(null);
        assertEquals("PlayBillingLibrary-1", factory.newThread(() -> { }).getName());
        // Each factory numbers its threads from 1.
        assertEquals("PlayBillingLibrary-2", factory.newThread(() -> { }).getName());
    }

    @Test
    public void purchaseTokenBuilderRefusesMissingToken() {
        assertEquals("tok", PurchaseToken.builder().setToken("tok").build().getToken());
        // build throws when no token was set.
        assertThrows(IllegalArgumentException.class, () -> PurchaseToken.builder().build());
    }

    @Test
    public void transactionTokenReadsJson() throws Exception {
        assertEquals("t1", new TransactionToken("{\"externalTransactionToken\":\"t1\"}").getExternalTransactionToken());
        // A missing key yields an empty string, while text that is not JSON makes the constructor
        // throw.
        assertEquals("", new TransactionToken("{}").getExternalTransactionToken());
        assertThrows(JSONException.class, () -> new TransactionToken("not json"));
    }

    @Test
    public void taskTakesOneResultOrException() {
        var source = new TaskCompletionSource<String>();
        source.setResult("done");
        // After the first result, try-setters return false and the plain setters throw
        // IllegalStateException; the same holds after an exception.
        assertFalse(source.trySetException(new Exception()));
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));

        var failing = new TaskCompletionSource<String>();
        Exception failure = new Exception("lost");
        failing.setException(failure);
        assertFalse(failing.trySetResult("late"));
        assertThrows(IllegalStateException.class, () -> failing.setException(failure));
    }

    @Test
    public void failedInstallReachesManager() {
        var manager = new PlayStoreDeferredComponentManager();
        new DeferredComponentFailureListener(manager, 3, "extras").onFailure(new Exception("network"));
        // The manager receives the given id, module name and exception message as one string.
        assertEquals(List.of("3 extras: network"), manager.failures);
    }
}
