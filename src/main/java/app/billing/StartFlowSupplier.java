package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callback that runs the controller's flow preparation. */
public final class StartFlowSupplier implements Function0<Unit> {
  public final BillingController owner;

  public StartFlowSupplier(BillingController owner) {
    this.owner = owner;
  }

  /**
   * Delegates to BillingController.startFlow, which always returns Unit.INSTANCE.
   */
  @Override
  public final Unit invoke() {
    return BillingController.startFlow(owner);
  }
}
