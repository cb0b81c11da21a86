package valdatra;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;

/**
 * Takes a set of PrintStreams and feeds the message received by a host
 * StreamPump out to the PrintStreams.
 */
public class MuxPump extends StreamPump {

    /**
     * Keyed by the raw stream so that closeOut can find its wrapper again.
     */
    private HashMap<OutputStream, PrintStream> streamMap;

    public MuxPump(InputStream is) {
        super(is);
        streamMap = new HashMap<OutputStream, PrintStream>();
    }

    @Override
    protected synchronized void handleMessage(String s) {
        for (PrintStream ps : streamMap.values()) {
            ps.println(s);
        }
    }

    public synchronized void addOut(OutputStream out) {
        streamMap.put(out, new PrintStream(out));
    }

    public synchronized void closeOut(OutputStream out) {
        // Only stops further writes; the stream itself is not closed.
        streamMap.remove(out);
    }
}
