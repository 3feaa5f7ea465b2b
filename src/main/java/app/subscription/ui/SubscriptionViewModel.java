/*
 * Drives the subscription screen. It connects to billing, loads the plans for one fixed product,
 * checks whether the user owns the subscription, and turns each outcome into one-shot LiveData
 * events. connectBilling and reconnectBilling load the plans once billing calls back;
 * purchaseProduct connects and then queries ownership through listenForPurchase. Callbacks reach
 * private methods through small Function0/Function1 classes and an anonymous listener that call
 * the package-private static bridge methods. Outcomes are cached in ThrottlePrefs and in the
 * static PurchaseFlags, which SubscriptionStatusViewModel also writes. A firewall prompt policy
 * can replace the message with a prompt event.
 */
package app.subscription.ui;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import ads.AdStateHolder;
import app.component.Analytics;
import app.firewall.ui.StringIds;
import app.install.InstallTimeProvider;
import app.install.InstallTimeProviderFactory;
import app.subscription.billing.SubscriptionManager;
import com.dorsanor.subscription.plans.model.PurchasePlansForSingleProduct;
import com.dorsanor.subscription.status.model.SubscriptionStatus;
import app.provider.AppComponentProvider;
import app.subscription.billing.error.PurchaseErrorCode;
import app.events.SingleEventLiveData;
import kotlin.Unit;
import policy.FirewallPromptPolicy;
import prefs.ThrottlePrefs;
import state.PurchaseFlags;
import status.BenefitsFactory;
import status.SubscriptionStatusBuilder;

public class SubscriptionViewModel extends ViewModel
{

  /**
   * Owned by this instance; every billing connection, plan query, ownership check and
   * acknowledgement here goes through it.
   */
  private final SubscriptionManager purchaseManager = new SubscriptionManager();
  /**
   * Set in initialize from the app component. connectBilling calls start on it before connecting;
   * reconnectBilling does not.
   */
  private Analytics billingClient = null;
  private Application application = null;
  /**
   * Each private source is posted to internally; the public LiveData field beside it exposes it to
   * observers without the setters.
   */
  private final SingleEventLiveData<String> messageSource = new SingleEventLiveData<>();
  public LiveData<String> message = messageSource;
  /**
   * Void events carry only the fact that they fired, so they are sent with null.
   */
  private final SingleEventLiveData<Void> firewallSource = new SingleEventLiveData<>();
  public LiveData<Void> firewall = firewallSource;
  private final SingleEventLiveData<Void> activeSignalSource = new SingleEventLiveData<>();
  public LiveData<Void> activeSignal = activeSignalSource;
  private final SingleEventLiveData<Void> inactiveSignalSource = new SingleEventLiveData<>();
  public LiveData<Void> inactiveSignal = inactiveSignalSource;
  /**
   * Mirrors the signal pair: true whenever activeSignal fires, false whenever inactiveSignal
   * fires.
   */
  private final SingleEventLiveData<Boolean> activeStateSource = new SingleEventLiveData<>();
  public LiveData<Boolean> activeState = activeStateSource;
  /**
   * Filled by postPurchaseBundle after the plans load.
   */
  private final SingleEventLiveData<Bundle> purchaseBundleSource = new SingleEventLiveData<>();
  public LiveData<Bundle> purchaseBundle = purchaseBundleSource;
  /**
   * True when the plan query starts and false on either of its results.
   */
  private final SingleEventLiveData<Boolean> loadingSource = new SingleEventLiveData<>();
  public LiveData<Boolean> loading = loadingSource;

  /**
   * Carries a StringIds value: planLoadErrorMessage when the plan query fails, and
   * firewallPromptMessage from the denied or blocked state when the policy prompts.
   */
  private final SingleEventLiveData<Integer> errorCodeSource = new SingleEventLiveData<>();
  public LiveData<Integer> errorCode = errorCodeSource;

