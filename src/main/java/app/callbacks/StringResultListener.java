/*
 * Callback that receives a string result together with the ResultItem it concerns.
 */
package app.callbacks;

import app.model.ResultItem;

public interface StringResultListener {
    void onResult(String result, ResultItem device);
}
