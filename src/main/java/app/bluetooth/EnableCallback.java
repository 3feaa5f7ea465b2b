package app.bluetooth;

// called on background thread.
public interface EnableCallback
{
 // start is called
 void onStart();

 // result is called. 'requested' is true if the bluetooth was not already turned on and had to be turned on
 void onResult(boolean requested);

 // called on failure or timeout
 void onError(Throwable e);

}
