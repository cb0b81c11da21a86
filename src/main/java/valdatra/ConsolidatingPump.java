package valdatra;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Merges lines from several inputs into one output; each input runs on its own thread.
 */
public class ConsolidatingPump extends StreamPump {

	private ArrayList<StreamPump> inputPumps;
	private PrintStream out;
	/**
	 * Pass the input to our internal Scanner and wrap the output in a
	 * PrintStream used for every consolidated message
	 * @param is 
	 * @param os 
	 */
	public ConsolidatingPump(InputStream is, OutputStream os) {
		super(is);
		// All input threads share this one PrintStream, so every write goes through the
		// synchronized writeOut.
		out = new PrintStream(os);
		inputPumps = new ArrayList<StreamPump>();
		// Holds itself as the first input; its own run loop reads the constructor's stream.
		inputPumps.add(this);
	}

	/**
	 * Locks on this pump, so lines from different inputs never interleave mid-line.
	 */
	private synchronized void writeOut(String msg) {
		out.println(msg);
	}
	
	public void addIn(InputStream is) {
		StreamPump sp = new StreamPump(is) {
			@Override
			public void handleMessage(String msg) {
				writeOut(msg);
			}
		};
		sp.start();
		// The pump is started before it is listed, so it may already be writing.
		inputPumps.add(sp);
	}

	@Override
	protected void handleMessage(String msg) {
		writeOut(msg);
	}
}
