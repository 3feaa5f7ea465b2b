package app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.purchase.PurchaseErrorCode;
import app.subscription.billing.SubscriptionManager;
import f8.b0_2;

/** Connects billing callbacks whenever an activity resumes. */
public class BillingController {
  /**
   * One manager per controller; every connect and disconnect goes through this instance.
   */
  private final SubscriptionManager subscriptionManager = new SubscriptionManager();

  private void connectBilling(Context context) {
    this.subscriptionManager.connectToBilling(
        context,
        new StartFlowSupplier(this),
        new EmptyResultSupplier(),
        new ProcessResultFunction(this));
  }

  private b0_2 prepareFlow() {
    this.prepare();
    return b0_2.a;
  }

  private void prepare() {
  }

  private void consumeResult(PurchaseErrorCode purchase) {
  }

  private b0_2 runResult(PurchaseErrorCode purchase) {
    this.consumeResult(purchase);
    return b0_2.a;
  }

  /**
   * Call once per controller: each call registers another callback, so a single resume would then
   * connect once per registration.
   */
  public void registerLifecycle(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
          // Runs on every resume, so connectToBilling is called again each time with new callback
          // objects. The application is passed instead of the activity.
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

  public void startConnection(Application application) {
    this.subscriptionManager.disconnect();
  }

  public static b0_2 startFlow(BillingController controller) {
    return controller.prepareFlow();
  }

  public static b0_2 emptyResult() {
    return b0_2.a;
  }

  /**
   * Always returns b0_2.a, whatever the purchase value, null included.
   */
  public static b0_2 processResult(BillingController controller, PurchaseErrorCode purchase) {
    return controller.runResult(purchase);
  }

  static void initBilling(BillingController controller, Context context) {
    controller.connectBilling(context);
  }
}
