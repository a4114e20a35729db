/*
 * Checks that the drawn labelled experiment, read through other identification or MS1 formats,
 * quantifies like the default run. assertSameAsPFindMS1 first runs with the config
 * Experiment.config gives. It then runs again with the identification and MS1 settings pointed at
 * the alternative files, and compares the two spectra lists line by line. The three tests each
 * pick one pair of formats.
 */
package staff;

import static org.junit.Assert.assertEquals;

import config.ConfigCustom;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import system.GlobalConstant;

/** The drawn labelled experiment read from other formats gives the pFind 3 / .ms1 results. */
public class FormatsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void assertSameAsPFindMS1(String idt, int type, String ms1, String extension) throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = Experiment.config(dir);
		LabelledRunTest.draw(dir, cfg, "none|{R:*}");
		List<String> expected = LabelledRunTest.runList(dir, cfg);

		// A fresh config, so the label that draw set on the first one has to be set again below.
		cfg = Experiment.config(dir);
		cfg.CLL1_LL_INFO_LABEL = "none|{R:*}";
		cfg.B1_PATH_IDENTIFICATION_FILE = new File(dir, idt).getPath() + "|";
		cfg.B2_TYPE_IDENTIFICATION_FILE = type;
		cfg.A1_PATH_MS1 = new File(dir, ms1).getPath() + "|";
		cfg.A2_EXTENSION_TEXT_MS1 = extension;
		List<String> lines = LabelledRunTest.runList(dir, cfg);
		assertEquals(expected.size(), lines.size());
		for (int p = 0; p < lines.size(); p++) {
			// Column 2 holds the sequence, so matching lines must name the same peptide in the
			// same order.
			assertEquals(expected.get(p).split("\t")[2], lines.get(p).split("\t")[2]);
			// The tolerance is 1% of the expected ratio, e.g. ±0.02 when the default run gives 2.
			assertEquals(LabelledRunTest.ratio(expected.get(p), 0), LabelledRunTest.ratio(lines.get(p), 0), 0.01 * LabelledRunTest.ratio(expected.get(p), 0));
		}
	}

	@Test
	public void pBuild() throws Exception {
		assertSameAsPFindMS1("pbuild", GlobalConstant.TYPE_IDENTIFICATION_FILE_PBUILD, "ms1", "ms1");
	}

	@Test
	public void dtaSelect() throws Exception {
		assertSameAsPFindMS1("dtaselect", GlobalConstant.TYPE_IDENTIFICATION_FILE_DTASELECT, "ms1", "ms1");
	}

	@Test
	public void pf1() throws Exception {
		assertSameAsPFindMS1("idt", GlobalConstant.TYPE_IDENTIFICATION_FILE_PFIND, "pf1", "pf1");
	}
}
