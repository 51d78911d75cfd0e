/*
 * Reads a BrokerResponse as a tagged field list. The object header gives the end position, and
 * each field is an id followed by its own end. The loop reads ids 1 to 5 and skips any other id.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BrokerResponse under the field ids it is written with.
 */
public final class BrokerResponseCreator implements Parcelable.Creator<BrokerResponse> {
    @Override
    public BrokerResponse createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readObjectHeader(parcel);
        int version = 0;
        IBinder binder = null;
        ConnectionStatus connectionResult = null;
        boolean allowed = false;
        boolean finished = false;
        // Fields may come in any order; absent ones keep their defaults of 0, null and false.
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldEnd = ParcelHelper.readFieldEnd(parcel);
            switch (id) {
                case 1:
                    version = parcel.readInt();
                    break;
                case 2:
                    binder = parcel.readStrongBinder();
                    break;
                case 3:
                    connectionResult = ConnectionStatus.CREATOR.createFromParcel(parcel);
                    break;
                case 4:
                    allowed = parcel.readInt() != 0;
                    break;
                case 5:
                    finished = parcel.readInt() != 0;
                    break;
                default:
                    break;
            }
            // Jumping to the field's end skips unknown ids and any bytes a reader left unread,
            // which keeps the loop aligned.
            parcel.setDataPosition(fieldEnd);
        }
        // Leaves the parcel positioned just after this object for the next read.
        parcel.setDataPosition(end);
        return new BrokerResponse(version, binder, connectionResult, allowed, finished);
    }

    @Override
    public BrokerResponse[] newArray(int size) {
        return new BrokerResponse[size];
    }
}
