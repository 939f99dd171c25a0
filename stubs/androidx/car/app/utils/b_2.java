// Stand-in for the car app library's RemoteCall: a call that may throw a remote failure.
package androidx.car.app.utils;

public interface b_2 {
    void call() throws android.os.RemoteException;
}
