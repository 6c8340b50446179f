/*
 * Feeds Properties to the ReadConfig constructor and checks the static getters. These getters are
 * shared by all tests, so each test loads a full configuration before asserting. props builds a
 * complete set and adds the pool setting only when one is given.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

public class ReadConfigTest {
	private static Properties props(String aUsePool) {
		Properties lProps = new Properties();
		lProps.setProperty(ReadConfig.SERVER_IDENT, "host");
		lProps.setProperty(ReadConfig.PORT_IDENT, "1234");
		lProps.setProperty(ReadConfig.USER_IDENT, "user");
		lProps.setProperty(ReadConfig.PWD_IDENT, "pwd");
		lProps.setProperty(ReadConfig.MAXCONN_IDENT, "3");
		if (aUsePool != null)
			lProps.setProperty(ReadConfig.USEPOOL_IDENT, aUsePool);
		return lProps;
	}

	@Test
	public void propertiesFillTheSharedConfig() {
		new ReadConfig(props("C"));
		assertEquals("host", ReadConfig.getServer());
		assertEquals(1234, ReadConfig.getPort());
		assertEquals("user", ReadConfig.getUser());
		assertEquals("pwd", ReadConfig.getPwd());
		assertEquals(3, ReadConfig.getMaxConn());
		assertEquals(ReadConfig.ADS_POOL_USAGE.CONNECTION_POOL, ReadConfig.getPoolUsage());
	}

	@Test
	public void poolUsageIgnoresCaseAndDefaultsToNoPool() {
		// S in either case selects the session pool, while an unknown letter or a missing setting
		// gives NO_POOL; the message argument names the input when an assertion fails.
		String[] lValues = {"S", "s", "X", null};
		ReadConfig.ADS_POOL_USAGE[] lExpected = {ReadConfig.ADS_POOL_USAGE.SESSION_POOL, ReadConfig.ADS_POOL_USAGE.SESSION_POOL,
				ReadConfig.ADS_POOL_USAGE.NO_POOL, ReadConfig.ADS_POOL_USAGE.NO_POOL};
		for (int i = 0; i < lValues.length; i++) {
			new ReadConfig(props(lValues[i]));
			assertEquals(lValues[i], lExpected[i], ReadConfig.getPoolUsage());
		}
	}

	@Test
	public void missingPortThrowsAndKeepsTheLoadedConfig() {
		new ReadConfig(props("S"));
		Properties lProps = props("S");
		lProps.remove(ReadConfig.PORT_IDENT);
		try {
			// Without a port the number parse fails, and the constructor throws a
			// NumberFormatException.
			new ReadConfig(lProps);
			fail("a config without PORT was loaded");
		} catch (NumberFormatException e) {
		}
		// The values from the earlier load are still returned after the failed one.
		assertEquals(1234, ReadConfig.getPort());
		assertEquals(3, ReadConfig.getMaxConn());
	}
}