  /**
   * Failed comes from onPurchaseFinished, Success from onRestoreSuccess and Pending from
   * onPurchasePending.
   */
  private final SingleEventLiveData<PurchaseState> resultSource = new SingleEventLiveData<>();
  public LiveData<PurchaseState> result = resultSource;
  /**
   * Set true at the start of handlePurchaseAttempt and cleared in startPurchaseFlow.
   */
  boolean purchaseInProgress = false;
  /**
   * Holds the answer of the latest checkFirewall call.
   */
  boolean firewallFlagged = false;
  /**
   * Created in initialize; updateThrottle writes it and the attempt handlers read it.
   */
  private ThrottlePrefs throttle = null;

  public SubscriptionViewModel( Application application )
  {
    this.initialize( application );
  }

  /**
   * Must run before the other methods, because connectBilling, updateThrottle and checkFirewall
   * use the fields it sets.
   */
  public void initialize( Application application )
  {
    this.billingClient = AppComponentProvider.getInstance().getComponent().getAnalytics( application );
    this.application = application;
    this.throttle = new ThrottlePrefs( application );
  }

  public void onPurchaseFinished( String productId, @Nullable PurchaseErrorCode purchaseErrorCode )
  {
    // Only USER_CANCELED is excluded, so a null code also posts Failed.
    if ( purchaseErrorCode != PurchaseErrorCode.USER_CANCELED )
    {
      resultSource.postValue( PurchaseState.Failed );
    }
  }

  /**
   * The first callback loads plans through runRestorePurchases. The second does nothing. An error
   * code goes to onRestoreFailed, which runs handleRestoreAttempt.
   */
  public void connectBilling()
  {
    this.billingClient.start();
    this.purchaseManager.connectToBilling( this.application,
        new RestorePurchasesAction( this ),
        new NoOpRestoreAction(),
        new RestoreFailureHandler( this ) );
  }

  /**
   * The ownership check runs only once billing calls the first callback; a connection error code
   * goes to handlePurchaseAttempt instead.
   */
  public void purchaseProduct( String productId )
  {
    startPurchase( productId );
  }

  /**
   * Ads are enabled along with the active signal. The flag is true on failure paths and false
   * after a success or a fresh cached active result.
   */
  private void updateActiveState( boolean active )
  {
    AdStateHolder.getInstance().setEnabled( active );
    if (active)
    {
      activeSignalSource.postValue( null );
      activeStateSource.postValue( true );
    }
    else
    {
      inactiveSignalSource.postValue( null );
      activeStateSource.postValue( false );
    }
  }

  /**
   * Loading stays true until either handler runs: PurchaseErrorHandler ends it with an error, and
   * PurchaseSuccessHandler ends it and posts the bundle.
   */
  private void startFirewallCheck()
  {
    loadingSource.postValue( true );

    this.purchaseManager.getPurchasePlansForProduct(
      "subscription_btfirewall_app",
        new PurchaseErrorHandler( this ),
        new PurchaseSuccessHandler( this )
    );
  }

  /**
   * Three outcomes. A fresh cached active result posts the inactive state and the message.
   * Otherwise the active state is posted, followed by either the firewall event or the message.
   */
  private void handlePurchaseAttempt( String message, PurchaseErrorCode purchaseErrorCode )
  {
    this.purchaseInProgress = true;
    // Trust the cached status if it was stored within the last day
    boolean withinHourLimit = throttle.isCachedActive();
    // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
    boolean enoughDaysPassed = throttle.wasUpdatedWithin( 24L * 60 * 60 * 1000 );
    // Both must hold; an active result cached 25 hours ago fails the second check and falls
    // through to the active state.
    if ( withinHourLimit && enoughDaysPassed )
    {
        updateActiveState( false );
        messageSource.postValue( message );
        return;
    }

    // The active state is posted before the policy check, so observers get it even when the
    // firewall event follows.
    updateActiveState( true );

    if ( this.checkFirewall() )
    {
      // When the policy prompts, the firewall event replaces the message.
      firewallSource.postValue( null );
      return;
    }

    messageSource.postValue( message );
  }

