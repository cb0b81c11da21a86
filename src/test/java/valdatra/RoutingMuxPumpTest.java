/*
 * Checks that RoutingMuxPump strips a leading "<name>" and sends the rest to the output added
 * under that name. Unaddressed lines go to the root output, or are dropped when it is null. Lines
 * for names with no output yet are held until addOut registers one, then written in order.
 */
package valdatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class RoutingMuxPumpTest {

    private static ByteArrayInputStream input(String text) {
        // String.format turns each %n into the platform line separator, so input and expectations
        // match on any OS.
        return new ByteArrayInputStream(String.format(text).getBytes());
    }

    @Test
    public void routesByAddressHoldsUnknownNamesAndSendsTheRestToRoot() throws Exception {
        ByteArrayOutputStream root = new ByteArrayOutputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        // No output exists for "a" while the pump runs, so "1" and "2" must be held; the later
        // addOut("a", a) is expected to write both at once.
        RoutingMuxPump pump = new RoutingMuxPump(input("<a>1%n<b>x%n<a>2%nplain%n"), root);
        pump.addOut("b", b);
        pump.start();
        pump.join();
        assertEquals(String.format("x%n"), b.toString());
        assertEquals(String.format("plain%n"), root.toString());
        assertEquals(0, a.size());
        pump.addOut("a", a);
        assertEquals(String.format("1%n2%n"), a.toString());
    }

    @Test
    public void dropsUnroutedLinesWithoutRootOutput() throws Exception {
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        // With a null root, "plain" must be dropped without failing the pump, and the addressed
        // line must still reach a.
        RoutingMuxPump pump = new RoutingMuxPump(input("plain%n<a>x%n"), null);
        pump.addOut("a", a);
        pump.start();
        pump.join();
        assertEquals(String.format("x%n"), a.toString());
    }

    @Test
    public void splitMessageSeparatesAddressFromText() {
        // Traced cases: surrounding spaces are trimmed first, only the first ">" closes the
        // address ("<a>b>c" gives "b>c"), and an address must start the line ("x<a>" stays whole
        // text). Empty brackets or no brackets give an empty address.
        assertArrayEquals(new String[]{"foo", "daffy"}, RoutingMuxPump.splitMessage("<foo>daffy"));
        assertArrayEquals(new String[]{"a", "hi"}, RoutingMuxPump.splitMessage(" <a>hi "));
        assertArrayEquals(new String[]{"a", "b>c"}, RoutingMuxPump.splitMessage("<a>b>c"));
        assertArrayEquals(new String[]{"", "x<a>"}, RoutingMuxPump.splitMessage("x<a>"));
        assertArrayEquals(new String[]{"", "text"}, RoutingMuxPump.splitMessage("<>text"));
        assertArrayEquals(new String[]{"", "foo daffy"}, RoutingMuxPump.splitMessage("foo daffy"));
    }
}
