package valdatra;

import java.io.InputStream;
import java.util.Scanner;

/**
 * One thread for each input; subclasses get one call per line, in order.
 */
public abstract class StreamPump extends Thread {


	/**
	 * Allows a generic Scanner interface into the input
	 * without worrying about prompts and such...
	 */
	private Scanner in;
	
	public StreamPump(InputStream is) {
		in = new Scanner(is);
	}
	
	/**
	 * Handle the passed message.
	 * @param msg 
	 */
	protected abstract void handleMessage(String msg);

	@Override
	public void run() {
		// This ends at end of input, and then closes the input. A read error also ends the loop,
		// since the Scanner hides it.
		while (in.hasNextLine()) {
			handleMessage(in.nextLine());
		}
		in.close();
	}
}
