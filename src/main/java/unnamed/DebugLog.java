package unnamed;

/**
 * Debug log of the engine, printed when debugging is on (LocationClient.setDebug).
 */
public final class DebugLog
{
    public static boolean debugEnabled;
    public static boolean traceEnabled;

    public static void log(String message)
    {
        if (debugEnabled)
            System.out.println(message);
    }

    public static void error(String message)
    {
        log("ERROR: " + message);
    }
}
