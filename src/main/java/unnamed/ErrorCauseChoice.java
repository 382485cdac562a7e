package unnamed;

import java.io.IOException;

public final class ErrorCauseChoice extends SignField
{
    public ErrorCauseChoice()
    {
    }

    public ErrorCauseChoice(int value)
    {
        super(value);
    }

    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        boolean ext = reader.readBit();

        if (ext)
        {
            value = reader.readLength();
        }
        else
        {
            int raw = (int) reader.readBits(19L);

            switch (raw)
            {
                case 0:
                    value = 0;
                    return;
                case 1:
                    value = 1;
                    return;
                case 2:
                    value = 2;
                    return;
                case 3:
                    value = 3;
                    return;
                case 4:
                    value = 4;
                    return;
                case 5:
                    value = 5;
                    return;
                case 6:
                    value = 6;
                    return;
                case 7:
                    value = 7;
                    return;
                case 8:
                    value = 8;
                    return;
                case 9:
                    value = 9;
                    return;
                case 10:
                    value = 10;
                    return;
                case 11:
                    value = 11;
                    return;
                case 12:
                    value = 12;
                    return;
                case 13:
                    value = 13;
                    return;
                case 14:
                    value = 14;
                    return;
                case 15:
                    value = 15;
                    return;
                case 16:
                    value = 16;
                    return;
                case 17:
                    value = 100;
                    return;
                case 18:
                    value = 101;
                    return;
            }

            throw new ChoiceRangeException(raw);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        int raw;
        boolean ext = false;

        switch (value)
        {
            case 0:
                raw = 0;
                break;
            case 1:
                raw = 1;
                break;
            case 2:
                raw = 2;
                break;
            case 3:
                raw = 3;
                break;
            case 4:
                raw = 4;
                break;
            case 5:
                raw = 5;
                break;
            case 6:
                raw = 6;
                break;
            case 7:
                raw = 7;
                break;
            case 8:
                raw = 8;
                break;
            case 9:
                raw = 9;
                break;
            case 10:
                raw = 10;
                break;
            case 11:
                raw = 11;
                break;
            case 12:
                raw = 12;
                break;
            case 13:
                raw = 13;
                break;
            case 14:
                raw = 14;
                break;
            case 15:
                raw = 15;
                break;
            case 16:
                raw = 16;
                break;
            case 100:
                raw = 17;
                break;
            case 101:
                raw = 18;
                break;
            default:
                raw = value;
                ext = true;
        }

        writer.writeBit(ext);
        if (ext)
            writer.writeLength(raw);
        else
            writer.writeBits(raw, 19L);
    }
}
