/*
 * Thread that drops its own priority to Android's background level 10 before running the Runnable
 * it was given.
 */
package measurement;

public final class MeasurementThread extends Thread
{
    public MeasurementThread(Runnable runnable, String s)
    {
        super(runnable, s);
    }

    @Override
    public final void run()
    {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
