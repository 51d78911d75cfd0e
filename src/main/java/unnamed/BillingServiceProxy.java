package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /** @return the parcel with the interface token written on it, ready for writing parcelables. */
  public final Parcel createParcelWithToken() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * Transact the parcel, retrieving the returned parcel and check for exceptions.
   *
   * <p>Recycles the input parcel.
   *
   * @return the returned parcel, which should be recycled by the client.
   */
  public final Parcel transactAndReadException(int code, Parcel in) throws RemoteException {
    Parcel r = Parcel.obtain();
    try {
      binder.transact(code, in, r, 0);
      r.readException();
      return r;
    } catch (RuntimeException e) {
      r.recycle();
      throw e;
    } finally {
      in.recycle();
    }
  }

  public final void transactAndRecycle(int code, Parcel in) throws RemoteException {
    Parcel r = Parcel.obtain();
    try {
      binder.transact(code, in, r, 0);
      r.readException();
    } finally {
      in.recycle();
      r.recycle();
    }
  }

  public final void transactOneWay(int code, Parcel parcel) throws RemoteException {
    try {
      binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
    } finally {
      parcel.recycle();
    }
  }

  public BillingServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = "com.android.vending.billing.IInAppBillingService";
  }
}
