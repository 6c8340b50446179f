/*
 * Calls remote methods through an Association, each public method fixing the method identifier and
 * delegating to one shared helper. The helper sends the input length and the bytes aInput[aIPos,
 * aIPos+aILen), invokes, then reads back an output length and copies that many bytes into aOutput
 * at aOPos. A false return means setup or invocation reported failure and no output was read; an
 * output length that would not fit raises an IOException instead.
 */
package ads;

import java.io.IOException;

import obvius.sys.Association;
import obvius.util.OInteger;

public class ADSWPStb {
	public static final int ADSWP_BUFFER_LEN = 16000;
	
	/**
	 * Puts happen only after setupMethod succeeds, and the length integer goes before the bytes it
	 * describes. aOLen is set before the bounds check, so on the exception it still holds the
	 * rejected length; with a 100-byte aOutput and aOPos 90, a length of 20 exceeds the remaining
	 * 10 and throws.
	 */
	private static boolean AWPMethodInvoke(Association aCtx, String aMethodId, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		if (aCtx.setupMethod(aMethodId)) {
			aCtx.putInteger(aILen);
			aCtx.putByteArray(aInput, aIPos, aILen);
			if (aCtx.invokeMethod(false)) {
				aOLen.value = aCtx.getInteger();
				// Comparing against aOutput.length - aOPos, after aOPos is known non-negative,
				// avoids the int overflow that adding a large length to aOPos could cause.
				if (aOLen.value < 0 || aOPos < 0 || aOLen.value > aOutput.length - aOPos)
					throw new IOException("Output length " + aOLen.value + " exceeds buffer capacity");
				aCtx.getByteArray(aOutput, aOPos, aOLen.value);
				return true;
			}
		}
		return false;
	}
	//---
	public static boolean ADSWPCC(Association aCtx, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		// Each wrapper differs only in the identifier string passed as the method to set up.
		return AWPMethodInvoke(aCtx, "ADSWPCC", aIPos, aILen, aInput, aOPos, aOLen, aOutput);
	}
	//---
	public static boolean ADSWPRP(Association aCtx, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		return AWPMethodInvoke(aCtx, "ADSWPRP", aIPos, aILen, aInput, aOPos, aOLen, aOutput);
	}
	//---
	public static boolean ADSWPSP(Association aCtx, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		return AWPMethodInvoke(aCtx, "ADSWPSP", aIPos, aILen, aInput, aOPos, aOLen, aOutput);
	}
	//---
	public static boolean ADSWPUI(Association aCtx, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		return AWPMethodInvoke(aCtx, "ADSWPUI", aIPos, aILen, aInput, aOPos, aOLen, aOutput);
	}
	//---
	public static boolean ADSWPDP(Association aCtx, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		return AWPMethodInvoke(aCtx, "ADSWPDP", aIPos, aILen, aInput, aOPos, aOLen, aOutput);
	}
	//---
	public static boolean ADSWPEX(Association aCtx, int aIPos, int aILen, byte[] aInput, int aOPos, OInteger aOLen, byte[] aOutput) throws IOException, Exception {
		return AWPMethodInvoke(aCtx, "ADSWPEX", aIPos, aILen, aInput, aOPos, aOLen, aOutput);
	}
}
