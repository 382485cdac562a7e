package unnamed;

public abstract class MessageHandler
{
    public abstract void handleRecordStart(LocationEngine engine);

    public abstract void handleRecordEnd(LocationEngine engine);

    public abstract void handleGroupStart(LocationEngine engine);

    public abstract void handleGroupEnd(LocationEngine engine);

    public abstract void handleValue(SatelliteInfo info);

    public abstract void handleText(String text);

    public abstract void handleNamedInt(int value, String name);

    public abstract void handleNamedIntEnd(int value, String name);

    public abstract boolean acceptsReference(SessionConfig config);

    public abstract void reset();

    public abstract void setFlag(boolean nmea);


    public boolean isEnabled;

    public boolean isStrict;

    public boolean isCompact;
}
