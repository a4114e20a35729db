/*
 * Checks protein inference after a full quantification run and again in a rerun that only infers.
 * The four peptides are drawn so that P1 has one unique and one shared peptide, P3 only the shared
 * one, and P2 and P5 the same single peptide. The REV_ protein never shows up in the output. The
 * rerun changes the ratio and uniqueness settings and removes the MS1 file. A last run then checks
 * an export setting that this mode refuses.
 */
package staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import config.ConfigCustom;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProteinInferenceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void proteinsAfterQuantificationAndInferOnlyRuns() throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = Experiment.config(dir);
		LabelledRunTest.draw(dir, cfg, "none|{R:*}", new String[] {"LVNELTEFAK", "HLVDEPQNLIK", "YLYEIAR", "DAFLGSFLYEYSR"},
				new double[] {2D, 4D, 0.5D, 1D}, new String[] {"P1/", "P1/P3/", "P2/P5/", "REV_P4/"});
		List<String> psms = LabelledRunTest.runList(dir, cfg);
		File proteins = new File(dir, "out/pQuant.proteins.list");
		String[][] expected = {{"P1", "Leading", "P1", "2", "2"}, {"P3", "SubSet", "P1", "1", "1"},
				{"P2", "Leading", "P2", "1", "1"}, {"P5", "SameSet", "P2", "1", "1"}};
		List<String> lines = Files.readAllLines(proteins.toPath());
		assertEquals(expected.length, lines.size());
		for (int i = 0; i < expected.length; i++) {
			assertTrue(lines.get(i), lines.get(i).startsWith(String.join("\t", expected[i]) + "\t"));
		}
		// unique PSMs only: P1 from its first peptide, P2 from none
		assertEquals(2D, Double.parseDouble(lines.get(0).split("\t")[5]), 0.2D);
		// -0.0716 is the same text TaskInferTest expects when no PSM counts for a protein.
		assertEquals("-0.0716", lines.get(2).split("\t")[5]);

		// infer again, shared PSMs counted and both ratios, without the MS1 files
		cfg.P3_TYPE_STRAT = 1;
		cfg.E1_TYPE_PROTEIN_RATIO_CALCULATION = 2;
		cfg.E2_TYPE_UNIQUE_PEPTIDE_ONLY = 0;
		new File(dir, "ms1/exp.ms1").delete();
		Staff.main(new String[] {Experiment.writeConfig(dir, cfg).getPath()});
		// The spectra list must be unchanged, which shows the rerun did not quantify again.
		assertEquals(psms, Files.readAllLines(new File(dir, "out/pQuant.spectra.list").toPath()));
		String[] words = Files.readAllLines(proteins.toPath()).get(0).split("\t");
		assertEquals(4D, Double.parseDouble(words[5]), 0.4D);
		// With ratio type 2, column 8 counts the PSMs used: both of P1's, now that shared ones
		// count.
		assertEquals("2", words[8]);

		cfg.F2_TYPE_DIR_EXPORT = 1;
		String[] run = Experiment.run(dir, Experiment.writeConfig(dir, cfg).getPath());
		assertEquals("1", run[0]);
		assertTrue(new String(Files.readAllBytes(new File(dir, "pQuant_Error.log").toPath()), "UTF-8").contains("TYPE_DIR_EXPORT must be 0!"));
	}
}
