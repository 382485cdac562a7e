/*
 * Builds or wraps a measure position response. The public constructor with a ReferenceComponent
 * wraps a decoded message. The private one builds a response from an Ai3Response, either as a
 * position estimate or as a location error. The estimate is packed by hand into a byte array whose
 * length and layout depend on two flag bits. Altitude and uncertainty bytes are placed after
 * latitude and longitude at offsets chosen in the switch. description keeps a readable copy of the
 * rounded coordinates.
 */
package unnamed;

public final class LocationReport extends RrlpMessage {
	
    public String description;
    public GpsNavBlock msrPositionRsp;

    /**
     * Returns null when the response has no rel5 extension.
     */
    public final TransactionHeader getExtendedReference() {
        if(msrPositionRsp.rel5Extension == null)
            return null;
        else
            return msrPositionRsp.rel5Extension.value;
    }


    public LocationReport(ReferenceComponent referencecomponent) {
        content = referencecomponent;
        // The component's payload must be a GpsNavBlock, or the cast fails.
        msrPositionRsp = (GpsNavBlock)content.component.payload;
    }

    public LocationReport(Ai3Response ai3message, int referenceNumber, int reserved, int timeoutSec, TransactionHeader extendedReference) throws Exception {
        this(ai3message, referenceNumber, extendedReference);
    }

	private LocationReport(Ai3Response ai3message,
                           int referenceNumber,
                           TransactionHeader extendedReference) throws Exception {
		content = new ReferenceComponent();
		msrPositionRsp = new GpsNavBlock();
		content.component = new MessageChoice();
		content.component.setNavBlock(msrPositionRsp);
		// A valid message gets a position and an invalid one gets its error code. The reference
		// number and extension are set in both cases.
		if (ai3message == null) {
			throw new DecodeFailure("Null AI3 message passed on to RRLP encoder");
		} else {
		    if (ai3message.valid)
		        fillPosition(ai3message);
		    else
		        setLocationError(ai3message.errorCode);
		    content.referenceNumber = new RangedField(referenceNumber);
			if (extendedReference != null) {
				msrPositionRsp.rel5Extension = new Registry();
				msrPositionRsp.rel5Extension.value = extendedReference;
			}
			return;
		}
	}

