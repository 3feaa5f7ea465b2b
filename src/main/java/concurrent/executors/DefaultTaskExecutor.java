/*
 * Bundles three ways of running tasks. A main-thread executor posts each Runnable to a Handler on
 * the main Looper. A serial queue wraps the executor passed to the constructor, and an IO
 * dispatcher is built from that same serial queue. Work sent to executeOnMainThread goes through
 * TaskExecutorSupport with this instance.
 */
package concurrent.executors;

import dispatch.DispatcherFactory;
import dispatch.TaskDispatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import serial.SerialQueueExecutor;

public class DefaultTaskExecutor implements TaskExecutor {

    /**
     * Bound to the main Looper whatever thread builds this object, so every posted command runs on
     * the main thread.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());


    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Executor主执行器使用的Handler线程处理来执行任务
            mMainHandler.post(command);
        }
    };


    // 提供了一个串行任务执行器
    private final SerialQueueExecutor serialExecutor;

    private final TaskDispatcher ioDispatcher;

    @Override
    public TaskDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    /**
     * The serial queue must exist before the dispatcher is built from it, so these two assignments
     * must keep this order.
     */
    public DefaultTaskExecutor(Executor executorService) {
        serialExecutor = new SerialQueueExecutor(executorService);
        ioDispatcher = DispatcherFactory.fromExecutor(serialExecutor);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void executeOnMainThread(Runnable runnable) {
        TaskExecutorSupport.execute(this, runnable);
    }

    @Override
    public SerialQueueExecutor getSerialExecutor() {
        return serialExecutor;
    }


}
