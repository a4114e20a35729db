/*
 * Draws a synthetic labelled MS1 experiment with matching identification files, runs the program
 * on it and reads back the spectra list. The other test classes reuse draw, runList and ratio.
 * draw places each peptide as a light and a heavy envelope at the same apex, and writes the raw in
 * two MS1 formats and the PSMs in three identification formats. It also sets the label in the
 * config, so runs quantify with the label the heavy envelopes were built from.
 */
package staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import config.ConfigCustom;
import config.ConfigProducer;

import data.EnumMod;

import function.FunctionComposition;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import operator.OperatorStringInfoLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LabelledRunTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Draws two peptides, light over heavy at 2 and 0.5, of the proteins P0 and P1. */
	static void draw(File dir, ConfigCustom cfg, String label) throws Exception {
		draw(dir, cfg, label, new String[] {"LVNELTEFAK", "HLVDEPQNLIK"}, new double[] {2D, 0.5D}, new String[] {"P0/", "P1/"});
	}

	/**
	 * Draws each sequence at its ratio (light over heavy), eluting 7 scans after the one before,
	 * into ms1/exp.ms1 and pf1/exp.pf1, and identifies them with their proteins in idt/ (pFind 3,
	 * with one more PSM above the FDR), pbuild/ and dtaselect/ (with a '*' after each N).
	 */
	static void draw(File dir, ConfigCustom cfg, String label, String[] sequences, double[] ratios, String[] proteins) throws Exception {
		ConfigProducer cfgPdc = Experiment.producer();
		// The first argument grows by 7 per sequence, the same step as the apexes below; for two
		// sequences it is 29 and the apexes are 8 and 15.
		Experiment experiment = new Experiment(15 + 7 * sequences.length, 1, 10D);
		StringBuilder rows = new StringBuilder();
		StringBuilder pBuild = new StringBuilder("pBuild export\n*\t#,Spectrum,Peptide\n");
		StringBuilder dtaSelect = new StringBuilder("DTASelect v2.0\nLocus\tSpectrum Count\tDescriptive Name\n"
				+ "Unique\tFileName\tXCorr\tDeltCN\tConf%\tM+H+\tCalcM+H+\tTotalIntensity\tSpR\tSpScore\tIonProportion\tRedundancy\tSequence\n");
		for (int p = 0; p < sequences.length; p++) {
			int apex = 8 + 7 * p;
			String light = new FunctionComposition().getComposition0(sequences[p], new EnumMod(), cfgPdc);
			// The heavy composition is the light one with the composition for label index 1 of the
			// label string appended.
			String heavy = light + OperatorStringInfoLabel.COMPOSITION(OperatorStringInfoLabel.INFO_LABEL_I(label, 1), sequences[p], new EnumMod(), cfgPdc);
			experiment.addEnvelope(cfgPdc, light, 2, 1E7 * ratios[p], apex, 2D);
			// Light at 1E7 times the ratio against heavy at 1E7 makes light over heavy equal the
			// ratio, e.g. 5E6 against 1E7 for 0.5.
			experiment.addEnvelope(cfgPdc, heavy, 2, 1E7, apex, 2D);
			int scan = experiment.SCANS[apex] + 1;
			double mh = Experiment.MH(cfgPdc, light);
			String id = "exp." + scan + "." + scan + ".2.0.dta";
			rows.append(Experiment.rowPFind("exp", scan, 2, 0.001, sequences[p], mh, "", proteins[p]));
			pBuild.append(p + 1).append("\t").append(id).append("\t1\n*\t1\t").append(sequences[p]).append("\t0\tnull\t0.999\t")
					.append(mh).append("\t0.0\t0\t").append(proteins[p].replace("/", "")).append("\n");
			dtaSelect.append(proteins[p].replace("/", "")).append("\t1\tProtein ").append(p).append("\n*\t").append(id).append("\t3.5\t0.3\t99\t")
					.append(mh).append("\t").append(mh).append("\t1000\t1\t500\t0.999\t1\tK.").append(sequences[p].replace("N", "N*")).append(".R\n");
		}
		// Only this extra row has 0.5 where the drawn rows have 0.001, and the runs report one
		// line per drawn sequence, without this one.
		rows.append(Experiment.rowPFind("exp", 50, 2, 0.5, "AAAAAK", 600D, "", "P9/"));
		dtaSelect.append("\tProteins\tPeptide IDs\tSpectra\n");
		experiment.writeMS1(new File(dir, "ms1/exp.ms1"));
		new File(dir, "pf1").mkdirs();
		experiment.writePF1(new File(dir, "pf1/exp.pf1"));
		Experiment.write(new File(dir, "idt/pFind.txt"), rows.toString());
		Experiment.write(new File(dir, "pbuild/pBuild.txt"), pBuild.toString());
		Experiment.write(new File(dir, "dtaselect/DTASelect-filter.txt"), dtaSelect.toString());
		cfg.CLL1_LL_INFO_LABEL = label;
	}

	/** Runs the drawn experiment and returns the lines of pQuant.spectra.list. */
	static List<String> runList(File dir, ConfigCustom cfg) throws Exception {
		// Runs in this JVM on a config written from cfg; the list is read from the out folder
		// under dir.
		Staff.main(new String[] {Experiment.writeConfig(dir, cfg).getPath()});
		return Files.readAllLines(new File(dir, "out/pQuant.spectra.list").toPath());
	}

	/** Ratio of pair k of a pQuant.spectra.list line. */
	static double ratio(String line, int k) {
		// Column 5 holds one ratio per pair, each followed by a comma; for '2.0,' and k = 0 the
		// result is 2.0.
		return Double.parseDouble(line.split("\t")[5].split(",")[k]);
	}

	@Test
	public void labelledRunGivesTheDrawnRatios() throws Exception {
		for (String label : new String[] {"none|{R:*}", "none|{M:Label_13C(6)[K]}"}) {
			// A new folder per label keeps each run's output apart.
			File dir = folder.newFolder();
			ConfigCustom cfg = Experiment.config(dir);
			draw(dir, cfg, label);
			List<String> lines = runList(dir, cfg);
			assertEquals(2, lines.size());
			assertEquals(2, Files.readAllLines(new File(dir, "out/pQuant.spectra").toPath()).size());
			double[] expected = {2D, 0.5D};
			for (int p = 0; p < 2; p++) {
				assertEquals(label, expected[p], ratio(lines.get(p), 0), 0.1 * expected[p]);
				// Column 7 holds the flags per pair; both PSMs must carry 0.
				assertEquals("0,", lines.get(p).split("\t")[7]);
			}
		}
	}

	@Test
	public void unknownLabelTypeIsLoggedAndEndsTheRun() throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = Experiment.config(dir);
		draw(dir, cfg, "none|{R:*}");
		// 5 matches no label type, and the error log must quote the value.
		cfg.C1_TYPE_LABEL = 5;
		String[] run = Experiment.run(dir, Experiment.writeConfig(dir, cfg).getPath());
		assertEquals("1", run[0]);
		assertTrue(new String(Files.readAllBytes(new File(dir, "pQuant_Error.log").toPath()), "UTF-8").contains("TYPE_LABEL is 5"));
	}
}
