/*
 * Turns purchase callbacks into events for a status screen. Each callback sets the static
 * PurchaseFlags, may post a one-shot PurchaseState, and may rebuild a SubscriptionStatus from
 * those flags for the status LiveData. The flags are static, so values written here or by
 * SubscriptionViewModel carry over into whichever status is built next.
 */
package app.subscription.ui;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import app.subscription.billing.SubscriptionManager;
import com.dorsanor.subscription.status.model.SubscriptionStatus;
import app.subscription.billing.error.PurchaseErrorCode;
import app.events.SingleEventLiveData;
import kotlin.Unit;
import state.PurchaseFlags;
import status.SubscriptionStatusBuilder;

public class SubscriptionStatusViewModel extends ViewModel
{

  /**
   * Used here only to acknowledge a restored purchase in startRestore.
   */
  private final SubscriptionManager purchaseManager = new SubscriptionManager();
  private Application application = null;
  /**
   * Each private source is posted to internally; the public LiveData field beside it lets
   * observers read it without access to the setters.
   */
  private final SingleEventLiveData<PurchaseState> resultSource = new SingleEventLiveData<>();
  public LiveData<PurchaseState> result = resultSource;
  private final SingleEventLiveData<SubscriptionStatus> statusSource = new SingleEventLiveData<>();
  public LiveData<SubscriptionStatus> status = statusSource;

  public SubscriptionStatusViewModel( Application application )
  {
    this.application = application;
  }

  public void onPurchaseFailed( String sku, PurchaseErrorCode errorCode )
  {
    // Every code except USER_CANCELED posts Failed, and that includes null; a user cancel posts
    // nothing.
    if ( errorCode != PurchaseErrorCode.USER_CANCELED )
    {
      resultSource.postValue( PurchaseState.Failed );
    }
  }


  /**
   * These return Unit.INSTANCE for NoOpStatusAction and StatusNoOpConsumer, the callbacks given to
   * acknowledgePurchase.
   */
  static Unit noOp()
  {
    return Unit.INSTANCE;
  }

  static Unit noOpWithKey( String ignored )
  {
    return Unit.INSTANCE;
  }
  /**
   * The acknowledgement gets callbacks that do nothing, so its outcome never changes the flags or
   * the events here.
   */
  private void startRestore( String message, String sku )
  {
    this.purchaseManager.acknowledgePurchase(
        sku,
        new NoOpStatusAction(),
        new StatusNoOpConsumer()
    );
  }
  /**
   * Publishes the new status but posts no PurchaseState.
   */
  public void onPurchaseCompleted( String sku )
  {
    PurchaseFlags.active = true;
    this.publishStatus();
  }
  /**
   * The flag is set first so that publishStatus at the end builds an active status; Success is
   * posted whatever the acknowledgement outcome.
   */
  public void onRestoreSucceeded( String message, String sku )
  {
    PurchaseFlags.active = true;
    this.startRestore( message, sku );
    this.resultSource.postValue( PurchaseState.Success );
    this.publishStatus();
  }

  public void onPurchasePending( String sku )
  {
    PurchaseFlags.pending = true;
    this.resultSource.postValue( PurchaseState.Pending );
    this.publishStatus();
  }
  /**
   * Posts Unspecified only; the flags and the status stay as they are.
   */
  public void onPurchaseUnspecified( String sku )
  {
    this.resultSource.postValue( PurchaseState.Unspecified );
  }
  /**
   * Reads the static flags at call time, so callers must set them before calling this.
   */
  private void publishStatus()
  {
    SubscriptionStatus subscriptionStatus = new SubscriptionStatusBuilder().build(
      application,
      PurchaseFlags.active,
      PurchaseFlags.pending
    );
    statusSource.postValue( subscriptionStatus );
  }


}
