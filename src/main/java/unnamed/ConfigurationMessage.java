/*
 * Builds the start message for a session from a SessionConfig and sets message id 1. The
 * constructor fills a fresh LocationInfoMessage in three steps: positioning mode and protocol
 * flags, the serving cell's identifiers and status, then optional quality fields. Only after that
 * does it hand the block to the header. The header therefore receives the whole block, and the
 * three helpers can write into locationInfo in any order because they touch separate parts of it.
 */
package unnamed;

public final class ConfigurationMessage extends MessageEnvelope {
	
    private LocationInfoMessage locationInfo;

    /**
     * The SLP id and session info go to the envelope constructor. Everything else comes from the
     * preferences below.
     */
    public ConfigurationMessage(int sessionId, SessionInfo sessionInfo, SessionConfig sessionpref) {
        super(sessionId, sessionpref.slpId, sessionInfo);
        messageId = 1;
        locationInfo = new LocationInfoMessage();
        modeSettings(sessionpref.positionMode);
        positionSettings(sessionpref);
        correctionData(sessionpref.precision,
                       sessionpref.timeLimit,
                       sessionpref.qosEnabled);
        header.message.setSuplStart(locationInfo);
    }

    private void modeSettings(byte mode)
    {
        locationInfo.modeSettings = new ModeSettings();
        locationInfo.modeSettings.flags = new ModeFlags();
        locationInfo.modeSettings.protocol = new ProtocolMessage();

        // Mode 1 selects agpsSetBased, 2 agpsSetAssisted and 3 autonomousGps. Any other byte takes
        // the same flags as mode 1.
        if(mode == 1)
        {
            locationInfo.modeSettings.flags.agpsSetAssisted = new BooleanValue(false);
            locationInfo.modeSettings.flags.agpsSetBased = new BooleanValue(true);
            locationInfo.modeSettings.flags.autonomousGps = new BooleanValue(false);
        } else
        if(mode == 2)
        {
            locationInfo.modeSettings.flags.agpsSetAssisted = new BooleanValue(true);
            locationInfo.modeSettings.flags.agpsSetBased = new BooleanValue(false);
            locationInfo.modeSettings.flags.autonomousGps = new BooleanValue(false);
        } else
        if(mode == 3)
        {
            locationInfo.modeSettings.flags.agpsSetAssisted = new BooleanValue(false);
            locationInfo.modeSettings.flags.agpsSetBased = new BooleanValue(false);
            locationInfo.modeSettings.flags.autonomousGps = new BooleanValue(true);
        } else
        {
            locationInfo.modeSettings.flags.agpsSetAssisted = new BooleanValue(false);
            locationInfo.modeSettings.flags.agpsSetBased = new BooleanValue(true);
            locationInfo.modeSettings.flags.autonomousGps = new BooleanValue(false);
        }

        // Every other positioning method stays false whatever the mode. rrlpBlock is the only
        // protocol set to true.
        locationInfo.modeSettings.flags.aflt = new BooleanValue(false);
        locationInfo.modeSettings.flags.ecid = new BooleanValue(false);
        locationInfo.modeSettings.flags.eotd = new BooleanValue(false);
        locationInfo.modeSettings.flags.otdoa = new BooleanValue(false);
        locationInfo.modeSettings.protocol.tia801Block = new BooleanValue(false);
        locationInfo.modeSettings.protocol.rrlpBlock = new BooleanValue(true);
        locationInfo.modeSettings.protocol.rrcBlock = new BooleanValue(false);
        locationInfo.modeSettings.limit = new ModeLimit(2);

    }

    private void positionSettings(SessionConfig sessionpref)
    {
        ReferenceValues gsmCell = new ReferenceValues();
        locationInfo.locationId = new CellStatusReport();
        locationInfo.locationId.cellInfo = new ThreeWayChoice();
        // This status is a placeholder. The if below always overwrites it.
        locationInfo.locationId.status = new ReferenceMode(2);
        gsmCell.mcc = new RangedField(sessionpref.mcc);
        gsmCell.mnc = new RangedField(sessionpref.mnc);
        gsmCell.lac = new RangedField(sessionpref.lac);
        gsmCell.cellId = new RangedField(sessionpref.cellId);
        // The cell info choice is set to the filled ReferenceValues, so all four fields must
        // already be assigned here.
        locationInfo.locationId.cellInfo.setChoice(gsmCell);
        // Status 1 means the cell info is current and 2 means it is not.
        if(sessionpref.cellInfoCurrent) {
            locationInfo.locationId.status = new ReferenceMode(1);
        } else {
            locationInfo.locationId.status = new ReferenceMode(2);
        }
    }

    /**
     * Fills quality fields only when qosEnabled is set. Otherwise optionalPart stays null and is
     * left out of the message.
     */
    private void correctionData(int accuracy, int delay, boolean qosEnabled)
    {
        if(qosEnabled)
        {
            locationInfo.optionalPart = new UncertaintyData();
            // delayCode's result is narrowed to a byte and then capped at 7. The result becomes
            // the confidence field.
            delay = (byte) MessageEnvelope.delayCode(delay);
            if(delay > 7)
                delay = 7;
            // (accuracy + 10) / 10 is one more than the whole tens in accuracy. For example, 95
            // gives 10 and 100 gives 11. The vertical step uses 45 in the same way, so 95 gives 3.
            locationInfo.optionalPart.horAccuracy = new RangedField(MessageEnvelope.horizontalCode((accuracy + 10) / 10));
            locationInfo.optionalPart.verAccuracy = new RangedField(MessageEnvelope.verticalCode((accuracy + 45) / 45));
            // timeUncertainty is always left absent.
            locationInfo.optionalPart.timeUncertainty = null;
            locationInfo.optionalPart.confidence = new RangedField(delay);
        } else
        {
            locationInfo.optionalPart = null;
        }
    }
}
