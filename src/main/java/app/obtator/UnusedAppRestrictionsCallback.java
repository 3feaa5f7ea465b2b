/*
 * Turns an IBinder received over Binder into this callback interface: asInterface returns the
 * in-process object when the binder was registered locally under the descriptor, and otherwise
 * wraps the binder in a proxy. The proxy defines no calls of its own and only returns the wrapped
 * binder.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {
   /**
    * This dotted name must equal the descriptor the binder was attached under, or the local lookup
    * misses and a proxy is built.
    */
   String callbackDescriptor = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');

   public abstract static class CallbackStub extends Binder implements UnusedAppRestrictionsCallback {
      public static UnusedAppRestrictionsCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface interfaceLocal;
            interfaceLocal = binder.queryLocalInterface(UnusedAppRestrictionsCallback.callbackDescriptor);

            return interfaceLocal == null || !(interfaceLocal instanceof UnusedAppRestrictionsCallback)
               ? new UnusedAppRestrictionsCallback.CallbackStub.CallbackProxy(binder)
               : (UnusedAppRestrictionsCallback)interfaceLocal;
         }
      }

      private static class CallbackProxy implements UnusedAppRestrictionsCallback {
         private IBinder remote;

         CallbackProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }
      }
   }
}
