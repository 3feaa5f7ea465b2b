/*
 * An Executor that adds an isSerial query.
 */
package concurrent.executors;

import java.util.concurrent.Executor;

public interface SerialExecutor extends Executor {

    boolean isSerial();
}