  /**
   * Same decision as handlePurchaseAttempt, but purchaseInProgress is left alone and the firewall
   * event is set with setValue instead of posted.
   */
  private void handleRestoreAttempt( String message, PurchaseErrorCode purchaseErrorCode )
  {
    // Trust the cached status if it was stored within the last day
    boolean withinHourLimit = throttle.isCachedActive();
    // 86,400,000 ms, the same one-day window as handlePurchaseAttempt.
    boolean enoughDaysPassed = throttle.wasUpdatedWithin( 24L * 60 * 60 * 1000 );
    if ( withinHourLimit && enoughDaysPassed )
    {
      updateActiveState( false );
      messageSource.postValue( message );
      return;
    }

    updateActiveState( true );

    if ( this.checkFirewall() )
    {
      // Unlike the posted events around it, this one is set directly, so it is dispatched at once
      // instead of being queued.
      firewallSource.setValue( null );
      return;
    }

    messageSource.postValue( message );
  }

  /**
   * Records an inactive cached result stamped with the current time, then takes the same
   * active-or-firewall branch as the attempt handlers without the cache check.
   */
  private void handleFailure( String message )
  {
    updateThrottle( false );
    updateActiveState( true );

    if ( this.checkFirewall() )
    {
      firewallSource.postValue( null );
      return;
    }
    messageSource.postValue( message );
  }

  /**
   * Caches an active result, posts the inactive state, and always posts the message.
   */
  private void handleSuccess( String message )
  {
    updateThrottle( true );
    updateActiveState( false );
    messageSource.postValue( message );
  }

  /**
   * Same steps as handleFailure, except that a prompt is reported as firewallPromptMessage on
   * errorCode, set directly rather than posted.
   */
  private void handleDeniedState( String message )
  {
      updateThrottle( false );
      updateActiveState( true );

      if ( this.checkFirewall() )
      {
        errorCodeSource.setValue( StringIds.firewallPromptMessage );
        return;
      }

      messageSource.postValue( message );
  }

  /**
   * Same steps as handleDeniedState; reached from onPurchaseUnknown instead of onPurchasePending.
   */
  private void handleBlockedState( String message )
  {
      updateThrottle( false );
      updateActiveState( true );

      if ( this.checkFirewall() )
      {
        errorCodeSource.setValue( StringIds.firewallPromptMessage );
        return;
      }

      messageSource.postValue( message );
  }

  /**
   * Builds a fresh provider and policy on every call and also records the answer in
   * firewallFlagged.
   */
  private boolean checkFirewall()
  {
    final InstallTimeProvider installTimeProvider = InstallTimeProviderFactory.create();
    firewallFlagged = new FirewallPromptPolicy( installTimeProvider ).shouldPrompt( application );
    return firewallFlagged;
  }

  /**
   * Returns Unit so the Function0 bridge can hand it back to the billing callback.
   */
  private Unit startPurchaseFlow( String sku )
  {
    this.purchaseInProgress = false;
    this.listenForPurchase( sku );
    return Unit.INSTANCE;
  }

  /**
   * The sku is passed as the message argument, so it is the text posted if a message is posted.
   */
  private Unit startPurchaseFlowWithResult( String sku, PurchaseErrorCode errorCode )
  {
    this.handlePurchaseAttempt( sku, errorCode );
    return Unit.INSTANCE;
  }

  /**
   * Ends loading and reports planLoadErrorMessage for every error code.
   */
  private Unit onPurchaseError( PurchaseErrorCode errorCode )
  {
    this.loadingSource.postValue( false );
    this.errorCodeSource.postValue( StringIds.planLoadErrorMessage );
    return Unit.INSTANCE;
  }

  /**
   * PurchaseFlags.update must run before the flags are read, so the bundled status reflects these
   * plans.
   */
  private Unit onPurchaseSuccess( PurchasePlansForSingleProduct plans )
  {
    this.loadingSource.postValue( false );
    PurchaseFlags.update( plans );
    this.postPurchaseBundle( plans, PurchaseFlags.active, PurchaseFlags.pending );
    return Unit.INSTANCE;
  }

  /**
   * runRestorePurchases and retryRestore both load plans; they differ only in the billing
   * connection that triggers them.
   */
  private Unit runRestorePurchases()
  {
    this.startFirewallCheck();
    return Unit.INSTANCE;
  }

  /**
   * Restore error paths pass an empty message, so any message event they post carries an empty
   * string.
   */
  private Unit onRestoreFailed( PurchaseErrorCode errorCode )
  {
    this.handleRestoreAttempt( "", errorCode );
    return Unit.INSTANCE;
  }

