package valdatra;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SimpleStreamPumpTest {

	@Test
	public void copiesEveryLineInOrder() throws Exception {
		String text = String.format("one%ntwo%nthree%n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleStreamPump pump = new SimpleStreamPump(new ByteArrayInputStream(text.getBytes()), out);
		pump.start();
		pump.join();
		assertEquals(text, out.toString());
	}
}
