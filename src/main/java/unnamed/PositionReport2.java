/*
 * Holds a session end message (id 5), either taken from a received header or built with a single
 * status code. The getters read the position from the report: latitude and longitude come back as
 * decimal-degree strings with six fractional digits. If any part of the position is missing, the
 * getters return "Error" or 0.
 */
package unnamed;

public final class PositionReport2 extends MessageEnvelope {

	private SuplEnd report;

	/**
	 * Reads an end message that was received. The payload must be a SuplEnd.
	 */
	public PositionReport2(MessageHeader messageHeader) {
		// Required fields are picked up from the response message header
		header = messageHeader;

		report = (SuplEnd) header.message.payload;

		messageId = 5;

	}

	/**
	 * Builds an outgoing end with no position or version, only the status code as its error cause.
	 */
	public PositionReport2(int sessionId, String setId, SessionInfo sessionInfo, byte statusCode) {
		super(sessionId, setId, sessionInfo);

		messageId = 5;
		report = new SuplEnd();
		report.position = null;
		report.version = null;
		report.errorCause = new ErrorCauseChoice(statusCode);

		// Constructing the header
		header.message.setSuplEnd(report);
	}

	/**
	 * No error cause means status 0.
	 */
	public final int getStatus() {
		if (report.errorCause == null) {
			return 0;
		} else {
			return report.errorCause.value;
		}
	}

	public final String getLatitude() {
		long microLatitude;
		long absMicroLat;
		long microDegrees;
		long degrees;
		try {
			microLatitude = report.position.positionEstimate.latitude.value;
			if (report.position.positionEstimate.latitudeSign.value == 1) {
				microLatitude *= -1L;
			}
		} catch (Exception ex) {
			return "Error";
		}
		// microdegrees = raw × 1,000,000 × 90 / 2^23, with the sign bit applied first. For
		// example, raw 4,194,304 gives 45,000,000, which prints as "45.000000".
		microLatitude *= 1000000L;
		absMicroLat = microLatitude * 90L;
		microDegrees = absMicroLat / 8388608L;
		degrees = microDegrees / 1000000L;
		// The fraction is taken without its sign. Adding 1,000,000 and dropping the first digit
		// pads it to six places. The "-" is added only when degrees is 0, because a nonzero
		// negative degree already prints its own sign. For example, -500,000 prints as
		// "-0.500000".
		absMicroLat = microDegrees >= 0L ? microDegrees - degrees * 1000000L : -1L
				* microDegrees + degrees * 1000000L;
		String strLatitude = new String((microDegrees < 0L && degrees == 0L ? "-" : "") + Integer.toString((int) degrees) + "."
				+ Integer.toString((int) (1000000L + absMicroLat)).substring(1));

		return strLatitude;
	}

	public final String getLongitude() {
		long microLongitude;
		long absMicroLong;
		long microDegrees;
		long degrees;
		try {
			microLongitude = report.position.positionEstimate.longitude.value;
		} catch (Exception ex) {
			return "Error";
		}
		// Longitude has no separate sign field. The signed raw value is scaled by 360 / 2^24 and
		// formatted in the same way as latitude.
		microLongitude *= 1000000L;
		absMicroLong = microLongitude * 360L;
		microDegrees = absMicroLong / 16777216L;
		degrees = microDegrees / 1000000L;
		absMicroLong = microDegrees >= 0L ? microDegrees - degrees * 1000000L : -1 * microDegrees
				+ degrees * 1000000L;
		String strLongitude = new String((microDegrees < 0L && degrees == 0L ? "-" : "") + Integer.toString((int) degrees) + "."
				+ Integer.toString((int) (1000000L + absMicroLong)).substring(1));

		return strLongitude;
	}

	public final int getAltitude() {
		long intAltitude;
		try
		{
			intAltitude = report.position.positionEstimate.altitude.altitude.value;
				// Direction 0 returns the altitude as it is. Any other direction returns it
				// negated. A missing altitude gives 0.
				if (report.position.positionEstimate.altitude.altitudeDirection.value == 0)
			{
				return (int) intAltitude;
			}
		} catch (Exception ex) {
			return 0;
		}
		intAltitude *= -1L;

		return (int) intAltitude;
	}

	public final boolean hasLocation() {
		return report.position != null;
	}

	/**
	 * True whenever an error cause is present.
	 */
	public final boolean hasQuality() {
		return report.errorCause != null;
	}	
}
