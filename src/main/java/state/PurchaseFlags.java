/*
 * The plain static fields start false in each new process and are read and written directly;
 * update leaves them as they are.
 */
package state;

import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct;

/**
 * Process-wide purchase flags shared by both subscription view models: active once a purchase of
 * the subscription is found, pending while Play reports it pending.
 */
public final class PurchaseFlags {

    public static boolean active = false;

    public static boolean pending = false;

    private PurchaseFlags() {
    }

    /**
     * Called when the plan list arrives. The plans carry no ownership data, so the flags keep the
     * values the ownership check set.
     */
    public static void update(PurchasePlansForSingleProduct plans) {
    }
}
