/*
 * Runs ValdaTra.main in a child JVM whose working folder is a temporary folder, then checks the
 * files it leaves there. With obiwan.txt and luke.txt present, junglandwaste.txt must hold all
 * their lines, each file's order kept. With luke.txt missing, the log must name it with SEVERE,
 * the other files must not stay open, and the output must be empty. stringArrayToString formatting
 * is also checked.
 */
package valdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValdaTraTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Runs ValdaTra.main, then prints every file that this JVM still holds open. */
	public static class OpenFilesAfterMain {
		public static void main(String[] args) throws Exception {
			ValdaTra.main(args);
			// /proc/self/fd lists this process's open descriptors on Linux; getCanonicalPath
			// resolves each link to its file, so an unclosed input or output shows up by name.
			for (File fd : new File("/proc/self/fd").listFiles()) {
				System.out.println(fd.getCanonicalPath());
			}
		}
	}

	/** Runs mainClass in a child JVM whose working folder is dir; returns what it printed. */
	private String runProgram(String mainClass) throws Exception {
		// Uses the test JVM's own java binary and classpath, and merges stderr so logged errors
		// appear in the returned text.
		Process p = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), mainClass)
				.directory(dir.getRoot()).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe buffer.
		String log = new String(p.getInputStream().readAllBytes());
		assertEquals(log, 0, p.waitFor());
		return log;
	}

	private List<String> linesStartingWith(List<String> lines, String prefix) {
		return lines.stream().filter(l -> l.startsWith(prefix)).collect(Collectors.toList());
	}

	@Test
	public void mergesBothFilesKeepingEachFilesOrder() throws Exception {
		List<String> obiwan = List.of("obi 1", "obi 2", "obi 3");
		List<String> luke = List.of("luke 1", "luke 2", "luke 3", "luke 4");
		Files.write(dir.getRoot().toPath().resolve("obiwan.txt"), obiwan);
		Files.write(dir.getRoot().toPath().resolve("luke.txt"), luke);
		runProgram("valdatra.ValdaTra");
		List<String> merged = Files.readAllLines(dir.getRoot().toPath().resolve("junglandwaste.txt"));
		// The two files' lines may interleave in any way, so only the total count and the order
		// within each prefix are checked.
		assertEquals(obiwan.size() + luke.size(), merged.size());
		assertEquals(obiwan, linesStartingWith(merged, "obi"));
		assertEquals(luke, linesStartingWith(merged, "luke"));
	}

	@Test
	public void missingInputIsLoggedAndTheOpenedFilesAreClosed() throws Exception {
		Files.write(dir.getRoot().toPath().resolve("obiwan.txt"), List.of("obi 1"));
		String log = runProgram("valdatra.ValdaTraTest$OpenFilesAfterMain");
		assertTrue(log, log.contains("SEVERE") && log.contains("luke.txt"));
		assertFalse(log, log.contains("obiwan.txt") || log.contains("junglandwaste.txt"));
		// File.length gives 0 for a missing file too, so this holds whether the output was created
		// empty or never created.
		assertEquals(0, new File(dir.getRoot(), "junglandwaste.txt").length());
	}

	@Test
	public void stringArrayToStringBracketsAndJoins() {
		assertEquals("[ a, b ]", ValdaTra.stringArrayToString(new String[]{"a", "b"}));
		// An empty array still yields two spaces between the brackets.
		assertEquals("[  ]", ValdaTra.stringArrayToString(new String[0]));
	}
}
