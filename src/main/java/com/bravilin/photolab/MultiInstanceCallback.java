/*
 * A Binder interface that carries Room's multi-instance invalidation callback between processes.
 * On the sending side, a Proxy writes the interface token and the table names into a parcel and
 * sends a one-way transaction. On the receiving side, the Stub checks the token, reads the names
 * back and calls onInvalidation. asInterface returns the local object when the binder is in the
 * same process and a Proxy otherwise. The descriptor string must be identical on both sides.
 */
package com.bravilin.photolab;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface MultiInstanceCallback
  extends IInterface
{
  public abstract void onInvalidation(String[] tables)
      throws RemoteException;

  public static abstract class Stub
    extends Binder
    implements MultiInstanceCallback
  {
    public Stub()
    {
      // Registers this object under the descriptor so that asInterface, in the same process, finds
      // it and calls it directly instead of wrapping it in a Proxy.
      attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
    }

    // The first call code is onInvalidation, as Proxy sends it; other codes go to Binder.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
      if (code != IBinder.FIRST_CALL_TRANSACTION) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException if the caller wrote a different interface token.
      data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
      // The table names are read in the same order the Proxy wrote them.
      onInvalidation(data.createStringArray());
      // Nothing is written to reply, since the sender asks for none.
      return true;
    }

    public static MultiInstanceCallback asInterface(IBinder binder)
    {
      // A null binder gives null, not a proxy.
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
      if ((localInterface != null) && ((localInterface instanceof MultiInstanceCallback))) {
        return (MultiInstanceCallback)localInterface;
      }
      return new Proxy(binder);
    }

    public static class Proxy
      implements MultiInstanceCallback
    {
      public IBinder remote;

      public Proxy(IBinder binder)
      {
        this.remote = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }

      // One-way call, no reply parcel
      @Override
      public void onInvalidation(String[] tables)
          throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
          data.writeStringArray(tables);
          // The first call code identifies onInvalidation on the receiving side.
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Recycling in finally returns the parcel to the pool even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
