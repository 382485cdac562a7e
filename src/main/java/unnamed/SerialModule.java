package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Serial Port Module Implementation over a CLDC stream connection,
 * decoding framed messages from the received bytes.
 *
 */
public final class SerialModule extends SerialManager
{
    private StreamConnection connection;

    public SerialModule (final MessageHandler owner,
                         final int timerRx,
                         final int timerTx)
    {
        super (owner, "SerialModule", 4096);
        writeTimer = new SerialTimer ("Serial-Write-Timer", timerTx, this);
        readTimer = new SerialTimer ("Serial-Read-Timer", timerRx, this);
    }

    public boolean openPort (String port, final int baudRate)
    {
        if (ready)
            return true;

        if (openConnection (port, baudRate))
        {
            //Setting the received process thread to start
            running = true;
            thread = new Thread (this);
            thread.start();

            //Yield until the running flag is set
            while (running != true)
            {
                Thread.yield();
            }

            return true;
        }

        return false;
    }

    private boolean openConnection (String port, final int baudRate)
    {
        boolean connOpen = false;

        try
        {
            String url;

            if (port.indexOf ("btspp") > -1) //Already a Bluetooth serial port URL
            {
                url = port;
            }
            else //Connecting to a serial port
            {
                url = "comm:" + port +
                      ";baudrate=" + baudRate +
                      ";bitsperchar=8;" +
                      "stopbits=1;parity=none;" +
                      "blocking=on;autocts=off;" +
                      "autorts=off";
            }

            connection = (StreamConnection) Connector.open (url);
            inputStream = connection.openDataInputStream();
            outputStream = connection.openDataOutputStream();
            connOpen = true;
        }
        catch (IOException exception)
        {
            DebugLog.log ("SM: Failed to Connect -> " + exception.toString());
            stopPort();
            owner.handleNamedInt (1, "Unable to do Serial Connection with SLC on" + port);
        }
        catch (SecurityException e)
        {
            DebugLog.log ("SM Failed because User denied");
            owner.handleNamedInt (1, "User denied access on" + port);
        }

        return connOpen;
    }

    public boolean stopPort()
    {
        boolean disconnected = true;
        readTimer.stop();
        writeTimer.stop();

        try
        {
            if (inputStream != null)
                inputStream.close();

            if (outputStream != null)
                outputStream.close();

            if (connection != null)
                connection.close();
        }
        catch (IOException exception)
        {
            disconnected = false;
            owner.handleNamedInt (6, "Unable to disconnect SLC serial connection");
        }
        finally
        {
            inputStream = null;
            outputStream = null;
            connection = null;
        }

        DebugLog.log ("SM: Disconnected");
        return disconnected;
    }

