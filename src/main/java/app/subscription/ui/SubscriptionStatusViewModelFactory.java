/*
 * Lets a ViewModelProvider build SubscriptionStatusViewModel, whose only constructor takes the
 * Application held here.
 */
package app.subscription.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


public class SubscriptionStatusViewModelFactory implements ViewModelProvider.Factory
{
  private Application application = null;

  public SubscriptionStatusViewModelFactory( Application application )
  {
    this.application = application;
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass )
  {
    // Any requested class that the view model can be assigned to is accepted, including ViewModel
    // itself; every other class throws IllegalArgumentException.
    if ( modelClass.isAssignableFrom( SubscriptionStatusViewModel.class ) )
    {
      return (T) new SubscriptionStatusViewModel( application );
    }
    throw new IllegalArgumentException( "Unknown ViewModel class" );
  }

}
