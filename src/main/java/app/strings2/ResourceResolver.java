package app.strings2;

import android.content.Context;

/** Resolves string resources through the application context. */
public class ResourceResolver {
  private Context appContext = null;

  public ResourceResolver(Context context) {
    // Keeps the application context so the resolver never holds an activity.
    appContext = context.getApplicationContext();
  }

  public String resolveString(int resId) {
    return appContext.getString(resId);
  }

  /** The application context, for the trial clock. */
  public Context getContext() {
    return appContext;
  }
}