    public void run()
    {
        try
        {
            byte[] message = new byte[bufferSize];
            byte[] chunk = new byte[256];
            int index = 0;
            int size = 0;
            int checksum = 0;
            boolean readTimerArmed = false;
            ready = true;
            decodeState = 1;

            while (running)
            {
                try
                {
                    int available = inputStream.available();

                    if (available == 0)
                    {
                        //Arm the read timer while nothing is pending
                        readTask = new ReadTimeoutTask (readTimer, this);
                        readTimer.task = readTask;
                        readTimerArmed = true;
                        readTimer.start();
                    }
                    else
                    {
                        if (readTimerArmed)
                        {
                            readTimer.stop();
                            readTimerArmed = false;
                        }

                        if (available > 256)
                            available = 256;

                        int read = inputStream.read (chunk, 0, available);

                        if (read > 0)
                        {
                            for (int pos = 0; pos < read; pos++)
                            {
                                byte b = chunk[pos];
                                String error;

                                //Frame: A0 A2, length (2), payload, checksum (2), B0 B3
                                switch (decodeState)
                                {
                                    case 1:
                                        if (b == (byte) 0xA0)
                                        {
                                            decodeState = 2;
                                        }
                                        continue;

                                    case 2:
                                        if (b == (byte) 0xA2)
                                        {
                                            decodeState = 3;
                                            continue;
                                        }
                                        index = 0;
                                        decodeState = 1;
                                        error = "[SM]Invalid Message : STATE_START2";
                                        break;

                                    case 3:
                                        size = (b & 0xFF) << 8;
                                        decodeState = 4;
                                        continue;

                                    case 4:
                                        size += b & 0xFF;
                                        if (size > 0 && size <= 1016)
                                        {
                                            decodeState = 5;
                                            continue;
                                        }
                                        index = 0;
                                        decodeState = 1;
                                        continue;

                                    case 5:
                                        message[index++] = b;
                                        if (--size == 0)
                                        {
                                            decodeState = 6;
                                        }
                                        continue;

                                    case 6:
                                        checksum = (b & 0xFF) << 8;
                                        decodeState = 7;
                                        continue;

                                    case 7:
                                    {
                                        checksum += b & 0xFF;
                                        int calculated = SerialChecksum.compute (message, 0, index);
                                        if (checksum == calculated)
                                        {
                                            decodeState = 8;
                                            continue;
                                        }
                                        decodeState = 1;
                                        index = 0;
                                        DebugLog.log ("[SM] Invalid Checksum!\nmesg " + checksum
                                                      + "\n :calculated" + calculated);
                                        owner.handleNamedInt (17, "Message with Invalid CheckSum in Serial Communication");
                                        continue;
                                    }

                                    case 8:
                                        if (b == (byte) 0xB0)
                                        {
                                            decodeState = 9;
                                            continue;
                                        }
                                        index = 0;
                                        decodeState = 1;
                                        error = "Invalid Message : STATE_END1";
                                        break;

                                    case 9:
                                        if (b == (byte) 0xB3)
                                        {
                                            processMessage (message, index);
                                            index = 0;
                                            decodeState = 1;
                                            continue;
                                        }
                                        index = 0;
                                        decodeState = 1;
                                        error = "Invalid Message : STATE_END2";
                                        break;

                                    default:
                                        error = "Unknown state while decoding Serial Bytes";
                                        break;
                                }

                                DebugLog.log (error);
                            }
                        }
                        else
                        {
                            DebugLog.log ("Bytes to be Read is < 0");
                        }
                    }

                    Thread.yield();
                    continue;
                }
                catch (Exception exception)
                {
                    if (readTimerArmed)
                    {
                        readTimer.stop();
                    }

                    if (running)
                    {
                        DebugLog.log ("[SM]Comm RX Thread Exception: " + exception.toString()
                                      + "index = " + index + "size =" + size);
                        exception.printStackTrace();

                        if (inputStream != null)
                        {
                            owner.handleNamedInt (2, "Serial Communication Read Error");
                        }

                        stopPort();
                    }

                    running = false;
                }

                break;
            }

            owner.handleNamedIntEnd (7, "Closing Serial Connection");
            ready = false;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public boolean writeBytes (byte[] bytes)
    {
        if (outputStream == null)
            return false;

        if (!running)
            return false;

        writeTask = new WriteTimeoutTask (writeTimer, this);
        writeTimer.task = writeTask;
        writeTimer.start();

        try
        {
            outputStream.write (bytes, 0, bytes.length);
            outputStream.flush();
            writeTimer.stop();
            return true;
        }
        catch (Exception exception)
        {
            DebugLog.log ("[SM] Send Bytes" + exception.toString());
            writeTimer.stop();

            if (outputStream != null)
            {
                owner.handleNamedInt (3, "Error while sending bytes over Serial Communication");
            }

            return false;
        }
    }

    public void handleWriteTimeOut()
    {
        try
        {
            outputStream.close();
            outputStream = null;
        }
        catch (Exception exception)
        {
            DebugLog.log ("SM: handleWriteTimeOut Exception");
        }

        owner.handleNamedInt (5, "Serial Write Time Out");
    }

    public void handleReadTimeOut()
    {
        try
        {
            inputStream.close();
            inputStream = null;
        }
        catch (Exception exception)
        {
            DebugLog.log ("SM:  handleReadTimeOut Exception");
        }

        owner.handleNamedInt (4, "Serial Read Time Out");
    }
}
