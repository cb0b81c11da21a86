/*
 * Checks that SimpleStreamPump copies every input line to the output in order, then closes the
 * input.
 */
package valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SimpleStreamPumpTest {

	@Test
	public void copiesEveryLineInOrderThenClosesTheInput() throws Exception {
		String text = String.format("one%ntwo%nthree%n");
		// A one-element array lets the anonymous subclass record the close call, since captured
		// locals must be effectively final.
		boolean[] closed = {false};
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes()) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleStreamPump pump = new SimpleStreamPump(in, out);
		pump.start();
		pump.join();
		assertEquals(text, out.toString());
		assertTrue(closed[0]);
	}
}