  private Unit retryRestore()
  {
    this.startFirewallCheck();
    return Unit.INSTANCE;
  }

  private Unit handleRestoreResult( PurchaseErrorCode errorCode )
  {
    this.handleRestoreAttempt( "", errorCode );
    return Unit.INSTANCE;
  }



  /**
   * Package-private static entry points that let the callback classes and the anonymous listener
   * call this instance's private methods; each passes its arguments on in the order received.
   */
  static void bridgeCompleteRestore( SubscriptionViewModel viewModel, String message, String sku )
  {
    viewModel.completeRestore( message, sku );
  }

  static void bridgeHandleRestoreAttempt( SubscriptionViewModel viewModel, String message, PurchaseErrorCode code )
  {
    viewModel.handleRestoreAttempt( message, code );
  }

  static void bridgeHandleFailure( SubscriptionViewModel viewModel, String message )
  {
    viewModel.handleFailure( message );
  }

  static void bridgeHandleSuccess( SubscriptionViewModel viewModel, String message )
  {
    viewModel.handleSuccess( message );
  }

  static void bridgeHandleDenied( SubscriptionViewModel viewModel, String message )
  {
    viewModel.handleDeniedState( message );
  }

  static void bridgeHandleBlocked( SubscriptionViewModel viewModel, String message )
  {
    viewModel.handleBlockedState( message );
  }

  static Unit bridgeStartPurchase( SubscriptionViewModel viewModel, String sku )
  {
    return viewModel.startPurchaseFlow( sku );
  }

  static Unit bridgeStartPurchaseWithResult( SubscriptionViewModel viewModel, String sku, PurchaseErrorCode errorCode )
  {
    return viewModel.startPurchaseFlowWithResult( sku, errorCode );
  }

  static Unit bridgeRunRestore( SubscriptionViewModel viewModel )
  {
    return viewModel.runRestorePurchases();
  }

  static Unit bridgeRestoreFailed( SubscriptionViewModel viewModel, PurchaseErrorCode errorCode )
  {
    return viewModel.onRestoreFailed( errorCode );
  }

  static Unit bridgeRetryRestore( SubscriptionViewModel viewModel )
  {
    return viewModel.retryRestore();
  }


  static Unit bridgeRestoreResult( SubscriptionViewModel viewModel, PurchaseErrorCode errorCode )
  {
    return viewModel.handleRestoreResult( errorCode );
  }

  static Unit bridgePurchaseSuccess( SubscriptionViewModel viewModel, PurchasePlansForSingleProduct plans )
  {
    return viewModel.onPurchaseSuccess( plans );
  }

  static Unit bridgePurchaseError( SubscriptionViewModel viewModel, PurchaseErrorCode errorCode )
  {
    return viewModel.onPurchaseError( errorCode );
  }

  /**
   * Static targets for the no-op callback classes. Each ignores the call and returns
   * Unit.INSTANCE, the value a Kotlin Function0 or Function1 must return.
   */
  static Unit noOp()
  {
    return Unit.INSTANCE;
  }

  static Unit noOpFirewall()
  {
    return Unit.INSTANCE;
  }

  static Unit noOpSignal()
  {
    return Unit.INSTANCE;
  }

  static Unit noOpRetry()
  {
    return Unit.INSTANCE;
  }

  static Unit noOpWithKey( String ignored )
  {
    return Unit.INSTANCE;
  }

  /**
   * The cache is marked active first. The acknowledgement gets callbacks that do nothing, so its
   * outcome changes nothing here. Then the inactive state and the message are posted.
   */
  private void completeRestore(String message, String sku )
  {
    updateThrottle( true );
    this.purchaseManager.acknowledgePurchase(
      sku,
      new NoOpCompleteAction(),
      new StringNoOpConsumer()
    );

    updateActiveState( false );
    this.messageSource.postValue( message );
  }

  public void onPurchaseIdle( String sku )
  {
    // Clears the flag only; posts no event and leaves the throttle cache untouched.
    PurchaseFlags.active = false;
  }

  public void onPurchaseRetry( String sku )
  {
    // The flag is set before handleSuccess, which caches an active result and posts the sku as the
    // message.
    PurchaseFlags.active = true;
    this.handleSuccess( sku );
  }

