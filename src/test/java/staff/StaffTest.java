/*
 * Checks start-up: a run with no config writes a template task, and a config with a mistake ends
 * with status 1 and a logged reason.
 */
package staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StaffTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void noArgumentCreatesTaskWithEveryKey() throws Exception {
		String[] run = Experiment.run(folder.getRoot());
		// run[0] is the exit status as text and run[1] the output, which must show both time
		// markers.
		assertEquals("0", run[0]);
		assertTrue(run[1].contains("<Start Time>") && run[1].contains("<Finish Time>"));
		File[] tasks = folder.getRoot().listFiles();
		assertEquals(1, tasks.length);
		// The only entry must be a task folder named Task_ followed by twelve digits.
		assertTrue(tasks[0].getName().matches("Task_\\d{12}"));
		String cfg = new String(Files.readAllBytes(new File(tasks[0], "pQuant_cfg.txt").toPath()), "UTF-8");
		for (String key : new String[] {"PATH_INI_ELEMENT", "PATH_INI_MODIFICATION", "PATH_INI_RESIDUE", "PATH_BIN",
				"NUMBER_THREAD", "TYPE_STRAT", "PATH_MS1", "EXTENSION_TEXT_MS1", "PATH_IDENTIFICATION_FILE",
				"TYPE_IDENTIFICATION_FILE", "THRESHOLD_FDR", "TYPE_LABEL", "LL_INFO_LABEL",
				"LL_FLAG_ENRICHMENT_CALIBRATION_15N", "LF_INFO_SAMPLE", "NUMBER_SCANS_HALF_CMTG", "PPM_FOR_CALIBRATION",
				"PPM_HALF_WIN_ACCURACY_PEAK", "NUMBER_HOLE_IN_CMTG", "TYPE_SAME_START_END_BETWEEN_EVIDENCE",
				"TYPE_PROTEIN_RATIO_CALCULATION", "TYPE_UNIQUE_PEPTIDE_ONLY", "THRESHOLD_SIGMA", "DIR_EXPORT",
				"TYPE_DIR_EXPORT"}) {
			// Each key must begin a line that follows a CRLF, so no key may sit on the very first
			// line.
			assertTrue(key, cfg.contains("\r\n" + key + "="));
		}
	}

	@Test
	public void checkedMistakesAreLoggedAndEndTheRun() throws Exception {
		File dir = folder.getRoot();
		// Each case pairs a config line with text its error log must contain: a misspelt key, and
		// a TYPE_STRAT value followed by '?'.
		String[][] cases = {{"NUMBER_THREADS=4;", "NUMBER_THREADS=4"}, {"TYPE_STRAT=7;", "TYPE_STRAT=7?"}};
		for (String[] mistake : cases) {
			Files.write(new File(dir, "cfg.txt").toPath(), ("[Performance]\r\n" + mistake[0] + "\r\n").getBytes("UTF-8"));
			String[] run = Experiment.run(dir, "cfg.txt");
			assertEquals("1", run[0]);
			assertTrue(new String(Files.readAllBytes(new File(dir, "pQuant_Error.log").toPath()), "UTF-8").contains(mistake[1]));
		}
	}
}
