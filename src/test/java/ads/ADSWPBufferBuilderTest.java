/*
 * Checks ADSWPBufferBuilder's encoders against exact byte layouts, and its decoders by reading the
 * encoded fields back from one joined stream. Because several fields share a stream, each read has
 * to consume exactly its own field, and a marker byte read last shows that nothing was left over
 * or over-read. The in helper joins byte arrays into one input, chunked hands bytes out one at a
 * time, and blanks builds the space padding that fixed-length reads return.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ADSWPBufferBuilderTest {
	private static InputStream in(byte[]... aParts) throws IOException {
		ByteArrayOutputStream lOut = new ByteArrayOutputStream();
		for (byte[] lPart : aParts)
			lOut.write(lPart);
		return new ByteArrayInputStream(lOut.toByteArray());
	}

	// Hands out at most one byte a read, as a network stream may.
	private static InputStream chunked(InputStream aIn) {
		return new FilterInputStream(aIn) {
			@Override
			public int read(byte[] aBuf, int aOff, int aLen) throws IOException {
				// read(byte[]) reaches this method, so every bulk read returns at most one byte,
				// while the single-byte read() passes through unchanged.
				return super.read(aBuf, aOff, Math.min(aLen, 1));
			}
		};
	}

	private static String blanks(int aCount) {
		char[] lChars = new char[aCount];
		Arrays.fill(lChars, ' ');
		return new String(lChars);
	}

	@Test
	public void stringsArePrefixedAndPaddedOrCut() throws IOException {
		// Trailing blanks are trimmed before encoding, and one length byte precedes the text for a
		// field of 10; for a field of 300 the prefix takes two bytes, big-endian.
		assertArrayEquals(new byte[]{2, 'A', 'B'}, ADSWPBufferBuilder.prepareStrBuffer("AB  ", 10));
		assertArrayEquals(new byte[]{0, 3, 'X', 'Y', 'Z'}, ADSWPBufferBuilder.prepareStrBuffer("XYZ", 300));

		InputStream lIn = in(ADSWPBufferBuilder.prepareStrBuffer("AB", 10), ADSWPBufferBuilder.prepareStrBuffer("XYZ", 300),
				ADSWPBufferBuilder.prepareStrBuffer("ABCDEF", 10), new byte[]{7});
		// getStrBuffer pads the text with blanks up to the declared length, so two stored bytes
		// come back as a 10-character string.
		assertEquals("AB" + blanks(8), ADSWPBufferBuilder.getStrBuffer(lIn, (short)10));
		assertEquals("XYZ" + blanks(297), ADSWPBufferBuilder.getStrBuffer(lIn, (short)300));
		// A declared length of 4 is shorter than the six stored bytes, so only the first four
		// characters are returned.
		assertEquals("ABCD", ADSWPBufferBuilder.getStrBuffer(lIn, (short)4));
		// the cut string was read whole, so the next field is in place
		assertEquals(7, ADSWPBufferBuilder.getByteBuffer(lIn));

		lIn = in(ADSWPBufferBuilder.prepareStrBuffer("AB", 10), ADSWPBufferBuilder.prepareStrBuffer("XYZ", 300),
				ADSWPBufferBuilder.prepareStrBuffer("ABCDEF", 10), new byte[]{7});
		// getString pads and cuts the same way, to the length asked for, here 5, although the
		// field was written for 10.
		assertEquals("AB" + blanks(3), new String(ADSWPBufferBuilder.getString(lIn, 5)));
		assertEquals("XYZ" + blanks(297), new String(ADSWPBufferBuilder.getString(lIn, 300)));
		assertEquals("ABCD", new String(ADSWPBufferBuilder.getString(lIn, 4)));
		assertEquals(7, ADSWPBufferBuilder.getByteBuffer(lIn));

		// the prefix counts bytes, not characters
		byte[] lUtf8 = ADSWPBufferBuilder.prepareStrBuffer("\u00c5b", 10);
		// The prefix must equal the number of encoded bytes after it, which for a non-ASCII
		// character can exceed the character count.
		assertEquals(lUtf8.length - 1, lUtf8[0]);
	}

	@Test
	public void readsWaitForChunksAndFailAtTheEnd() throws IOException {
		// With one byte per bulk read, these reads succeed only if the decoder keeps reading until
		// it has the whole field.
		InputStream lIn = chunked(in(ADSWPBufferBuilder.prepareStrBuffer("ABC", 10), ADSWPBufferBuilder.prepareStrBuffer("XYZ", 10),
				ADSWPBufferBuilder.prepareIntBuffer(7), new byte[]{3, 'A'}));
		assertEquals("ABC" + blanks(7), ADSWPBufferBuilder.getStrBuffer(lIn, (short)10));
		assertEquals("XYZ", new String(ADSWPBufferBuilder.getString(lIn, 3)));
		assertEquals(7, ADSWPBufferBuilder.getIntBuffer(lIn));
		try {
			// The bytes left are a prefix of 3 and a single A, so the stream ends two bytes short,
			// and an EOFException is expected instead of a short string.
			ADSWPBufferBuilder.getString(lIn, 3);
			fail("a string cut short by the end of the stream was returned");
		} catch (EOFException e) {
		}
	}

	@Test
	public void zonedNumericCarriesTheSignOnTheLastDigit() throws IOException {
		byte[] lNeg = ADSWPBufferBuilder.prepareNumericBuffer(new BigDecimal("-12.5"), 3, 1);
		// With 3 integer and 1 fraction digits, -12.5 becomes the digit characters 0, 1, 2, but
		// the last byte is 0x75 rather than '5' because it carries the minus sign.
		assertArrayEquals(new byte[]{'0', '1', '2', 0x75}, lNeg);
		// A positive value stays plain digit text, zero-padded in front: 7 in two digits is 07.
		byte[] lPos = ADSWPBufferBuilder.prepareNumericBuffer(new BigDecimal("7"), 2, 0);
		assertArrayEquals("07".getBytes(), lPos);

		InputStream lIn = in(lNeg, lPos);
		assertEquals(new BigDecimal("-12.5"), ADSWPBufferBuilder.getNumericBuffer(lIn, 3, 1));
		assertEquals(new BigDecimal("7"), ADSWPBufferBuilder.getNumericBuffer(lIn, 2, 0));
	}

	@Test
	public void packedDecimalRoundTrips() throws IOException {
		byte[] lEvenNeg = ADSWPBufferBuilder.preparePackedBuffer(new BigDecimal("-12.5"), 3, 1);
		// Packed decimal holds two digits a byte and puts the sign in the last half-byte, 0xC
		// positive and 0xD negative. Here 3+1 digits plus the sign make five half-bytes, so a
		// leading zero half-byte fills the first byte: 00 12 5D.
		assertArrayEquals(new byte[]{0x00, 0x12, 0x5D}, lEvenNeg);
		byte[] lOddPos = ADSWPBufferBuilder.preparePackedBuffer(new BigDecimal("125"), 3, 0);
		// Three digits plus the sign fill exactly two bytes, so no padding is needed: 12 5C.
		assertArrayEquals(new byte[]{0x12, 0x5C}, lOddPos);
		byte[] lOneDigit = ADSWPBufferBuilder.preparePackedBuffer(new BigDecimal("-7"), 1, 0);
		assertArrayEquals(new byte[]{0x7D}, lOneDigit);
		byte[] lLonger = ADSWPBufferBuilder.preparePackedBuffer(new BigDecimal("1234.56"), 4, 2);
		// The six digits 123456 plus the sign make seven half-bytes, padded in front to eight: 01
		// 23 45 6C.
		assertArrayEquals(new byte[]{0x01, 0x23, 0x45, 0x6C}, lLonger);

		InputStream lIn = in(lEvenNeg, lOddPos, lOneDigit, lLonger, new byte[]{9});
		assertEquals(new BigDecimal("-12.5"), ADSWPBufferBuilder.getPackedBuffer(lIn, 3, 1));
		assertEquals(new BigDecimal("125"), ADSWPBufferBuilder.getPackedBuffer(lIn, 3, 0));
		assertEquals(new BigDecimal("-7"), ADSWPBufferBuilder.getPackedBuffer(lIn, 1, 0));
		assertEquals(new BigDecimal("1234.56"), ADSWPBufferBuilder.getPackedBuffer(lIn, 4, 2));
		assertEquals(9, ADSWPBufferBuilder.getByteBuffer(lIn));
	}

	@Test
	public void binaryValuesAreBigEndian() throws IOException {
		assertArrayEquals(new byte[]{0x01, 0x02, 0x03, 0x04}, ADSWPBufferBuilder.prepareIntBuffer(0x01020304));
		// The casts select the short and byte overloads, which are read back with getShortBuffer
		// and getByteBuffer, so each value must be written in the width its reader expects.
		InputStream lIn = in(ADSWPBufferBuilder.prepareIntBuffer(-5), ADSWPBufferBuilder.prepareIntBuffer((short)-300),
				ADSWPBufferBuilder.prepareIntBuffer((byte)-7), ADSWPBufferBuilder.prepareFloatBuffer(1.5f),
				ADSWPBufferBuilder.prepareFloatBuffer(-2.25d), new byte[]{ADSWPBufferBuilder.prepareLogicalBuffer(true),
				ADSWPBufferBuilder.prepareLogicalBuffer(false)});
		assertEquals(-5, ADSWPBufferBuilder.getIntBuffer(lIn));
		assertEquals(-300, ADSWPBufferBuilder.getShortBuffer(lIn));
		assertEquals(-7, ADSWPBufferBuilder.getByteBuffer(lIn));
		// A delta of 0 works because 1.5 and -2.25 are exact in binary floating point.
		assertEquals(1.5f, ADSWPBufferBuilder.getFloatBuffer(lIn), 0f);
		assertEquals(-2.25d, ADSWPBufferBuilder.getDoubleBuffer(lIn), 0d);
		assertTrue(ADSWPBufferBuilder.getLogicalBuffer(lIn));
		assertFalse(ADSWPBufferBuilder.getLogicalBuffer(lIn));
	}

	@Test
	public void datesAndTimesTravelInExternalFormOnly() throws Exception {
		Date lWhen = new SimpleDateFormat("yyyyMMddHHmmss").parse("20261217174801");
		byte[] lDate = ADSWPBufferBuilder.prepareDateBuffer(lWhen, true);
		byte[] lTime = ADSWPBufferBuilder.prepareTimeBuffer(lWhen, true);
		// Both external forms are bare digit text with no length prefix: eight bytes for the date,
		// fourteen for the date with its time.
		assertArrayEquals("20261217".getBytes(), lDate);
		assertArrayEquals("20261217174801".getBytes(), lTime);
		InputStream lIn = in(lDate, lTime);
		// The date reads back as the start of its day, dropping lWhen's time of day, while the
		// time buffer restores lWhen to the second.
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20261217"), ADSWPBufferBuilder.getDateBuffer(lIn, true));
		assertEquals(lWhen, ADSWPBufferBuilder.getTimeBuffer(lIn, true));

		// With false the getters return null, while the prepare methods throw an IOException.
		assertNull(ADSWPBufferBuilder.getDateBuffer(in(lDate), false));
		assertNull(ADSWPBufferBuilder.getTimeBuffer(in(lTime), false));
		try {
			ADSWPBufferBuilder.prepareDateBuffer(lWhen, false);
			// AssertionError is not an IOException, so it passes through the catch and fails the
			// test if nothing was thrown.
			throw new AssertionError("internal date form encoded");
		} catch (IOException e) {
		}
		try {
			ADSWPBufferBuilder.prepareTimeBuffer(lWhen, false);
			throw new AssertionError("internal time form encoded");
		} catch (IOException e) {
		}
		try {
			ADSWPBufferBuilder.getDateBuffer(in("notadate".getBytes()), true);
			throw new AssertionError("bad date parsed");
		} catch (IOException e) {
		}
	}

	@Test
	public void descriptorsCarryTypeFlagsLengthAndCount() throws IOException {
		ByteArrayOutputStream lOut = new ByteArrayOutputStream();
		ADSWPBufferBuilder.writeParamAlpha(lOut, false, false, false, (short)10, (short)0);
		ADSWPBufferBuilder.writeParamAlpha(lOut, true, true, false, (short)300, (short)3);
		ADSWPBufferBuilder.writeParamInt(lOut, false, false, true, (byte)4, (short)0);
		ADSWPBufferBuilder.writeParamPacked(lOut, true, false, false, (byte)5, (byte)2, (short)2);
		ADSWPBufferBuilder.writeParamDate(lOut, false, true, false, (short)0);
		ADSWPBufferBuilder.writeParamArray(lOut, false, true, (short)6);
		// Expected bytes, one descriptor after another: a leading byte that differs with type and
		// flags, then the lengths. The alpha length takes two bytes (300 is 0x01 0x2C); the int
		// length, packed digits and scale take one byte each. A two-byte count follows only when
		// it is nonzero, and the date and array carry no length.
		assertArrayEquals(new byte[]{
				0x01, 0, 10,
				0x61, 0x01, 0x2C, 0, 3,
				(byte)0x89, 4,
				0x30, 5, 2, 0, 2,
				0x44,
				(byte)0xA0, 0, 6}, lOut.toByteArray());
	}
}
