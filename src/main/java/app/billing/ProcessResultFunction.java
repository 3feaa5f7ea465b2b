package app.billing;

import app.purchase.PurchaseErrorCode;
import s8.l_2;

/** Callback that passes a purchase result to the controller. */
public final class ProcessResultFunction implements l_2 {
  public final BillingController owner;

  public ProcessResultFunction(BillingController owner) {
    this.owner = owner;
  }

  /**
   * The cast throws ClassCastException if p_result is not a PurchaseErrorCode; null passes
   * through.
   */
  @Override
  public final Object d(Object p_result) {
    return BillingController.processResult(owner, (PurchaseErrorCode) p_result);
  }
}
