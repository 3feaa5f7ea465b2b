/*
 * Builds a dialog that shows the progress layout and that the back key cannot cancel, so it closes
 * only when code dismisses it.
 */
package app.subscription.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.firewall.ui.LayoutIds;

public class ProgressDialogFragment extends DialogFragment
{

  @NonNull
  @Override
  public Dialog onCreateDialog( @Nullable Bundle savedInstanceState )
  {
    Dialog dialog = new Dialog( requireContext() );
    dialog.setContentView( LayoutIds.progressDialog );
    dialog.setCancelable( false );
    return dialog;

  }


}
