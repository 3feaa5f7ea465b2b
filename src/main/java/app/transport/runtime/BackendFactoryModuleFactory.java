/*
 * Provider for f_2: each get() takes the current o6.a_2 from delegateProvider and calls the static
 * provideBackendFactory, which runs the module method and returns what g6.d_2.c gives back for
 * that result and the null message.
 */
package app.transport.runtime;

import transport.scheduling.f_2;

public final class BackendFactoryModuleFactory implements g6.b_2<f_2> {
    private final e8.a_2<o6.a_2> delegateProvider;

    public BackendFactoryModuleFactory(e8.a_2<o6.a_2> delegateProvider) {
        this.delegateProvider = delegateProvider;
    }

    public static f_2 provideBackendFactory(o6.a_2 clock) {
        return g6.d_2.c(BackendFactoryModule.provideBackendFactory(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BackendFactoryModuleFactory create(e8.a_2<o6.a_2> delegateProvider) {
        return new BackendFactoryModuleFactory(delegateProvider);
    }

    @Override
    public f_2 get() {
        return provideBackendFactory(this.delegateProvider.get());
    }
}
