/*
 * Provider for x_2: each get() reads a context, m6.d_2, l6.f_2 and o6.a_2 from its four providers
 * and passes them to the static provideEventStore. That method runs the module method and returns
 * what g6.d_2.c gives back for that result and the null message.
 */
package app.transport.runtime;

import android.content.Context;

import transport.scheduling.x_2;

public final class EventStoreModuleFactory implements g6.b_2<x_2> {
    private final e8.a_2<Context> contextProvider;
    /**
     * Whatever its name says, this supplies the m6.d_2 passed as the module's workScheduler
     * argument.
     */
    private final e8.a_2<m6.d_2> configProvider;
    private final e8.a_2<l6.f_2> backendFactoryProvider;
    private final e8.a_2<o6.a_2> clockProvider;

    public EventStoreModuleFactory(e8.a_2<Context> contextProvider, e8.a_2<m6.d_2> configProvider, e8.a_2<l6.f_2> backendFactoryProvider, e8.a_2<o6.a_2> clockProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.backendFactoryProvider = backendFactoryProvider;
        this.clockProvider = clockProvider;
    }

    public static EventStoreModuleFactory create(e8.a_2<Context> contextProvider, e8.a_2<m6.d_2> configProvider, e8.a_2<l6.f_2> backendFactoryProvider, e8.a_2<o6.a_2> clockProvider) {
        return new EventStoreModuleFactory(contextProvider, configProvider, backendFactoryProvider, clockProvider);
    }

    /**
     * Usable without any provider when the caller already holds all four values.
     */
    public static x_2 provideEventStore(Context context, m6.d_2 workScheduler, l6.f_2 backendFactory, o6.a_2 clock) {
        return g6.d_2.c(EventStoreModule.provideEventStore(context, workScheduler, backendFactory, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public x_2 get() {
        return provideEventStore(this.contextProvider.get(), this.configProvider.get(), this.backendFactoryProvider.get(), this.clockProvider.get());
    }
}
