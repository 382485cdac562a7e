package unnamed;

public abstract class MessageHandler
{
    public abstract void setPositionListener(LocationEngine engine);

    public abstract void setMessageListener(LocationEngine engine);

    public abstract void setErrorListener(LocationEngine engine);

    public abstract void setStatusListener(LocationEngine engine);

    public abstract void handleValue(SatelliteInfo info);

    public abstract void handleText(String text);

    public abstract void handleNamedInt(int value, String name);

    public abstract void handleNamedIntEnd(int value, String name);

    public abstract boolean startSession(SessionConfig config);

    public abstract void reset();

    public abstract void setNmeaReceived(boolean nmea);


    public boolean nmeaReceived;

    public boolean networkConnected;

    public boolean networkWaitOver;
}
