package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callback that returns an empty result. */
public final class EmptyResultSupplier implements Function0<Unit> {
  /**
   * Holds no state and always returns Unit.INSTANCE through emptyResult.
   */
  @Override
  public final Unit invoke() {
    return BillingController.emptyResult();
  }
}
