/*
 * Server side of a Binder service with a single incoming call. A subclass implements
 * registerCallback, and onTransact turns transaction code 1 into a callback through the callback
 * stub's asInterface before calling it. Interface queries are answered with the descriptor, and
 * every other code goes to Binder's default handling.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsService extends IInterface {
   String serviceDescriptor = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

   void registerCallback(UnusedAppRestrictionsCallback unusedAppRestrictionsCallback);

   public abstract static class ServiceStub extends Binder implements UnusedAppRestrictionsService {
      public ServiceStub() {
         // Attaching under the descriptor lets callers in the same process get this object back
         // from queryLocalInterface instead of a proxy.
         this.attachInterface(this, UnusedAppRestrictionsService.serviceDescriptor);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String serviceDescriptor = UnusedAppRestrictionsService.serviceDescriptor;
         // Only call codes carry the interface token, so only they are checked; enforceInterface
         // throws SecurityException on a mismatch.
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(serviceDescriptor);
         }

         if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(serviceDescriptor);

            return true;
         } else if (code != 1) {
            return super.onTransact(code, data, reply, flags);
         } else {
            UnusedAppRestrictionsCallback callback;
            // A null binder in the parcel gives a null callback, which is passed to
            // registerCallback unchanged, and no reply is written.
            callback = UnusedAppRestrictionsCallback.CallbackStub.asInterface(data.readStrongBinder());
            this.registerCallback(callback);

            return true;
         }
      }
   }
}
