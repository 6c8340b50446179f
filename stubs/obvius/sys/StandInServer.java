// Stand-in for the ADS server, which can't be had here: it answers the obvius client stand-ins on
// loopback. Run it as java -cp target/classes obvius.sys.StandInServer PORT USER PASSWORD.
package obvius.sys;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each connection is one session. ORBPOSS and ADSWPCC are always accepted, ADSWPUI when user and
 * password match; ADSWPRP, ADSWPSP, ADSWPDP and ADSWPEX after a login echo their request (output
 * length and bytes). Anything else is refused.
 */
public class StandInServer implements Closeable {
	private static final byte[] OUTPUT_LENGTH_ZERO = new byte[4];

	private final ServerSocket listener;
	private final byte[] login;
	private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
	/** The method names received, in order. */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** Listens on loopback; port 0 takes a free port, which getPort() tells. */
	public StandInServer(int aPort, String aUser, String aPassword) throws IOException {
		listener = new ServerSocket(aPort, 50, InetAddress.getLoopbackAddress());
		login = (aUser + "\0" + aPassword + "\0").getBytes();
		new Thread(this::accept).start();
	}
	//---
	public int getPort() {
		return listener.getLocalPort();
	}
	//---
	private void accept() {
		try {
			while (true) {
				Socket lSocket = listener.accept();
				connections.add(lSocket);
				Thread lThread = new Thread(() -> serve(lSocket));
				lThread.setDaemon(true);
				lThread.start();
			}
		} catch (IOException e) {
			// closed
		}
	}
	//---
	private void serve(Socket aSocket) {
		boolean lLoggedIn = false;
		try (Socket lSocket = aSocket) {
			DataInputStream lIn = new DataInputStream(lSocket.getInputStream());
			DataOutputStream lOut = new DataOutputStream(new BufferedOutputStream(lSocket.getOutputStream()));
			while (true) {
				String lMethod = lIn.readUTF();
				byte[] lRequest = new byte[lIn.readInt()];
				lIn.readFully(lRequest);
				calls.add(lMethod);

				byte[] lReply = null;
				switch (lMethod) {
				case "ORBPOSS":
					lReply = new byte[0];
					break;
				case "ADSWPUI":
					// the input length, then user and password, each zero-terminated
					int lLen = lRequest.length < 4 ? -1 : ByteBuffer.wrap(lRequest).getInt();
					lLoggedIn = lLen == lRequest.length - 4 && Arrays.equals(Arrays.copyOfRange(lRequest, 4, lRequest.length), login);
					lReply = lLoggedIn ? OUTPUT_LENGTH_ZERO : null;
					break;
				case "ADSWPCC":
					lLoggedIn = false;
					lReply = OUTPUT_LENGTH_ZERO;
					break;
				case "ADSWPRP": case "ADSWPSP": case "ADSWPDP": case "ADSWPEX":
					lReply = lLoggedIn ? lRequest : null;
					break;
				}
				lOut.writeBoolean(lReply != null);
				lOut.writeInt(lReply == null ? 0 : lReply.length);
				if (lReply != null)
					lOut.write(lReply);
				lOut.flush();
			}
		} catch (IOException e) {
			// the client went away or the server was closed
		} finally {
			connections.remove(aSocket);
		}
	}

	/** Stops listening and closes every connection. */
	public void close() throws IOException {
		listener.close();
		for (Socket lSocket : connections)
			lSocket.close();
	}
	//---
	public static void main(String[] args) throws IOException {
		StandInServer lServer = new StandInServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Stand-in ADS server listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + lServer.getPort());
	}
}
