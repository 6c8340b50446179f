// Stand-in for the obvius client library's Association: only the members that package ads calls.
// Framing, ints big-endian: out, the method name (writeUTF), the request length and bytes; back,
// an accepted flag, the reply length and bytes.
package obvius.sys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One method call at a time over a Session: set up, put the request, invoke, get the reply in order.
 */
public class Association {
	private final Session session;
	private final ByteArrayOutputStream request = new ByteArrayOutputStream();
	private final DataOutputStream requestData = new DataOutputStream(request);
	private DataInputStream reply;
	private String method;

	Association(Session aSession) {
		session = aSession;
	}
	//---
	public boolean setupMethod(String aMethod) {
		if (!session.isOpen())
			return false;
		method = aMethod;
		request.reset();
		return true;
	}
	//---
	public void putInteger(int aValue) throws IOException {
		requestData.writeInt(aValue);
	}
	//---
	public void putByteArray(byte[] aBytes, int aPos, int aLen) {
		request.write(aBytes, aPos, aLen);
	}

	/**
	 * Sends the call and waits for the reply; the stand-in always waits, whatever aFlag says.
	 * @return whether the server accepted the call
	 */
	public boolean invokeMethod(boolean aFlag) throws IOException {
		byte[] lReply = session.call(method, request.toByteArray());
		if (lReply == null)
			return false;
		reply = new DataInputStream(new ByteArrayInputStream(lReply));
		return true;
	}
	//---
	public int getInteger() throws IOException {
		return reply.readInt();
	}
	//---
	public void getByteArray(byte[] aBytes, int aPos, int aLen) throws IOException {
		reply.readFully(aBytes, aPos, aLen);
	}
	//---
	public Session getSession() {
		return session;
	}
}
