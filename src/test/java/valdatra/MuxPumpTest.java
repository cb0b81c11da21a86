/*
 * Checks that MuxPump copies each line from a pipe to every added output, and that an output
 * passed to closeOut gets no later lines.
 */
package valdatra;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.Test;

public class MuxPumpTest {

    @Test(timeout = 10000)
    public void sendsEachLineToEveryOutputUntilClosed() throws Exception {
        PipedOutputStream in = new PipedOutputStream();
        MuxPump pump = new MuxPump(new PipedInputStream(in));
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        pump.addOut(a);
        pump.addOut(b);
        pump.start();
        in.write(String.format("one%n").getBytes());
        in.flush();
        // Waits until both outputs hold "one", so closeOut only runs after that line was delivered
        // to a.
        while (a.size() == 0 || b.size() == 0) {
            Thread.sleep(10);
        }
        pump.closeOut(a);
        in.write(String.format("two%n").getBytes());
        // Closing the pipe ends the input, which the test needs for join to return.
        in.close();
        pump.join();
        assertEquals(String.format("one%n"), a.toString());
        assertEquals(String.format("one%ntwo%n"), b.toString());
    }
}
