/*
 * Drives TaskInfer directly on hand-written spectra list lines and reads the proteins list it
 * writes, to check protein grouping and the choice of ratio. infer sets the ratio and uniqueness
 * types and points the three output structures at the temporary folder. It also numbers each PSM
 * line before writing it. psm builds the sequence, modification, proteins, ratio, sigma and flag
 * columns for one pair.
 */
package task;

import static org.junit.Assert.assertEquals;

import data.PackageExperiment;

import function.FunctionExport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import staff.Experiment;

public class TaskInferTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Infers from the given pQuant.spectra.list lines and returns pQuant.proteins.list. */
	private List<String> infer(int typeRatio, int typeUnique, String... psms) throws Exception {
		String dir = folder.getRoot().getPath() + File.separator;
		PackageExperiment packageExperiment = new PackageExperiment();
		packageExperiment.cfgCtm.E1_TYPE_PROTEIN_RATIO_CALCULATION = typeRatio;
		packageExperiment.cfgCtm.E2_TYPE_UNIQUE_PEPTIDE_ONLY = typeUnique;
		FunctionExport functionExport = new FunctionExport();
		packageExperiment.FILE_QUANT_LIST_PSM = functionExport.getSTRUCT_FILE_QUANT_LIST_PSM(dir);
		packageExperiment.FILE_QUANT_LIST_PRO = functionExport.getSTRUCT_FILE_QUANT_LIST_PRO(dir);
		packageExperiment.FILE_QUANT_INFO_PRO = functionExport.getSTRUCT_FILE_QUANT_INFO_PRO(dir);
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < psms.length; i++) {
			// Each line starts with its index and an 's' name, so the sequence lands in column 2
			// and the ratios in column 5.
			list.append(i).append("\ts").append(i).append('\t').append(psms[i]).append('\n');
		}
		Experiment.write(new File(dir, "pQuant.spectra.list"), list.toString());
		new TaskInfer().update(packageExperiment);
		return Files.readAllLines(new File(dir, "pQuant.proteins.list").toPath());
	}

	/** sequence, proteins, one pair: ratio, sigma 0.01, flag. */
	private static String psm(String sequence, String proteins, double ratio, int flag) {
		return sequence + "\tnomod\t" + proteins + "\t" + ratio + ",\t0.01,\t" + flag + ",";
	}

	@Test
	public void proteinsGroupBySequences() throws Exception {
		// P1 and P2 hold the same three peptides, P3 only AAK, and P4 also EEK, so P4 leads its
		// own group; REV_P9 gets no line.
		List<String> lines = infer(0, 1,
				psm("AAK", "P1/P2/P3/", 2, 2), psm("CCK", "P1/P2/", 2, 2), psm("DDK", "P1/P2/P4/", 2, 2),
				psm("EEK", "P4/REV_P9/", 2, 2), psm("FFK", "REV_P9/", 2, 0));
		String[][] expected = {{"P1", "Leading", "P1"}, {"P2", "SameSet", "P1"}, {"P3", "SubSet", "P1"}, {"P4", "Leading", "P4"}};
		assertEquals(expected.length, lines.size());
		for (int i = 0; i < expected.length; i++) {
			String[] words = lines.get(i).split("\t");
			assertEquals(expected[i][0], words[0]);
			assertEquals(expected[i][1], words[1]);
			assertEquals(expected[i][2], words[2]);
		}
	}

	@Test
	public void proteinRatiosFromTheCountedPSMs() throws Exception {
		String[] psms = {psm("AAK", "P1/", 2, 0), psm("CCK", "P1/", 2.05, 0), psm("DDK", "P1/", 1.95, 0),
				psm("EEK", "P1/P2/", 8, 2), psm("FFK", "P1/", 100, 1), psm("GGK", "P3/", 5, 1)};
		// median of the unique PSMs; none counts for P3
		List<String> lines = infer(0, 1, psms);
		// AAK, CCK and DDK count, giving the median 2.0 of 1.95, 2 and 2.05 from 3 PSMs. The
		// shared EEK and the flag-1 FFK do not count, while the two columns before it count all 5.
		assertEquals("P1\tLeading\tP1\t5\t5\t2.0\t3\t", lines.get(0));
		// P3's only PSM has flag 1, so its line ends with -0.0716 and a count of 0.
		assertEquals("-0.0716\t0", lines.get(lines.size() - 1).split("\t", 6)[5].trim());
		// the shared PSM counts too: the upper middle of four
		assertEquals("2.05\t4", infer(0, 0, psms).get(0).split("\t", 6)[5].trim());
		// kernel: the Gaussian through the highest bin of log2 ratios, and its width; both
		String[] kernel = infer(2, 1, psms).get(0).split("\t");
		assertEquals(2D, Double.parseDouble(kernel[5]), 0D);
		assertEquals(2D, Double.parseDouble(kernel[6]), 1E-9);
		assertEquals(0.07D, Double.parseDouble(kernel[7]), 0D);
		assertEquals("3", kernel[8]);
	}
}
