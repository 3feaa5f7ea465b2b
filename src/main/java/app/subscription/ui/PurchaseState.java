/*
 * Outcome posted on the result LiveData of both subscription view models.
 */
package app.subscription.ui;

public enum PurchaseState
{
  Success,
  Pending,
  Unspecified,
  Failed
}