  public void onRestoreSuccess( String sku, String message )
  {
    // Marks the purchase active, runs completeRestore, then reports Success.
    PurchaseFlags.active = true;
    this.completeRestore( sku, message );
    this.resultSource.postValue( PurchaseState.Success );
  }


  /**
   * Sets the flag and posts Pending; no status or message is posted.
   */
  public void onPurchasePending( String message )
  {
    PurchaseFlags.pending = true;
    this.resultSource.postValue( PurchaseState.Pending );
  }

  /**
   * Same connection as connectBilling, routed through the retry callback classes and without
   * restarting analytics.
   */
  public void reconnectBilling()
  {
    this.purchaseManager.connectToBilling( this.application,
        new RestoreRetryAction( this ),
        new NoOpRetryAction(),
        new RestoreResultHandler( this ) );
  }


  /**
   * Each purchase opens its own connectToBilling call, with callbacks bound to this sku.
   */
  private void startPurchase(String sku )
  {
    this.purchaseManager.connectToBilling(
        this.application,
        new PurchaseFlowAction( this, sku ),
        new NoOpPurchaseAction(),
        new PurchaseResultHandler( this, sku )
    );
  }

  /**
   * Each listener outcome maps to one handler; every handler ends by posting state events and
   * usually a message.
   */
  private void listenForPurchase(String sku )
  {
    this.purchaseManager.checkIfSubscriptionOwnedByUser(
      sku,
        new SubscriptionManager.PurchaseListener()
        {
          @Override
          public void onPurchaseNeedsAcknowledgement( String sku, String message )
          {
            // Active is set before completeRestore caches the result and acknowledges the
            // purchase.
            PurchaseFlags.active = true;
            bridgeCompleteRestore( SubscriptionViewModel.this, sku, message );
          }

          @Override
          public void onPurchaseFailed(
              String sku,
              PurchaseErrorCode errorCode,
              String message
          )
          {
            // Takes the restore-attempt path, with the sku as the message and no change to
            // purchaseInProgress.
            bridgeHandleRestoreAttempt( SubscriptionViewModel.this, sku, errorCode );
          }

          @Override
          public void onPurchaseNotFound( String sku )
          {
            // Clears the flag, then handleFailure caches an inactive result.
            PurchaseFlags.active = false;
            bridgeHandleFailure( SubscriptionViewModel.this, sku );
          }

          @Override
          public void onPurchasePending( String sku )
          {
            // Leaves the flags unchanged and runs the denied-state handling.
            bridgeHandleDenied( SubscriptionViewModel.this, sku );
          }

          @Override
          public void onPurchaseAcknowledged( String sku )
          {
            // Already acknowledged, so the success path runs without another acknowledgement.
            PurchaseFlags.active = true;
            bridgeHandleSuccess( SubscriptionViewModel.this, sku );
          }
          @Override
          public void onPurchaseUnknown( String sku )
          {
            // Runs the blocked-state handling and leaves the flags unchanged.
            bridgeHandleBlocked( SubscriptionViewModel.this, sku );

          }
        }
    );
  }
  /**
   * Observers must read the bundle with these exact keys. The status is rebuilt from the flags
   * passed in, not from the plans.
   */
  private void postPurchaseBundle( PurchasePlansForSingleProduct purchasePlans, boolean isActive, boolean isPending )
  {
    BenefitsFactory benefitsFactory = new BenefitsFactory();
    SubscriptionStatus subscriptionStatus = new SubscriptionStatusBuilder().build(
        this.application,
        isActive,
        isPending
    );
    Bundle dataBundle = new Bundle();
    dataBundle.putParcelable( "com.dorsanor.subscription.catalog.product_purchase_plans", purchasePlans );
    dataBundle.putParcelable( "com.dorsanor.subscription.status", subscriptionStatus );
    dataBundle.putParcelable( "com.dorsanor.subscription.benefits", benefitsFactory.create() );
    purchaseBundleSource.postValue( dataBundle );
  }

  private void updateThrottle( boolean valid )
  {
    // Stores the flag with the current time, so later cache checks see this outcome as the newest
    // one.
    throttle.setCachedActive( valid );
    throttle.setLastUpdateTime( System.currentTimeMillis() );
  }
}
