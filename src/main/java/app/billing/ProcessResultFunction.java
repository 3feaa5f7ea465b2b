/*
 * Forwards each result from the manager's callback to processResult for the owning controller.
 */
package app.billing;

import app.subscription.billing.error.PurchaseErrorCode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Callback that passes a purchase result to the controller. */
public final class ProcessResultFunction implements Function1<Object, Unit> {
  public final BillingController owner;

  public ProcessResultFunction(BillingController owner) {
    this.owner = owner;
  }

  @Override
  public final Unit invoke(Object p_result) {
    // The cast throws ClassCastException for a non-null value that is not a PurchaseErrorCode;
    // null passes through unchanged.
    return BillingController.processResult(owner, (PurchaseErrorCode) p_result);
  }
}
