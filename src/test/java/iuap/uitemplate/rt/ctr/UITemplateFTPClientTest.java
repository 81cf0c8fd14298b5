/*
 * Starts an embedded Apache FtpServer on a loopback port with one user whose home is a temporary
 * folder, then drives UITemplateFTPClient against it. The client is built from host, port text,
 * user, password and a menu type. The tests expect a connection only for type 3, in passive binary
 * mode, with the same FTPClient returned on repeated calls. On a bad host or port, a message goes
 * to standard error and an unconnected client comes back.
 */
package iuap.uitemplate.rt.ctr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the client against an Apache FtpServer on a free loopback port.
 */
public class UITemplateFTPClientTest {

	/**
	 * ClassRule creates the folder before startServer and deletes it after the class.
	 */
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	private static FtpServer server;

	private static String port;

	@BeforeClass
	public static void startServer() throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the real one is read from the listener after
		// start.
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		serverFactory.addListener("default", listener);
		BaseUser user = new BaseUser();
		user.setName("compiler");
		user.setPassword("secret");
		// The user's home is the temporary folder, so files written there are visible over FTP.
		user.setHomeDirectory(home.getRoot().getAbsolutePath());
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		serverFactory.getUserManager().save(user);
		server = serverFactory.createServer();
		server.start();
		// Read only after start, once the listener is bound; the client takes the port as text.
		port = String.valueOf(listener.getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void connectsLogsInInPassiveBinaryModeAndReusesTheClient() throws Exception {
		// LF, CRLF and 0xff would be altered by an ASCII transfer, so getting identical bytes back
		// shows binary mode.
		byte[] bytes = { 'a', '\n', 'b', '\r', '\n', (byte) 0xff };
		Files.write(new File(home.getRoot(), "page.bin").toPath(), bytes);
		UITemplateFTPClient connection = new UITemplateFTPClient("127.0.0.1", port, "compiler", "secret", "3");

		FTPClient client = connection.getConnection();
		assertTrue(client.isConnected());
		// Passive local mode means the client opens the data connection to the server.
		assertEquals(FTPClient.PASSIVE_LOCAL_DATA_CONNECTION_MODE, client.getDataConnectionMode());
		ByteArrayOutputStream fetched = new ByteArrayOutputStream();
		assertTrue(client.retrieveFile("page.bin", fetched));
		assertArrayEquals(bytes, fetched.toByteArray());

		// The same object and the same local port show that the second call reuses the open
		// connection rather than reconnecting.
		int localPort = client.getLocalPort();
		assertSame(client, connection.getConnection());
		assertEquals(localPort, client.getLocalPort());
		// Closes the connection the test opened through the client.
		client.disconnect();
	}

	@Test
	public void onlyHomeMenuTypeThreeUsesFtp() {
		// Type 1 or a null type gives no client at all.
		assertNull(new UITemplateFTPClient("127.0.0.1", port, "compiler", "secret", "1").getConnection());
		assertNull(new UITemplateFTPClient("127.0.0.1", port, "compiler", "secret", null).getConnection());
	}

	@Test
	public void missingServerOrBadPortIsLoggedAndTheClientComesBackUnconnected() {
		PrintStream err = System.err;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// Captures System.err, where the configuration error is expected.
		System.setErr(new PrintStream(logged, true));
		try {
			for (UITemplateFTPClient connection : new UITemplateFTPClient[] {
					new UITemplateFTPClient("", port, "compiler", "secret", "3"),
					new UITemplateFTPClient("127.0.0.1", "twenty-one", "compiler", "secret", "3") }) {
				// Cleared per case so each message check sees only that case's output.
				logged.reset();
				// The client object comes back non-null even when connecting fails.
				assertFalse(connection.getConnection().isConnected());
				assertTrue(logged.toString().contains("模板编译目录配置错误"));
			}
		} finally {
			// Restored in finally so a failed assertion does not leave System.err captured.
			System.setErr(err);
		}
	}

}
