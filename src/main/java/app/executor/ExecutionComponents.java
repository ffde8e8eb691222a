/*
 * Holds the executor, store, config and client that one execution uses, each fixed once in the
 * constructor.
 */
package app.executor;

import app.client.Client;
import app.store.Store;

import java.util.concurrent.Executor;

public final class ExecutionComponents {
    public final Executor executor;
    public final Store store;
    public final Config config;
    public final Client client;

    public ExecutionComponents(Executor executor, Store store, Config config, Client client) {
        this.executor = executor;
        this.store = store;
        this.config = config;
        this.client = client;
    }
}