	/**
	 * A position is built only for fixMode 0. Any other fixMode is passed on as the error code.
	 */
	private void fillPosition(Ai3Response ai3message) {
        if(ai3message.fixMode == 0)
        {
            short altitude = 0;
            byte semiMajor = 0;
            byte semiMinor = 0;
            byte uncertaintyAlt = 0;
            byte orientation = 0;
            msrPositionRsp.locationInfo = new PositionData();
            msrPositionRsp.locationInfo.fixType = new FixType((ai3message.flags & Ai3Response.FLAG_ALTITUDE) != 0 ? 2L : 1L);
            // The reference time wraps every 14,400,000 ms (four hours). For example, 15,000,000
            // becomes 600,000.
            msrPositionRsp.locationInfo.referenceTime = new RangedField(ai3message.timeMs % 14400000L);
            msrPositionRsp.locationInfo.refFrame = new RangedField(1L);
            // Adding 128 before dropping eight bits rounds to the nearest step. For example,
            // latitude 1000 gives (1000 + 128) >> 8 = 4. Latitude loses its sign here and gets it
            // back as a separate bit. Longitude keeps its sign through the arithmetic shift.
            int latint = Math.abs(ai3message.latitude) + 128 >> 8;
            int longint = ai3message.longitude + 128 >> 8;
            if((ai3message.flags & Ai3Response.FLAG_ALTITUDE) != 0)
                altitude = (short)(ai3message.altitude / 10 - 500);
            if((ai3message.flags & Ai3Response.FLAG_UNCERTAINTY) != 0)
            {
                // (x + 1) / 2 halves and rounds up, so 7 gives 4. The axis values go through
                // horizontalCode after the same tens step used elsewhere. Orientation is coded
                // only when altitude is present.
                uncertaintyAlt = (byte)((ai3message.getUncertaintyAlt() + 1) / 2);
                semiMajor = (byte)RrlpMessage.horizontalCode((ai3message.getSemiMajor() + 10) / 10);
                semiMinor = (byte)RrlpMessage.horizontalCode((ai3message.getSemiMinor() + 10) / 10);
                if((ai3message.flags & Ai3Response.FLAG_ALTITUDE) != 0)
                    orientation = (byte)RrlpMessage.verticalCode((ai3message.getOrientation() + 45) / 45);
            }

            description = ( new StringBuffer()).append("Lat :").append(Integer.toString(latint)).append("Long :").append(Integer.toString(longint)).append("Alt :").append(Integer.toString(altitude)).toString();
            byte[] pos;
            int altIndex;
            int sigIndex;
            // flag bit 0 adds the uncertainty fields, flag bit 1 the altitude
            switch (ChannelMessage.toUnsigned(ai3message.flags) & 3) {
            // Flags 1 (uncertainty only) use 11 bytes with the uncertainty block at 7. Flags 2
            // (altitude only) use 9 bytes with altitude at 7–8. Flags 3 use 14 bytes with altitude
            // at 7–8 and uncertainty at 9–13. Flags 0 use the bare 7 bytes.
            case 1:
                pos = new byte[11];
                pos[0] = 0x30;
                altIndex = 0;
                sigIndex = 7;
                break;

            case 2:
                pos = new byte[9];
                pos[0] = -128;
                altIndex = 7;
                sigIndex = 0;
                break;

            case 3:
                pos = new byte[14];
                pos[0] = -112;
                altIndex = 7;
                sigIndex = 9;
                break;

            default:
                pos = new byte[7];
                pos[0] = 0;
                altIndex = 0;
                sigIndex = 0;
                break;
            }
            // pos[1] gets a sign bit on top of the latitude magnitude's top 7 bits, so latitude
            // fills 23 bits over pos[1..3]. Longitude fills all 24 bits of pos[4..6] in two's
            // complement.
            if(ai3message.latitude < 0)
                pos[1] = -128;
            else
                pos[1] = 0;
            pos[1] |= (byte)((latint & 0x7f0000) >> 16);
            pos[2] = (byte)((latint & 0xff00) >> 8);
            pos[3] = (byte)(latint & 0xff);
            pos[4] = (byte)((longint & 0xff0000) >> 16);
            pos[5] = (byte)((longint & 0xff00) >> 8);
            pos[6] = (byte)(longint & 0xff);
            // An offset of 0 means the part is absent. This works because offset 0 always holds
            // the header byte.
            if(altIndex != 0)
            {
                // Altitude is written as sign-magnitude: a sign bit plus 15 bits of magnitude over
                // two bytes.
                if(altitude < 0)
                    pos[altIndex] = -128;
                else
                    pos[altIndex] = 0;
                pos[altIndex] |= (byte)((Math.abs(altitude) & 0x7f00) >> 8);
                pos[altIndex + 1] = (byte)(Math.abs(altitude) & 0xff);
            }
            if(sigIndex != 0)
            {
                pos[sigIndex] = (byte)(semiMajor & 0x7f);
                pos[sigIndex + 1] = (byte)(semiMinor & 0x7f);
                pos[sigIndex + 2] = uncertaintyAlt;
                // With altitude present, the block has orientation and then the constant 20, for 5
                // bytes. Without it, the 20 directly follows uncertaintyAlt, for 4 bytes. This
                // matches the array lengths chosen above.
                if(altIndex != 0)
                {
                    pos[sigIndex + 3] = (byte)(orientation & 0x7f);
                    pos[sigIndex + 4] = 20;
                } else
                {
                    pos[sigIndex + 3] = 20;
                }
            }
            msrPositionRsp.locationInfo.posEstimate = new Asn1OctetString(pos);
        } else
        {
            setLocationError(ai3message.fixMode);
        }
    }

    /**
     * Maps input codes to error codes: 1 to 1, 2 to 6, 3 to 0, 4 to 2 and 255 to 7. Any other
     * input keeps the default 0, the same as 3.
     */
    private void setLocationError(int errorCode)
    {
        int code = 0;
        switch(errorCode)
        {
        case 1:
            code = 1;
            break;

        case 2:
            code = 6;
            break;

        case 3:
            code = 0;
            break;

        case 4:
            code = 2;
            break;

        case 255:
            code = 7;
            break;
        }
        msrPositionRsp.locationError = new LocationError(code);
    }
}
