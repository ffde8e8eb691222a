/*
 * Logging callback contract: report a level, accept warning and error messages.
 */
package measurement;

public interface Logger
{
    int getLogLevel();

    void warn(String msg);

    void error(String msg);
}
