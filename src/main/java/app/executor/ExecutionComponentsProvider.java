/*
 * Builds a new ExecutionComponents on each get by asking each of its four providers for one object
 * and casting it to the expected type. Nothing is cached here, so whether separate results share
 * parts depends entirely on those providers. A provider that returns the wrong type makes get fail
 * with ClassCastException before any holder is built.
 */
package app.executor;

import app.client.Client;
import app.config.ConfigProvider;
import app.di.DependencyProvider;
import app.di.ObjectProvider;
import app.store.Store;

import java.util.concurrent.Executor;

public final class ExecutionComponentsProvider implements ObjectProvider {
    public final DependencyProvider executorProvider;
    public final DependencyProvider storeProvider;
    public final ConfigProvider configProvider;
    public final DependencyProvider clientProvider;

    public ExecutionComponentsProvider(DependencyProvider executorProvider,
                                       DependencyProvider storeProvider,
                                       ConfigProvider configProvider,
                                       DependencyProvider clientProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // The providers are asked in field order, executor first, so a failing provider stops the
        // later ones from being called.
        Executor executor = (Executor) executorProvider.get();
        Store store = (Store) storeProvider.get();
        Config config = (Config) configProvider.get();
        Client client = (Client) clientProvider.get();
        return new ExecutionComponents(executor, store, config, client);
    }
}
