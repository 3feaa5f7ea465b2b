/*
 * Builds an f_2 by passing the given o6.a_2 straight to f_2.f.
 */
package app.transport.runtime;

import transport.scheduling.f_2;

public abstract class BackendFactoryModule {
    static f_2 provideBackendFactory(o6.a_2 clock) {
        return f_2.f(clock);
    }
}
