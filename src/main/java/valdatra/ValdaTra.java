/*
 * Wires two file inputs into one consolidating pump that writes every line from either into a
 * single output file, and offers a helper that formats string arrays as bracketed lists.
 */
package valdatra;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValdaTra {

	/**
	 * For {"a","b"} this builds "[ a, b ]"; an empty array gives "[  ]" with two spaces.
	 */
	public static String stringArrayToString(String[] strs) {
		String joined = "[ ";
		for (int i = 0; i < strs.length; i++) {
			joined += strs[i];
			if (i < strs.length - 1) {
				joined += ", ";
			}
		}
		joined += " ]";
		return joined;
	}
	
	public static void main(String[] args) {
		FileInputStream obiwan = null;
		FileOutputStream junglandwaste = null;
		try {
			obiwan = new FileInputStream("obiwan.txt");
			junglandwaste = new FileOutputStream("junglandwaste.txt");
			ConsolidatingPump p = new ConsolidatingPump(obiwan, junglandwaste);
			// The second input's pump is started inside addIn, so it may write lines before the
			// main pump starts below.
			p.addIn(new FileInputStream("luke.txt"));
			p.start();

		} catch (FileNotFoundException ex) {
			// Any of the three files failing to open ends here, and no pump reads from it; the files
			// already opened are closed.
			try {
				if (obiwan != null) {
					obiwan.close();
				}
				if (junglandwaste != null) {
					junglandwaste.close();
				}
			} catch (IOException closeEx) {
				ex.addSuppressed(closeEx);
			}
			Logger.getLogger(ValdaTra.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
