// Calls ADSWPEX through the session pool with one parameter buffer and prints the decoded reply.
// Run after mvn -B package, while the stand-in server runs (see README.md):
//    java -cp target/classes example/AdsExample.java
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import ads.ADSWPBufferBuilder;
import ads.ADSWPStb;
import ads.ReadConfig;
import ads.SessionPool;
import obvius.sys.Association;
import obvius.util.OInteger;

public class AdsExample {
	public static void main(String[] args) throws Exception {
		// Loads the shared static configuration that SessionPool reads for server, port, login and
		// pool limit, so it has to run before the first getSession call.
		ReadConfig.readConfigFile();
		System.out.println("Server " + ReadConfig.getServer() + ":" + ReadConfig.getPort() + ", pool usage " + ReadConfig.getPoolUsage());

		// Null comes back, for example, when the login is refused or the connection limit is
		// reached.
		Association lAssoc = SessionPool.getSession();
		if (lAssoc == null) {
			System.out.println("No session: is the server running?");
			return;
		}

		// Descriptors first, then the values: an alpha of 10, a numeric 3.1, a packed 5.2, a date.
		ByteArrayOutputStream lParams = new ByteArrayOutputStream();
		ADSWPBufferBuilder.writeParamAlpha(lParams, false, false, false, (short)10, (short)0);
		ADSWPBufferBuilder.writeParamNumeric(lParams, false, false, false, (byte)3, (byte)1, (short)0);
		ADSWPBufferBuilder.writeParamPacked(lParams, false, false, false, (byte)5, (byte)2, (short)0);
		ADSWPBufferBuilder.writeParamDate(lParams, false, false, false, (short)0);
		// The reply is decoded from this offset on, so the code expects the reply to begin with as
		// many bytes as the descriptor part before the values.
		int lDescLen = lParams.size();
		lParams.write(ADSWPBufferBuilder.prepareStrBuffer("Hello", 10));
		lParams.write(ADSWPBufferBuilder.prepareNumericBuffer(new BigDecimal("-12.5"), 3, 1));
		lParams.write(ADSWPBufferBuilder.preparePackedBuffer(new BigDecimal("123.45"), 5, 2));
		// true asks for the external yyyyMMdd text; false makes prepareDateBuffer throw an
		// IOException.
		lParams.write(ADSWPBufferBuilder.prepareDateBuffer(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"), true));
		byte[] lInput = lParams.toByteArray();

		byte[] lOutput = new byte[ADSWPStb.ADSWP_BUFFER_LEN];
		OInteger lOLen = new OInteger(0);
		// Offset 0 and lInput.length send the whole buffer; the reply lands in lOutput from offset
		// 0 and lOLen receives its byte count.
		if (ADSWPStb.ADSWPEX(lAssoc, 0, lInput.length, lInput, 0, lOLen, lOutput)) {
			// Each getter consumes exactly its own field, so the reads must follow the order in
			// which the values were written.
			ByteArrayInputStream lReply = new ByteArrayInputStream(lOutput, lDescLen, lOLen.value - lDescLen);
			System.out.println("ADSWPEX replied " + lOLen.value + " bytes:");
			System.out.println("  alpha   '" + ADSWPBufferBuilder.getStrBuffer(lReply, (short)10) + "'");
			System.out.println("  numeric " + ADSWPBufferBuilder.getNumericBuffer(lReply, 3, 1));
			System.out.println("  packed  " + ADSWPBufferBuilder.getPackedBuffer(lReply, 5, 2));
			System.out.println("  date    " + new SimpleDateFormat("yyyy-MM-dd").format(ADSWPBufferBuilder.getDateBuffer(lReply, true)));
		} else {
			System.out.println("ADSWPEX was refused");
		}

		// Release keeps the session logged in and idle, so the next getSession can hand back the
		// same Association; freeSession logs it off and gives its slot back instead.
		SessionPool.releaseSession(lAssoc);
		Association lAgain = SessionPool.getSession();
		System.out.println("Session reused from the pool: " + (lAgain == lAssoc));
		SessionPool.freeSession(lAgain);
	}
}
