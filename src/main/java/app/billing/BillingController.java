/*
 * Connects a SubscriptionManager to billing each time any activity resumes: registerLifecycle
 * installs lifecycle callbacks whose resume handler goes through initBilling and connectBilling to
 * connectToBilling. The three callbacks passed there lead back through the static startFlow,
 * emptyResult and processResult bridges into private methods. Those chains end in prepare and
 * consumeResult, whose bodies are empty.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.subscription.billing.error.PurchaseErrorCode;
import app.subscription.billing.SubscriptionManager;
import kotlin.Unit;

/** Connects billing callbacks whenever an activity resumes. */
public class BillingController {
  /**
   * Created with the controller and shared: every resume connects through this one instance, and
   * startConnection disconnects the same one.
   */
  private final SubscriptionManager subscriptionManager = new SubscriptionManager();

  private void connectBilling(Context context) {
    this.subscriptionManager.connectToBilling(
        context,
        new StartFlowSupplier(this),
        new EmptyResultSupplier(),
        new ProcessResultFunction(this));
  }

  private Unit prepareFlow() {
    this.prepare();
    return Unit.INSTANCE;
  }

  private void prepare() {
  }

  private void consumeResult(PurchaseErrorCode purchase) {
  }

  private Unit runResult(PurchaseErrorCode purchase) {
    this.consumeResult(purchase);
    return Unit.INSTANCE;
  }

  public void registerLifecycle(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
          // Fires for every activity in the application, so connectToBilling runs again on each
          // resume, always given the Application as its context.
          BillingController.initBilling(BillingController.this, application);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    });
  }

  /**
   * Only disconnects the shared manager; the application argument is not read.
   */
  public void startConnection(Application application) {
    this.subscriptionManager.disconnect();
  }

  public static Unit startFlow(BillingController controller) {
    return controller.prepareFlow();
  }

  public static Unit emptyResult() {
    return Unit.INSTANCE;
  }

  /**
   * Always returns Unit.INSTANCE, whatever the purchase value, null included.
   */
  public static Unit processResult(BillingController controller, PurchaseErrorCode purchase) {
    return controller.runResult(purchase);
  }

  static void initBilling(BillingController controller, Context context) {
    controller.connectBilling(context);
  }
}
