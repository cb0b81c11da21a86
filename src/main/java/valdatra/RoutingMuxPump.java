package valdatra;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Routes each message received by a host StreamPump to the named
 * PrintStream given by its address, holding messages for names that
 * have no output yet.
 */
public class RoutingMuxPump extends StreamPump {

    private HashMap<String, PrintStream> outs;
    private HashMap<String, ArrayList<String>> backlog;
    private PrintStream rootOut;

    public RoutingMuxPump(InputStream is, OutputStream os) {
        super(is);
        if (os != null) {
            rootOut = new PrintStream(os);
        } else {
            rootOut = null;
        }
        outs = new HashMap<String, PrintStream>();
        backlog = new HashMap<String, ArrayList<String>>();
    }

    @Override
    protected synchronized void handleMessage(String msg) {
        String[] parse = splitMessage(msg);
        // An empty address means the line was not routed, including "<>text".
        if (parse[0].equals("")) {
            // no address: it's just for us
            if (rootOut != null) {
                // Unrouted lines are dropped when there is no root output.
                rootOut.println(parse[1]);
            }
        } else {
            String passOnMsg = parse[1];
            PrintStream out = outs.get(parse[0]);
            if (out != null) {
                out.println(passOnMsg);
            } else {
                // we should hold it to pass on upon opening the pipe
                ArrayList<String> bl = backlog.get(parse[0]);
                if (bl == null) {
                    bl = new ArrayList<String>();
                    backlog.put(parse[0], bl);
                }
                // Held lines keep their order and grow without limit until addOut names this
                // address.
                bl.add(passOnMsg);
            }
        }
    }

    /**
     * A second call for the same name replaces the earlier output.
     */
    public synchronized void addOut(String name, OutputStream os) {
        PrintStream ps = new PrintStream(os);
        ArrayList<String> bl = backlog.get(name);
        // The backlog is flushed before the output is registered; both happen under the lock, so
        // no new line can slip in between.
        if (bl != null) {
            for (String s : bl) {
                ps.println(s);
            }
            backlog.remove(name);
        }
        outs.put(name, ps);
    }
    
    /**
     * Given a string "<foo>daffy" will return
     * ["foo", "daffy"]; given "foo daffy"
     * will simply return ["","foo daffy"]
     */
    public static String[] splitMessage(String msg) {
    	// "  <a>hi " becomes "<a>hi", giving ["a", "hi"]; the text after '>' is not trimmed again.
    	msg = msg.trim();
        int addrStart = msg.indexOf('<');
        int addrClose = msg.indexOf('>');
        // '<' must come first. Because the first '>' is used, "<a>b>c" gives ["a", "b>c"], and
        // "x<a>" is unrouted.
        if (addrStart == 0 && addrClose != -1) {
            return new String[]{msg.substring(1, addrClose),msg.substring(addrClose+1)};
        } 
        // we give an empty address to signify the message is not routed
        return new String[]{"", msg};
    }
}
