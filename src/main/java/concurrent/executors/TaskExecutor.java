/*
 * Contract for a source of executors: an IO dispatcher, a main-thread executor, a serial executor,
 * and a way to run a Runnable on the main thread.
 */
package concurrent.executors;

import dispatch.TaskDispatcher;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    TaskDispatcher getIoDispatcher();


    // 获取主线程任务执行器
    Executor getMainThreadExecutor();

    void executeOnMainThread(Runnable runnable);


    // 获取一个串行的任务执行器
    SerialExecutor getSerialExecutor();
}
