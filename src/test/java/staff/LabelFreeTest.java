/*
 * Tests label-free quantification across two drawn raws, A and B, which share one peptide
 * identified once in each. draw writes both MS1 files and one identification file that names both
 * raws. Each test then sets which raws form the samples, so a run either compares the two or stops
 * because a named raw is missing from them. The last test checks how the sample string is split.
 */
package staff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import config.ConfigCustom;
import config.ConfigProducer;

import data.EnumMod;

import function.FunctionComposition;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import operator.OperatorStringInfoSample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import system.GlobalConstant;

public class LabelFreeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A and B: the same peptide at nearly the same retention time, two scans later in B, A/B = 2. */
	private ConfigCustom draw(File dir) throws Exception {
		ConfigProducer cfgPdc = Experiment.producer();
		String sequence = "LVNELTEFAK";
		String composition = new FunctionComposition().getComposition0(sequence, new EnumMod(), cfgPdc);
		Experiment a = new Experiment(40, 1, 10D);
		Experiment b = new Experiment(40, 8, 9.901D);
		a.addEnvelope(cfgPdc, composition, 2, 2E7, 20, 2D);
		// Intensities of 2E7 against 1E7 give the A/B ratio of 2 that the first test expects, with
		// apexes at 20 and 22.
		b.addEnvelope(cfgPdc, composition, 2, 1E7, 22, 2D);
		ConfigCustom cfg = Experiment.config(dir);
		a.writeMS1(new File(dir, "ms1/A.ms1"));
		b.writeMS1(new File(dir, "ms1/B.ms1"));
		double mh = Experiment.MH(cfgPdc, composition);
		// A's row points one index before its apex and B's one index after, through SCANS[19] and
		// SCANS[23]; both rows use the light MH and protein P0.
		Experiment.write(new File(dir, "idt/pFind.txt"), Experiment.rowPFind("A", a.SCANS[19] + 1, 2, 0, sequence, mh, "", "P0/")
				+ Experiment.rowPFind("B", b.SCANS[23] + 1, 2, 0, sequence, mh, "", "P0/"));
		cfg.C1_TYPE_LABEL = GlobalConstant.TYPE_LABEL_LABELFREE;
		return cfg;
	}

	@Test
	public void eachSampleIsQuantifiedInItsOwnRaw() throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = draw(dir);
		cfg.CLF1_LF_INFO_SAMPLE = "A|B";
		List<String> lines = LabelledRunTest.runList(dir, cfg);
		assertEquals(2, lines.size());
		for (String line : lines) {
			// The first pair of each line must be near 2, within ±0.2, whichever raw the PSM came
			// from.
			assertEquals(line, 2D, LabelledRunTest.ratio(line, 0), 0.2D);
		}
	}

	@Test
	public void rawMissingFromTheSamplesIsLoggedAndEndsTheRun() throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = draw(dir);
		cfg.CLF1_LF_INFO_SAMPLE = "A";
		String[] run = Experiment.run(dir, Experiment.writeConfig(dir, cfg).getPath());
		// run[0] is the exit status as text; '1' marks the run ended by the logged error.
		assertEquals("1", run[0]);
		assertTrue(new String(Files.readAllBytes(new File(dir, "pQuant_Error.log").toPath()), "UTF-8").contains("B is not in A"));
	}

	@Test
	public void samplesByBarFractionsByComma() {
		assertArrayEquals(new String[][] {{"A1", "A2"}, {"B1", "B2"}}, OperatorStringInfoSample.METHOD_FILL_MATRIX_RAW("A1,A2|B1,B2"));
		assertArrayEquals(new String[][] {{"A"}, {"B"}}, OperatorStringInfoSample.METHOD_FILL_MATRIX_RAW("A|B"));
	}
}
