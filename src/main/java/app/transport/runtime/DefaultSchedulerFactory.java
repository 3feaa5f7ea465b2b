/*
 * Provider for DefaultScheduler: on each get() it takes one value from each of its five providers,
 * in constructor order (executor, backend registry, event store, work scheduler, guard), and
 * builds a new scheduler from them, so every call returns a fresh instance. create and newInstance
 * are static shortcuts: the first wraps the constructor, and the second builds a scheduler
 * directly from values a caller already holds.
 */
package app.transport.runtime;

import java.util.concurrent.Executor;

import transport.scheduling.x_2;

public final class DefaultSchedulerFactory implements g6.b_2<DefaultScheduler> {
    private final e8.a_2<Executor> executorProvider;
    private final e8.a_2<f6.e_2> backendRegistryProvider;
    private final e8.a_2<x_2> eventStoreProvider;
    private final e8.a_2<m6.d_2> workSchedulerProvider;
    private final e8.a_2<n6.b_2> guardProvider;

    public DefaultSchedulerFactory(e8.a_2<Executor> executorProvider, e8.a_2<f6.e_2> backendRegistryProvider, e8.a_2<x_2> eventStoreProvider, e8.a_2<m6.d_2> workSchedulerProvider, e8.a_2<n6.b_2> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.guardProvider = guardProvider;
    }

    public static DefaultSchedulerFactory create(e8.a_2<Executor> executorProvider, e8.a_2<f6.e_2> backendRegistryProvider, e8.a_2<x_2> eventStoreProvider, e8.a_2<m6.d_2> workSchedulerProvider, e8.a_2<n6.b_2> guardProvider) {
        return new DefaultSchedulerFactory(executorProvider, backendRegistryProvider, eventStoreProvider, workSchedulerProvider, guardProvider);
    }

    public static DefaultScheduler newInstance(Executor executor, f6.e_2 backendRegistry, x_2 eventStore, m6.d_2 workScheduler, n6.b_2 guard) {
        return new DefaultScheduler(executor, backendRegistry, eventStore, workScheduler, guard);
    }

    @Override
    public DefaultScheduler get() {
        // Provider values are read at call time, so a provider that returns new objects gives each
        // scheduler its own dependencies.
        return newInstance(this.executorProvider.get(), this.backendRegistryProvider.get(), this.eventStoreProvider.get(), this.workSchedulerProvider.get(), this.guardProvider.get());
    }
}
