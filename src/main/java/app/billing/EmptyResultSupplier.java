package app.billing;

import s8.a_2;

/** Callback that returns an empty result. */
public final class EmptyResultSupplier implements a_2 {
  /**
   * Holds no state and always returns b0_2.a through emptyResult.
   */
  @Override
  public final Object a() {
    return BillingController.emptyResult();
  }
}
