/*
 * Drives the ADSWPStb wrappers against a StandInServer that returns each request as its reply. The
 * tests check which slice of the input is sent, where the reply lands in the output buffer, and
 * what an oversized reply or a refused call does. Each test gets a fresh server and a one-slot
 * pool session, and frees the session before closing the server.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvius.sys.Association;
import obvius.sys.StandInServer;
import obvius.util.OInteger;

public class ADSWPStbTest {
	private StandInServer server;
	private Association assoc;

	@Before
	public void setUp() throws Exception {
		server = SessionPoolTest.startServer("secret", 1);
		assoc = SessionPool.getSession();
	}

	@After
	public void tearDown() throws Exception {
		SessionPool.freeSession(assoc);
		server.close();
	}

	@Test
	public void wrapperSendsTheSliceAndCopiesTheReply() throws Exception {
		// the stand-in server echoes the input: its length, then its bytes
		byte[] lOutput = new byte[8];
		OInteger lOLen = new OInteger(-1);
		// Offset 2 and length 3 send 1, 2, 3; the 3-byte reply is copied into lOutput from offset
		// 4, and the other bytes stay zero.
		assertTrue(ADSWPStb.ADSWPEX(assoc, 2, 3, new byte[]{9, 9, 1, 2, 3, 9}, 4, lOLen, lOutput));
		assertEquals(3, lOLen.value);
		assertArrayEquals(new byte[]{0, 0, 0, 0, 1, 2, 3, 0}, lOutput);
	}

	@Test
	public void replyBeyondTheOutputBufferThrows() throws Exception {
		OInteger lOLen = new OInteger(0);
		try {
			// A 5-byte reply at offset 3 would need 8 bytes of a 7-byte buffer, so an IOException
			// is expected, with lOLen already set to 5.
			ADSWPStb.ADSWPSP(assoc, 0, 5, new byte[5], 3, lOLen, new byte[7]);
			throw new AssertionError("reply copied past the buffer");
		} catch (IOException e) {
			assertEquals(5, lOLen.value);
		}
	}

	@Test
	public void refusedCallGivesFalse() throws Exception {
		byte[] lBuffer = new byte[4];
		OInteger lOLen = new OInteger(0);
		// ADSWPCC is accepted and clears the login on this connection.
		assertTrue(ADSWPStb.ADSWPCC(assoc, 0, 0, lBuffer, 0, lOLen, lBuffer));
		// logged off: the server refuses the call
		assertFalse(ADSWPStb.ADSWPRP(assoc, 0, 4, lBuffer, 0, lOLen, lBuffer));
	}
}
