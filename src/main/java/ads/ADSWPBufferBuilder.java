/*
 * Encodes and decodes the fields of a byte-level parameter exchange: prepare* methods turn Java
 * values into wire bytes, get* methods read the same layouts back from an InputStream, and
 * writeParam* methods emit the descriptor that declares each parameter's type, size and direction.
 * Integers, floats, shorts and long length prefixes are big-endian. Strings carry a one- or
 * two-byte length prefix chosen by the declared field size, numerics are ASCII digits with a sign
 * flag on the last byte, and packed values hold two digits per byte with a trailing sign nibble.
 * Readers take their size arguments from the caller and must be called in the field order of the
 * message.
 */
package ads;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ADSWPBufferBuilder {
	/**
	 * Blank (ASCII space) used to pad strings read back shorter than their declared size.
	 */
	private static final byte BYTE_BLANK 				= (byte)0x20;
	
	/**
	 * Array and direction flags sit in bits 0x20 to 0x80 of a descriptor's format byte, above
	 * every PARAM_FORMAT_* code (the largest is 0x14), so handleFormat can OR them in without
	 * clashing.
	 */
	private static final int ARRAY_FMT_IND 				= 0x20;
	private static final int INPUT_ONLY_FMT_IND 		= 0x40;
	private static final int OUTPUT_ONLY_FMT_IND 		= 0x80;
	
	public static final int FMT_OPTION_MAINFRAME 		= 0x01;
	public static final int FMT_OPTION_DATE_TIME_EXTERNAL = 0x02;
	public static final int FMT_OPTION_BYTE_ORDER_LOWHIGH = 0x04;
	
	/**
	 * Type codes that form the low bits of the format byte written by the writeParam* methods.
	 */
	private static final byte PARAM_FORMAT_ALPHA 		= 0x01;
	private static final byte PARAM_FORMAT_BINARY 		= 0x02;
	private static final byte PARAM_FORMAT_CONTROL 		= 0x03;
	private static final byte PARAM_FORMAT_DATE 		= 0x04;
	private static final byte PARAM_FORMAT_FLOAT 		= 0x06;
	private static final byte PARAM_FORMAT_INTEGER 		= 0x09;
	private static final byte PARAM_FORMAT_LOGICAL 		= 0x0C;
	private static final byte PARAM_FORMAT_NUMERIC 		= 0x0E;
	private static final byte PARAM_FORMAT_PACKED 		= 0x10;
	private static final byte PARAM_FORMAT_TIME 		= 0x14;
	
	/**
	 * Set on the last ASCII digit of a numeric field to mark a negative value; digits 0x30 to 0x39
	 * never have this bit, so it can be detected and cleared unambiguously.
	 */
	private static final int NUMERIC_NEGATIVE_FLAG 		= 0x40;
	
    //---
	public static byte[] prepareIntBuffer(int aVal) {
		// Big-endian, ByteBuffer's default order; getIntBuffer reads it back the same way.
		return ByteBuffer.allocate(4).putInt(aVal).array();
	}
	public static byte[] prepareIntBuffer(byte aVal) {
		return ByteBuffer.allocate(1).put(aVal).array();
	}
	public static byte[] prepareIntBuffer(short aVal) {
		return ByteBuffer.allocate(2).putShort(aVal).array();
	}
	//---
	public static byte[] prepareStrBuffer(String aVal) {
		if (aVal == null)
			aVal = "";
		// The string's own byte length serves as the declared size, so the prefix is one byte
		// unless the encoded text exceeds 255 bytes; "abc" gives 0x03 'a' 'b' 'c'.
		return prepareStrBuffer(aVal, aVal.getBytes().length);
	}
	
	/**
	 * Trailing whitespace is stripped before encoding, and the prefix width follows the declared
	 * size aSize while its value is the trimmed byte length, e.g. "ab  " with aSize 10 gives 0x02
	 * 'a' 'b'; bytes use the platform default charset.
	 */
	public static byte[] prepareStrBuffer(String aVal, int aSize) {
		if (aVal == null)
			aVal = "";
		else
			aVal = aVal.replaceAll("\\s+$", "");
		
		byte[] strBytes = aVal.getBytes();
		int lLen = strBytes.length;
		
		// length prefix: two bytes for fields longer than 255, otherwise one
		ByteBuffer buffer;
		// Must use the same 255 threshold as getString and getStrBuffer, which decide from the
		// declared size whether to read one or two prefix bytes.
		if (aSize > 0xff) {
			buffer = ByteBuffer.allocate(2);
			buffer.putShort((short)lLen);
		} else {
			buffer = ByteBuffer.allocate(1);
			buffer.put((byte)lLen);
		}
		buffer.flip();
		
		// The result is the prefix followed by the text bytes, with no padding up to aSize.
		byte[] oArray = new byte[buffer.array().length + strBytes.length];
		System.arraycopy(buffer.array(), 0, oArray, 0, buffer.array().length);
		System.arraycopy(strBytes, 0, oArray, buffer.array().length, strBytes.length);
		return oArray;
	}
	//---
	public static byte[] prepareNumericBuffer(BigDecimal aVal, int aSize, int aDec) {
		if (aVal == null)
			aVal = new BigDecimal(0);
		// The unscaled value is written, so aVal's scale must already equal aDec: 12.34 at scale 2
		// with aSize 3, aDec 2 becomes "01234"; a value with more digits than aSize+aDec yields a
		// longer array.
		int lLen = aSize + aDec;
		
		byte[] lRes = String.format("%0" + lLen + "d", aVal.unscaledValue().abs()).getBytes();
		
		if (aVal.signum() == -1) {
			// For a negative value the last digit gets 0x40, so '4' (0x34) becomes 0x74;
			// getNumericBuffer clears it again.
			lRes[lRes.length - 1] |= NUMERIC_NEGATIVE_FLAG;
		}
		return lRes;
	}
	//---
	public static byte[] prepareFloatBuffer(float aVal) {
		// Four-byte IEEE 754 single, big-endian; the double overload below writes eight bytes.
		return ByteBuffer.allocate(4).putFloat(aVal).array();
	}
	public static byte[] prepareFloatBuffer(double aVal) {
		return ByteBuffer.allocate(8).putDouble(aVal).array();
	}
	//---
	public static byte[] preparePackedBuffer(BigDecimal aVal, int aSize, int aDec) {
		int i = 0, j = 0;
		if (aVal == null)
			aVal = new BigDecimal(0);
		int lLen = aSize + aDec;
		
		byte[] lAux = String.format("%0" + lLen + "d", aVal.unscaledValue().abs()).getBytes();
		byte[] lRes = new byte[1 + (lLen / 2)];
		
		// An even digit count leaves one spare nibble, so the first digit goes alone into the low
		// nibble of byte 0 with a zero high nibble; "1234" gives 0x01 0x23 0x4C.
		if ((lLen & 0x1) == 0) {
			lRes[i++] = (byte)(lAux[j++] & 0x0F);
		}
		// Pairs every digit except the last, which shares its byte with the sign.
		while (j < lLen - 2) {
			// Shifting an ASCII digit left by four and truncating to a byte keeps only its low
			// nibble, which equals the digit value ('5' = 0x35 becomes 0x50).
			byte b = (byte)(lAux[j] << 4 | (lAux[j+1] & 0x0F));
			j+=2;
			lRes[i++] = b;
		}
		// last digit in the high nibble, sign (0xD negative, 0xC positive) in the low nibble
		byte b = (byte)(lAux[lLen-1] << 4);
		b |= aVal.signum() == -1 ? 0x0D : 0x0C;
		lRes[i] = b;
		
		return lRes;
	}
	//---
	public static byte[] prepareTimeBuffer(Date aVal, boolean external) throws IOException {
		if (external) {
			// Fourteen ASCII characters in the default time zone, the layout getTimeBuffer parses;
			// only the external form is supported.
			SimpleDateFormat lDtFmt = new SimpleDateFormat ("yyyyMMddHHmmss");
			return lDtFmt.format(aVal).getBytes();
		} else {
			throw new IOException("Time transfer in internal format is not supported");
		}
	}
	//---
	public static byte[] prepareDateBuffer(Date aVal, boolean external) throws IOException {
		if (external) {
			// Eight ASCII characters, the layout getDateBuffer parses.
			SimpleDateFormat lDtFmt = new SimpleDateFormat ("yyyyMMdd");
			return lDtFmt.format(aVal).getBytes();
		} else {
			throw new IOException("Date transfer in internal format is not supported");
		}
	}
	//---
	public static byte prepareLogicalBuffer(boolean aVal) {
		// getLogicalBuffer treats only 0x01 as true, so the true value must stay 1.
		if (aVal) {
			return 1;
		}
		return 0;
	}
	//---
	public static byte[] prepareControlBuffer(short aVal) {
		return null;
	}
	//---

	//---
	public static String[] getStrBuffer(InputStream oBuff, short aSize, int aQtt) throws IOException {
		String[] lResult = new String[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getStrBuffer(oBuff, aSize);
		return lResult;
	}
	//---
	public static byte[] getString(InputStream oBuff, int aSize) throws IOException {
		// A second, low-order prefix byte follows only when the declared size exceeds 255,
		// mirroring prepareStrBuffer.
		int strSize = oBuff.read() & 0xff;
		if (aSize > 0xff) {
			strSize = (strSize << 8) | (oBuff.read() & 0xff);
		}
		byte[] res = new byte[Math.max(aSize, strSize)];
		// readFully throws EOFException if the stream ends before strSize bytes; DataInputStream
		// reads straight from oBuff without buffering ahead, so wrapping it anew per call loses no
		// bytes.
		new DataInputStream(oBuff).readFully(res, 0, strSize);
		if (strSize < aSize)
			Arrays.fill(res, strSize, aSize, BYTE_BLANK);
		else if (strSize > aSize)
			res = Arrays.copyOf(res, aSize);
		return res;
	}

	/**
	 * Same layout as getString, but returns a String of aSize bytes decoded with the platform
	 * default charset.
	 */
	public static String getStrBuffer (InputStream oBuff, short aSize) throws IOException {
		int strSize = oBuff.read() & 0xff;
		if (aSize > 0xff) {
			strSize = (strSize << 8) | (oBuff.read() & 0xff);
		}
		byte[] buffStr = null;
		// When the stored text is longer than aSize the whole text is still read so the next field
		// starts at the right byte, and only the first aSize bytes are decoded.
		if (aSize < strSize)
			buffStr = new byte[strSize];
		else {
			buffStr = new byte [aSize];
			Arrays.fill(buffStr, strSize, aSize, BYTE_BLANK);
		}
		new DataInputStream(oBuff).readFully(buffStr, 0, strSize);
		return new String(buffStr, 0, aSize);
	}
	//---
	public static int[] getIntBuffer(InputStream oBuff, int aQtt) throws IOException {
		int[] lResult = new int[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getIntBuffer(oBuff);
		return lResult;
	}
	/**
	 * Four bytes big-endian, the inverse of prepareIntBuffer(int).
	 */
	public static int getIntBuffer(InputStream oBuff) throws IOException {
		byte[] buffStr = new byte[4];
		new DataInputStream(oBuff).readFully(buffStr);

		ByteBuffer bb = ByteBuffer.wrap(buffStr);
		return bb.getInt();
	}
	//---
	public static short[] getShortBuffer(InputStream oBuff, int aQtt) throws IOException {
		short[] lResult = new short[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getShortBuffer(oBuff);
		return lResult;
	}
	/**
	 * Two bytes big-endian, the same layout writeShort produces.
	 */
	public static short getShortBuffer(InputStream oBuff) throws IOException {
		byte[] buffStr = new byte[2];
		new DataInputStream(oBuff).readFully(buffStr);

		ByteBuffer bb = ByteBuffer.wrap(buffStr);
		return bb.getShort();
	}
	//---
	public static byte[] getByteBuffer(InputStream oBuff, int aQtt) throws IOException {
		byte[] lResult = new byte[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getByteBuffer(oBuff);
		return lResult;
	}
	public static byte getByteBuffer(InputStream oBuff) throws IOException {
		byte[] buffStr = new byte[1];
		new DataInputStream(oBuff).readFully(buffStr);
		
		return buffStr[0];
	}
	//---
	public static BigDecimal[] getNumericBuffer(InputStream oBuff, int aSize, int aDec, int aQtt) throws IOException {
		BigDecimal[] lResult = new BigDecimal[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getNumericBuffer(oBuff, aSize, aDec);
		return lResult;
	}
	/**
	 * Reads aSize+aDec ASCII digits as written by prepareNumericBuffer and rescales by 10^aDec:
	 * "0123" followed by 0x74 with aDec 2 becomes -1234, then -12.34.
	 */
	public static BigDecimal getNumericBuffer(InputStream oBuff, int aSize, int aDec) throws IOException {
		int lLen = aSize + aDec;
		byte[] buffStr = new byte[lLen];
		
		new DataInputStream(oBuff).readFully(buffStr);
		BigDecimal result;
		if ((buffStr[lLen - 1] & NUMERIC_NEGATIVE_FLAG) != 0) {
			buffStr[lLen - 1] &= ~(NUMERIC_NEGATIVE_FLAG);
			// trim removes surrounding blanks so a space-padded field still parses.
			result = new BigDecimal(new String(buffStr).trim()).negate();
		} else {
			result = new BigDecimal(new String(buffStr).trim());
		}
		
		if (aDec == 0)
			return result;
		
		// Division by a power of ten is always exact, so no rounding mode is needed; the result
		// keeps the smallest exact scale, e.g. 1200 with aDec 2 gives 12 rather than 12.00.
		return result.divide(new BigDecimal(10).pow(aDec));
	}
	//---
	public static byte[][] getBinaryBuffer(InputStream oBuff, short aSize, int aQtt) throws IOException {
		byte[][] lResult = new byte[aQtt][];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getBinaryBuffer(oBuff, aSize);
		return lResult;
	}
	/**
	 * Raw fixed-size bytes with no length prefix, unlike strings.
	 */
	public static byte[] getBinaryBuffer(InputStream oBuff, short aSize) throws IOException {
		byte[] buffStr = new byte[aSize];
		new DataInputStream(oBuff).readFully(buffStr);
		return buffStr;
	}

	//---
	public static float[] getFloatBuffer(InputStream oBuff, int aQtt) throws IOException {
		float[] lResult = new float[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getFloatBuffer(oBuff);
		return lResult;
	}
	/**
	 * Four bytes big-endian IEEE 754, the inverse of prepareFloatBuffer(float).
	 */
	public static float getFloatBuffer(InputStream oBuff) throws IOException {
		byte[] buffStr = new byte[4];
		new DataInputStream(oBuff).readFully(buffStr);

		ByteBuffer buf = ByteBuffer.wrap(buffStr);
		return buf.getFloat();
	}
	//---
	public static double[] getDoubleBuffer(InputStream oBuff, int aQtt) throws IOException {
		double[] lResult = new double[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getDoubleBuffer(oBuff);
		return lResult;
	}

	public static double getDoubleBuffer(InputStream oBuff) throws IOException {
		byte[] buffStr = new byte[8];
		new DataInputStream(oBuff).readFully(buffStr);

		ByteBuffer buf = ByteBuffer.wrap(buffStr);
		return buf.getDouble();
	}
	//---
	public static BigDecimal[] getPackedBuffer(InputStream oBuff, int aSize, int aDec, int aQtt) throws IOException {
		BigDecimal[] lResult = new BigDecimal[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getPackedBuffer(oBuff, aSize, aDec);
		return lResult;
	}

	/**
	 * Decodes the 1 + (aSize+aDec)/2 bytes laid out by preparePackedBuffer, building the digits as
	 * ASCII text and then applying the sign nibble and scale; 0x12 0x34 0x5D with aSize 3, aDec 2
	 * reads as "12345", negative, giving -123.45.
	 */
	public static BigDecimal getPackedBuffer(InputStream oBuff, int aSize, int aDec) throws IOException {
		BigDecimal res;
		int v = oBuff.read();
		// A one-digit field is a single byte whose high nibble is the digit; v then already holds
		// the sign nibble.
		if ((aSize + aDec) != 1) {
			// with an even digit count the first high nibble is padding
			boolean useFirst = ((aSize + aDec) & 0x01) == 1;
			byte[] buffDec = new byte[aSize + aDec];
			int i = 0;
			// Each pass takes the high nibble (skipped once for even counts) and, except on the
			// last pass, the low nibble before reading the next byte; the last pass stops after
			// the high nibble, leaving v on the sign byte. Four digits come out as low; high, low;
			// high.
			for (int j = (aSize + aDec) / 2; j >= 0; j--) {
				if (useFirst == false) {
					useFirst = true;
				} else {
					buffDec[i++] = (byte) ('0' + ((v & 0xf0) >> 4));
				}

				if (j != 0) {
					buffDec[i++] = (byte) ('0' + (v & 0x0f));
					v = oBuff.read();
				} else
					break;
			}
			res = new BigDecimal(new String(buffDec));
		} else {
			res = new BigDecimal((v & 0xff) >> 4);
		}

		// sign nibble of the last byte
		boolean isNeg = ((v & 0x0f) == 0xd) || ((v & 0x0f) == 0xb);
		if (isNeg) {
			res = res.negate();
		}

		if (aDec == 0)
			return res;
		return res.divide(new BigDecimal(10).pow(aDec));
	}
	//---
	public static Date[] getTimeBuffer(InputStream oBuff, boolean external, int aQtt) throws IOException {
		Date[] lResult = new Date[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getTimeBuffer(oBuff, external);
		return lResult;
	}
	/**
	 * Reads fourteen ASCII characters; any parse failure surfaces as an IOException without the
	 * original cause, and SimpleDateFormat is lenient by default, so out-of-range fields roll over
	 * instead of failing.
	 */
	public static Date getTimeBuffer(InputStream oBuff, boolean external) throws IOException {
		if (external) {
			byte[] buffStr = new byte[14];
			new DataInputStream(oBuff).readFully(buffStr);
			SimpleDateFormat lDtFmt = new SimpleDateFormat ("yyyyMMddHHmmss");
			try {
				return lDtFmt.parse(new String(buffStr));
			} catch (Exception e) {
				throw new IOException();
			}
		} else {
			return null;
		}
	}
	//---
	public static Date[] getDateBuffer(InputStream oBuff, boolean external, int aQtt) throws IOException {
		Date[] lResult = new Date[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getDateBuffer(oBuff, external);
		return lResult;
	}
	/**
	 * Eight-character counterpart of getTimeBuffer, with the same error handling.
	 */
	public static Date getDateBuffer(InputStream oBuff, boolean external) throws IOException {
		if (external) {
			byte[] buffStr = new byte[8];
			new DataInputStream(oBuff).readFully(buffStr);
			SimpleDateFormat lDtFmt = new SimpleDateFormat ("yyyyMMdd");
			try {
				return lDtFmt.parse(new String(buffStr));
			} catch (Exception e) {
				throw new IOException();
			}
		} else {
			return null;
		}
	}
	//---
	public static boolean[] getLogicalBuffer(InputStream oBuff, int aQtt) throws IOException {
		boolean[] lResult = new boolean[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getLogicalBuffer(oBuff);
		return lResult;
	}
	/**
	 * Any byte other than 0x01, including other non-zero values, reads as false.
	 */
	public static boolean getLogicalBuffer(InputStream oBuff) throws IOException {
		byte[] buffStr = new byte[1];
		new DataInputStream(oBuff).readFully(buffStr);
		if (buffStr[0] == 0x01)
			return true;
		else
			return false;
	}
	//---
	public static short[] getControlBuffer(InputStream oBuff, int aQtt) throws IOException {
		short[] lResult = new short[aQtt];
		for (int i = 0; i < aQtt; i++)
			lResult[i] = getControlBuffer(oBuff);
		return lResult;
	}
	public static short getControlBuffer(InputStream oBuff) {
		return 0;
	}

	//---
	// ------------- Parameter load -------------
	//---
	public static void writeShort(OutputStream aStream, short aValue) throws IOException {
		aStream.write((byte)((aValue & 0xFF00) >> 8));
		aStream.write((byte)(aValue & 0xFF));
	}

	/**
	 * Example: an input-only alpha array gives 0x01 | 0x20 | 0x40 = 0x61.
	 */
	private static byte handleFormat(byte aFormat, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput) {
		return (byte)(aFormat | (aArray ? ARRAY_FMT_IND : 0) | (aOnlyInput ? INPUT_ONLY_FMT_IND : 0) | (aOnlyOutput ? OUTPUT_ONLY_FMT_IND : 0));
	}
	//---
	public static void writeParamArray(OutputStream aStream, boolean aOnlyInput, boolean aOnlyOutput, short aOcc) throws IOException {
		aStream.write(handleFormat((byte)0, true, aOnlyInput, aOnlyOutput));
		writeShort(aStream, aOcc);
	}

	//-----------	Fixed Length Data Definition	-----------//
	public static void writeParamAlpha(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, short aLen, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_ALPHA, aArray, aOnlyInput, aOnlyOutput));
		writeShort(aStream, aLen);
		if (aArray)
			writeShort(aStream, aQtt);
	}

	public static void writeParamBinary(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, short aLen, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_BINARY, aArray, aOnlyInput, aOnlyOutput));
		writeShort(aStream, aLen);
		if (aArray)
			writeShort(aStream, aQtt);
	}

	/**
	 * Integer and float sizes are a single byte, unlike the short used by alpha and binary.
	 */
	public static void writeParamInt(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, byte aLen, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_INTEGER, aArray, aOnlyInput, aOnlyOutput));
		aStream.write(aLen);
		if (aArray)
			writeShort(aStream, aQtt);
	}

	public static void writeParamFloat(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, byte aLen, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_FLOAT, aArray, aOnlyInput, aOnlyOutput));
		aStream.write(aLen);
		if (aArray)
			writeShort(aStream, aQtt);
	}

	/**
	 * Numeric and packed carry two one-byte size fields, the length and then the decimals.
	 */
	public static void writeParamNumeric(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, byte aLen, byte aDec, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_NUMERIC, aArray, aOnlyInput, aOnlyOutput));
		aStream.write(aLen);
		aStream.write(aDec);
		if (aArray)
			writeShort(aStream, aQtt);
	}

	public static void writeParamPacked(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, byte aLen, byte aDec, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_PACKED, aArray, aOnlyInput, aOnlyOutput));
		aStream.write(aLen);
		aStream.write(aDec);
		if (aArray)
			writeShort(aStream, aQtt);
	}

	//-----------	Unlimited Length Data Definition	-----------//
	public static void writeParamControl(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_CONTROL, aArray, aOnlyInput, aOnlyOutput));
		if (aArray)
			writeShort(aStream, aQtt);
	}

	//-----------	Date/Time Data Definition	-----------//
	public static void writeParamDate(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_DATE, aArray, aOnlyInput, aOnlyOutput));
		if (aArray)
			writeShort(aStream, aQtt);
	}

	public static void writeParamTime(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_TIME, aArray, aOnlyInput, aOnlyOutput));
		if (aArray)
			writeShort(aStream, aQtt);
	}

	//-----------	Other Data Types	-----------//
	public static void writeParamLogical(OutputStream aStream, boolean aArray, boolean aOnlyInput, boolean aOnlyOutput, short aQtt) throws IOException {
		aStream.write(handleFormat(PARAM_FORMAT_LOGICAL, aArray, aOnlyInput, aOnlyOutput));
		if (aArray)
			writeShort(aStream, aQtt);
	}
}
