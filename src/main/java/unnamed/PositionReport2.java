package unnamed;

public final class PositionReport2 extends MessageEnvelope {

	private ReportVariantD report;

	public PositionReport2(MessageHeader messageheader) {
		// Required fields are picked up from the response message header
		header = messageheader;

		report = (ReportVariantD) header.message.payload;

		messageId = 5;

	}

	public PositionReport2(int i, String s, SessionInfo sessioninfo, byte byte0) {
		super(i, s, sessioninfo);

		messageId = 5;
		report = new ReportVariantD();
		report.clockModel = null;
		report.almanacModel = null;
		report.orbitModel = new ErrorCauseChoice(byte0);

		// Constructing the header
		header.message.setVariantD(report);
	}

	public final int getStatus() {
		if (report.orbitModel == null) {
			return 0;
		} else {
			return report.orbitModel.value;
		}
	}

	public final String getLatitude() {
		long microLatitude;
		long absMicroLat;
		long intPlace;
		long fracPlace;
		try {
			microLatitude = report.clockModel.positionEstimate.latitude.value;
			if (report.clockModel.positionEstimate.latitudeSign.value == 1) {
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
		String strLatitude = new String((intPlace < 0L && fracPlace == 0L ? "-" : "") + Integer.toString((int) fracPlace) + "."
				+ Integer.toString((int) (1000000L + absMicroLat)).substring(1));

		return strLatitude;
	}

	public final String getLongitude() {
		long microLongitude;
		long absMicroLong;
		long intPlace;
		long fracPlace;
		try {
			microLongitude = report.clockModel.positionEstimate.longitude.value;
		} catch (Exception ex) {
			return "Error";
		}
		microLongitude *= 1000000L;
		absMicroLong = microLongitude * 360L;
		intPlace = absMicroLong / 16777216L;
		fracPlace = intPlace / 1000000L;
		absMicroLong = intPlace >= 0L ? intPlace - fracPlace * 1000000L : -1 * intPlace
				+ fracPlace * 1000000L;
		String strLongitude = new String((intPlace < 0L && fracPlace == 0L ? "-" : "") + Integer.toString((int) fracPlace) + "."
				+ Integer.toString((int) (1000000L + absMicroLong)).substring(1));

		return strLongitude;
	}

	public final int getAltitude() {
		long intAltitude;
		try
		{
			intAltitude = report.clockModel.positionEstimate.altitude.altitude.value;
				if (report.clockModel.positionEstimate.altitude.altitudeDirection.value == 0)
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
		return report.clockModel != null;
	}

	public final boolean hasQuality() {
		return report.orbitModel != null;
	}	
}
