package app.billing;

import s8.a_2;

/** Callback that runs the controller's flow preparation. */
public final class StartFlowSupplier implements a_2 {
  public final BillingController owner;

  public StartFlowSupplier(BillingController owner) {
    this.owner = owner;
  }

  /**
   * Delegates to BillingController.startFlow, which always returns b0_2.a.
   */
  @Override
  public final Object a() {
    return BillingController.startFlow(owner);
  }
}
