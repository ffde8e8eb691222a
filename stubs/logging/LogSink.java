// Stand-in for a piece of the KARTE SDK (a marketing service, not served by the registries here),
// under the renamed name that the app's decompiled KARTE logger uses: one log output, which the
// logger writes to the platform log for.
package logging;

public class LogSink {
}
