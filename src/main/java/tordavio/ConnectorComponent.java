/*
 * Combines several unrelated callbacks in one class: header and response helpers, a file cache
 * that stores nothing, a module version selector, an ignored float listener and a component
 * provider. The static helpers work on HttpResponse values. The class has no fields, so its
 * interface methods share no state.
 */
package tordavio;

import components.ComponentLookup;

import android.content.Context;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import factories.ComponentProvider;

import java.io.File;

import listeners.FloatListener;
import listeners.ValueSource;

import http.HttpResponse;
import http.HttpResponseBuilder;

import keys.CacheKey;

import selection.ModuleSelection;

import storage.FileCache;

import versions.ModuleVersionPolicy;
import versions.ModuleVersions;

import writers.CacheWriter;

public final class ConnectorComponent implements ComponentProvider, FloatListener, FileCache, ModuleVersionPolicy
{
    /**
     * False for the eight hop-by-hop names, matched case-insensitively, and true otherwise;
     * "keep-alive" gives false, "Content-Type" gives true, and null gives true.
     */
    public static boolean isEndToEndHeader(String targetStr)
    {
        return !"Connection".equalsIgnoreCase(targetStr) && !"Keep-Alive".equalsIgnoreCase(targetStr) && !"Proxy-Authenticate".equalsIgnoreCase(targetStr) && !"Proxy-Authorization".equalsIgnoreCase(targetStr) && !"TE".equalsIgnoreCase(targetStr) && !"Trailers".equalsIgnoreCase(targetStr) && !"Transfer-Encoding".equalsIgnoreCase(targetStr) && !"Upgrade".equalsIgnoreCase(targetStr);
    }

    // Returns a copy of the response without its body
    public static final HttpResponse ensureBody(HttpResponse response)
    {
        // A null response, or one whose body is already null, comes back as the same object with
        // no copy made.
        return response != null && response.body != null ? OkHttp3Instrumentation.body(new HttpResponseBuilder(response), null).build() : response;
    }

    /**
     * Lookups always miss and put discards the writer, so nothing is ever cached.
     */
    @Override
    public final File get(CacheKey key)
    {
        return null;
    }

    @Override
    public final void put(CacheKey key, CacheWriter writer)
    {
    }

    // Prefers the local version, falls back to the remote one
    @Override
    public final ModuleSelection select(Context context, String s, ModuleVersions aConnector)
    {
        ModuleSelection result = new ModuleSelection();

        // choice -1 picks local and 1 picks remote; the remote version is queried only when the
        // local one is 0, and when both are 0 choice is left as created.
        if ((result.localVersion = aConnector.getLocalVersion(context, s)) != 0)
            result.choice = -1;
        else if ((result.remoteVersion = aConnector.getRemoteVersion(context, s, true)) != 0)
            result.choice = 1;

        return result;
    }

    @Override
    public final void onValue(ValueSource source, float v)
    {

    }

    @Override
    public final Object provide(ComponentLookup lookup)
    {
        // Delegates to the Firebase analytics connector registrar's component factory, passing the
        // lookup through.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(lookup);
    }
}
