/*
 * Tests 15N enrichment calibration in two ways. The first draws equal light and 95%-enriched heavy
 * envelopes of HLVDEPQNLIK and runs the whole pipeline with the calibration flag at 1 and at 2. It
 * expects the calibrated ratio to land nearer 1. The second builds a light/heavy pair by hand with
 * observed heavy intensities drawn at 93%. It checks that METHOD_CALIBRATION_15N scales the heavy
 * profile by the whole-over-backbone factor at that enrichment.
 */
package staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import config.ConfigCustom;
import config.ConfigProducer;

import data.EnumMod;
import data.InfoQuant;

import function.FunctionComposition;

import java.io.File;

import melnetec.HeadquartersMelnetec;

import operator.OperatorInfoQuant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import system.GlobalConstant;
import tool.ToolArrayOp;
import tool.ToolBioMath;

public class CalibrationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String SEQUENCE = "HLVDEPQNLIK";

	private static String light(ConfigProducer cfgPdc) {
		return new FunctionComposition().getComposition0(SEQUENCE, new EnumMod(), cfgPdc);
	}

	private static String heavy(ConfigProducer cfgPdc) {
		// HLVDEPQNLIK holds 16 N: 3 in H, 2 each in Q, N and K, and 1 in each of the other six
		// residues. The heavy form therefore swaps all 16.
		return light(cfgPdc) + "N(-16)15N(16)";
	}

	@Test
	public void enrichmentCalibrationBringsTheRatioToTheDrawnOne() throws Exception {
		ConfigProducer cfgPdc = Experiment.producer();
		Experiment experiment = new Experiment(40, 1, 10D);
		// Both envelopes are drawn at charge 2 with total 1E7 at apex scan index 20, eluting with
		// a sigma of 2 scans.
		experiment.addEnvelope(cfgPdc, light(cfgPdc), 2, 1E7, 20, 2D);
		experiment.addEnvelope(Experiment.producer15N(0.95D), heavy(cfgPdc), 2, 1E7, 20, 2D);
		File dir = folder.getRoot();
		ConfigCustom cfg = Experiment.config(dir);
		experiment.writeMS1(new File(dir, "ms1/exp.ms1"));
		// Only the light peptide is identified, at the apex scan number plus one.
		Experiment.write(new File(dir, "idt/pFind.txt"),
				Experiment.rowPFind("exp", experiment.SCANS[20] + 1, 2, 0, SEQUENCE, Experiment.MH(cfgPdc, light(cfgPdc)), "", "P0/"));

		double[] ratio = new double[3];
		// ratio[0] is not used, so each flag value keeps its own slot.
		for (int flag = 1; flag <= 2; flag++) {
			cfg.CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N = flag;
			ratio[flag] = LabelledRunTest.ratio(LabelledRunTest.runList(dir, cfg).get(0), 0);
		}
		// Comparing the absolute log ratios measures distance from 1 symmetrically, so 2 and 0.5
		// count as equally far off.
		assertTrue(Math.abs(Math.log(ratio[2])) < Math.abs(Math.log(ratio[1])));
		assertEquals(1D, ratio[2], 0.1D);
	}

	/** Whole over backbone of the envelope at this enrichment, peaks matched by m/z to moz. */
	private static double factor(double enrichment, double[] moz, int[] backbone) {
		ConfigProducer cfgPdc = Experiment.producer15N(enrichment);
		double[][] calc = new HeadquartersMelnetec(cfgPdc).getCalculatedIsotopicPeaks(heavy(cfgPdc), 2);
		double sumBackbone = 0;
		for (int b : backbone) {
			// Each backbone index picks the calculated peak whose m/z matches moz at that index.
			sumBackbone += calc[0][ToolArrayOp.find(moz[b], calc[1])];
		}
		// For example, if the backbone holds 0.4 of the total, the factor is 1/0.4 = 2.5.
		return ToolBioMath.sum(calc[0]) / sumBackbone;
	}

	@Test
	public void calibrationFindsTheObservedEnrichment() {
		ConfigProducer cfgPdc = Experiment.producer();
		ConfigCustom cfgCtm = new ConfigCustom();
		cfgCtm.CLL1_LL_INFO_LABEL = "none|{R:*}";
		cfgCtm.CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N = GlobalConstant.FLAG_ENRICHMENT_CALIBRIATION_15N_ENABLE;
		InfoQuant infoQuant = new InfoQuant();
		OperatorInfoQuant.METHOD_INIT(infoQuant, 2);
		String[] compositions = {light(cfgPdc), heavy(cfgPdc)};
		for (int i = 0; i < 2; i++) {
			double[][] calc = new HeadquartersMelnetec(cfgPdc).getCalculatedIsotopicPeaks(compositions[i], 2);
			infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.COMPOSITION = compositions[i];
			infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.CHARGE_SEED = 2;
			infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.ISOTOPIC_CALC_INT = calc[0];
			infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.ISOTOPIC_CALC_MOZ = calc[1];
			// The backbone is just the most intense calculated peak.
			infoQuant.LIST_EVIDENCE[i].STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE = new int[] {ToolBioMath.max(calc[0])};
			// With a profile of 1, the calibrated value equals the factor alone.
			infoQuant.LIST_EVIDENCE[i].STRUCT_QUANT.PROFILE_ALL = new double[] {1D};
		}
		// observed: the heavy envelope at 93% 15N, read at the 99% envelope's m/z
		double[] moz = infoQuant.LIST_EVIDENCE[1].STRUCT_SEED.ISOTOPIC_CALC_MOZ;
		double[][] observed = new HeadquartersMelnetec(Experiment.producer15N(0.93D)).getCalculatedIsotopicPeaks(heavy(cfgPdc), 2);
		infoQuant.LIST_EVIDENCE[1].STRUCT_QUANT.ISOTOPIC_OBSV_INT = new double[moz.length];
		for (int i = 0; i < moz.length; i++) {
			infoQuant.LIST_EVIDENCE[1].STRUCT_QUANT.ISOTOPIC_OBSV_INT[i] = observed[0][ToolArrayOp.find(moz[i], observed[1])];
		}

		OperatorInfoQuant.METHOD_CALIBRATION_15N(infoQuant, cfgCtm, cfgPdc);
		int[] backbone = infoQuant.LIST_EVIDENCE[1].STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE;
		assertEquals(factor(0.93D, moz, backbone), infoQuant.LIST_EVIDENCE[1].STRUCT_QUANT.PROFILE_ALL[0], 1E-9);
		// This ensures the first assertion could not pass using the uncalibrated enrichment's
		// factor.
		assertTrue(Math.abs(factor(0.99D, moz, backbone) - factor(0.93D, moz, backbone)) > 0.1D);
	}
}
