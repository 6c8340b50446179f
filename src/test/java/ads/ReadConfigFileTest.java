package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

// Its own class, so its own JVM: the shared config is loaded here first.
public class ReadConfigFileTest {
	@Test
	public void shippedConfpropIsReadAndKept() throws Exception {
		assertTrue(ReadConfig.readConfigFile());
		assertEquals("localhost", ReadConfig.getServer());
		assertEquals(7410, ReadConfig.getPort());
		assertEquals("ads", ReadConfig.getUser());
		assertEquals("ads", ReadConfig.getPwd());
		assertEquals(4, ReadConfig.getMaxConn());
		assertEquals(ReadConfig.ADS_POOL_USAGE.SESSION_POOL, ReadConfig.getPoolUsage());

		Properties lProps = new Properties();
		lProps.setProperty(ReadConfig.SERVER_IDENT, "other");
		lProps.setProperty(ReadConfig.PORT_IDENT, "1");
		lProps.setProperty(ReadConfig.MAXCONN_IDENT, "1");
		new ReadConfig(lProps);
		// once loaded, the file is not read again
		assertTrue(ReadConfig.readConfigFile());
		assertEquals("other", ReadConfig.getServer());
	}
}
