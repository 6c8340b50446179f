// Stand-in for the obvius client library's Session: only the members that package ads calls.
// It holds one TCP connection to the server; see Association for the framing.
package obvius.sys;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One connection to a server. created() says whether it connected.
 */
public class Session {
	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	public Session(String aServer, int aPort) {
		try {
			socket = new Socket(aServer, aPort);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		} catch (IOException e) {
			socket = null;
		}
	}
	//---
	public boolean created() {
		return socket != null;
	}
	//---
	public Association NewAssociation() {
		return new Association(this);
	}
	//---
	public void release() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}
	//---
	boolean isOpen() {
		return socket != null && !socket.isClosed();
	}

	/**
	 * Sends the method name and the request, then reads the reply.
	 * @return the reply bytes, or null when the server refused the call
	 */
	synchronized byte[] call(String aMethod, byte[] aRequest) throws IOException {
		out.writeUTF(aMethod);
		out.writeInt(aRequest.length);
		out.write(aRequest);
		out.flush();
		boolean lAccepted = in.readBoolean();
		byte[] lReply = new byte[in.readInt()];
		in.readFully(lReply);
		return lAccepted ? lReply : null;
	}
}
