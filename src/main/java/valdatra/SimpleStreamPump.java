/*
 * Copies each line read by the inherited loop to the output stream, one println per line, on the
 * pump's own thread.
 */
package valdatra;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class SimpleStreamPump extends StreamPump {

	private PrintStream out;
	
	public SimpleStreamPump(InputStream is, OutputStream os) {
		super(is);
		out = new PrintStream(os);
	}

	@Override
	protected void handleMessage(String msg) {
		out.println(msg);
	}

}
