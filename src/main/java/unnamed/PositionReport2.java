package unnamed;

public final class PositionReport2 extends MessageEnvelope {

	private ReportVariantD report;

	public PositionReport2(MessageHeader messageheader) {
		// Required fields are picked up from the response message header
		header = messageheader;

		report = (ReportVariantD) header.payload.message;

		messageType = 5;

	}

	public PositionReport2(int i, String s, SessionInfo sessioninfo, byte byte0) {
		super(i, s, sessioninfo);

		messageType = 5;
		report = new ReportVariantD();
		report.position = null;
		report.version = null;
		report.errorCause = new ErrorCauseChoice(byte0);

		// Constructing the header
		header.payload.setMessage(report);
	}

	public final int getStatus() {
		if (report.errorCause == null) {
			return 0;
		} else {
			return report.errorCause.code;
		}
	}

	public final String getLatitude() {
		long microLatitude;
		long absMicroLat;
		long intPlace;
		long fracPlace;
		try {
			microLatitude = report.position.estimate.latitude.value;
			if (report.position.estimate.latitudeSign.value == 1) {
				microLatitude *= -1L;
			}
		} catch (Exception ex) {
			return "Error";
		}
		microLatitude *= 1000000L;
		absMicroLat = microLatitude * 90L;
		intPlace = absMicroLat / 8388608L;
		fracPlace = intPlace / 1000000L;
		absMicroLat = intPlace >= 0L ? intPlace - fracPlace * 1000000L : -1L
				* intPlace + fracPlace * 1000000L;
		String strLatitude = new String(Integer.toString((int) fracPlace) + "."
				+ Integer.toString((int) (1000000L + absMicroLat)).substring(1));

		return strLatitude;
	}

	public final String getLongitude() {
		long microLongitude;
		long absMicroLong;
		long intPlace;
		long fracPlace;
		try {
			microLongitude = report.position.estimate.longitude.value;
		} catch (Exception ex) {
			return "Error";
		}
		microLongitude *= 1000000L;
		absMicroLong = microLongitude * 360L;
		intPlace = absMicroLong / 16777216L;
		fracPlace = intPlace / 1000000L;
		absMicroLong = intPlace >= 0L ? intPlace - fracPlace * 1000000L : -1 * intPlace
				+ fracPlace * 1000000L;
		String strLongitude = new String(Integer.toString((int) fracPlace) + "."
				+ Integer.toString((int) (1000000L + absMicroLong)).substring(1));

		return strLongitude;
	}

	public final int getAltitude() {
		long intAltitude;
		try
		{
			intAltitude = report.position.estimate.altitudeInfo.altitude.value;
				if (report.position.estimate.altitudeInfo.direction.value == 0)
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

	public final boolean hasQuality() {
		return report.errorCause != null;
	}	
}
