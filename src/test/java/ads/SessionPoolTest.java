/*
 * Runs SessionPool against a StandInServer on a free loopback port, with the shared config pointed
 * at it and a limit of one connection. Under that limit a single session left unfreed would make
 * later getSession calls return null, so each test frees what it takes. The tests cover login,
 * reuse after release, the limit, a refused login, a dead idle session and logoff with the server
 * gone.
 */
package ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvius.sys.Association;
import obvius.sys.StandInServer;

public class SessionPoolTest {
	private StandInServer server;

	/** Starts a stand-in server on a free port and points the shared config at it. */
	static StandInServer startServer(String aPwd, int aMaxConn) throws Exception {
		// The server always expects user and secret while aPwd goes into the config, so any other
		// aPwd makes the pool's login fail.
		StandInServer lServer = new StandInServer(0, "user", "secret");
		Properties lProps = new Properties();
		lProps.setProperty(ReadConfig.SERVER_IDENT, "localhost");
		lProps.setProperty(ReadConfig.PORT_IDENT, Integer.toString(lServer.getPort()));
		lProps.setProperty(ReadConfig.USER_IDENT, "user");
		lProps.setProperty(ReadConfig.PWD_IDENT, aPwd);
		lProps.setProperty(ReadConfig.MAXCONN_IDENT, Integer.toString(aMaxConn));
		new ReadConfig(lProps);
		return lServer;
	}

	@Before
	public void setUp() throws Exception {
		server = startServer("secret", 1);
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	@Test
	public void getSessionLogsInAndReleasedSessionComesBack() throws Exception {
		Association lAssoc = SessionPool.getSession();
		assertNotNull(lAssoc);
		assertTrue(server.calls.contains("ADSWPUI"));
		SessionPool.releaseSession(lAssoc);
		assertSame(lAssoc, SessionPool.getSession());
		SessionPool.freeSession(lAssoc);
	}

	@Test
	public void noSessionBeyondMaxConn() throws Exception {
		Association lAssoc = SessionPool.getSession();
		// With a limit of 1, the second request gets null instead of a new connection.
		assertNull(SessionPool.getSession());
		SessionPool.freeSession(lAssoc);
	}

	@Test
	public void failedLoginGivesItsSlotBack() throws Exception {
		server.close();
		server = startServer("wrong", 1);
		// The refused login must give its slot back, or the getSession below would also return
		// null under the limit of 1.
		assertNull(SessionPool.getSession());
		server.close();
		server = startServer("secret", 1);
		Association lAssoc = SessionPool.getSession();
		assertNotNull(lAssoc);
		SessionPool.freeSession(lAssoc);
	}

	@Test
	public void deadIdleSessionIsDroppedAndItsSlotGivenBack() throws Exception {
		Association lDead = SessionPool.getSession();
		SessionPool.releaseSession(lDead);
		// Closing the server ends the idle session's connection, so the pool is expected to drop
		// it and open a new Association in its place.
		server.close();
		server = startServer("secret", 1);
		Association lAssoc = SessionPool.getSession();
		assertNotNull(lAssoc);
		assertNotSame(lDead, lAssoc);
		SessionPool.freeSession(lAssoc);
	}

	@Test
	public void freeSessionLogsOffAndGivesTheSlotBackAlsoWhenTheServerIsGone() throws Exception {
		SessionPool.freeSession(SessionPool.getSession());
		assertTrue(server.calls.contains("ADSWPCC"));

		Association lAssoc = SessionPool.getSession();
		assertNotNull(lAssoc);
		// Freeing after the server has gone must still give the slot back, which the successful
		// getSession afterwards shows.
		server.close();
		SessionPool.freeSession(lAssoc);
		server = startServer("secret", 1);
		lAssoc = SessionPool.getSession();
		assertNotNull(lAssoc);
		SessionPool.freeSession(lAssoc);
	}
}
