/*
 * Exercises OperatorInfoQuant on evidences that carry only elution profiles. One test fills the
 * pairwise ratio matrix and applies METHOD_LONELY_NINE_SWORD, then checks ratios and sigmas for
 * well-shaped, low and empty profiles. The other sets sigmas by hand and checks the inference
 * flags that come from the sigma threshold and from the number of proteins on the PSM.
 */
package operator;

import static org.junit.Assert.assertEquals;

import config.ConfigCustom;

import data.InfoPSM;
import data.InfoQuant;
import data.StructPro;

import org.junit.Test;

import system.GlobalConstant;

public class OperatorInfoQuantTest {

	/**
	 * Builds one evidence per profile after METHOD_INIT has sized the lists.
	 */
	private static InfoQuant quant(double[]... profiles) {
		InfoQuant infoQuant = new InfoQuant();
		OperatorInfoQuant.METHOD_INIT(infoQuant, profiles.length);
		for (int i = 0; i < profiles.length; i++) {
			infoQuant.LIST_EVIDENCE[i].STRUCT_QUANT.PROFILE_ALL = profiles[i];
		}
		return infoQuant;
	}

	@Test
	public void pairsOfGoodBaselineAndEmptyProfiles() {
		// good is exactly twice half at every point, so the expected ratios are 2 and 0.5.
		double[] good = {1E5, 2E5, 4E5, 8E5, 4E5, 2E5, 1E5};
		double[] half = {5E4, 1E5, 2E5, 4E5, 2E5, 1E5, 5E4};
		// baseline is low and reaches zero at both ends; empty is all zeros.
		double[] baseline = {0, 5E3, 2E4, 3E4, 2E4, 5E3, 0};
		double[] empty = new double[7];
		InfoQuant infoQuant = quant(good, half, baseline, empty);
		OperatorInfoQuant.METHOD_FILL_MATRIX_RATIO(infoQuant);
		// The expectations below hold after both calls, in this order.
		OperatorInfoQuant.METHOD_LONELY_NINE_SWORD(infoQuant);

		assertEquals(2D, infoQuant.MATRIX_RATIO[0][1], 1E-9);
		assertEquals(0.5D, infoQuant.MATRIX_RATIO[1][0], 1E-9);
		// good against baseline: the extreme ratio with sigma 1
		assertEquals(1D, infoQuant.MATRIX_SIGMA[0][2], 0D);
		// A product of 1 means the two directions of the pair remain reciprocal.
		assertEquals(1D, infoQuant.MATRIX_RATIO[0][2] * infoQuant.MATRIX_RATIO[2][0], 1E-9);
		assertEquals(true, infoQuant.MATRIX_RATIO[0][2] > 10D);
		// good against empty: the largest ratio
		assertEquals(GlobalConstant.VALUE_RATIO_MAX, infoQuant.MATRIX_RATIO[0][3], 0D);
		// baseline against empty: the expected ratio with the largest sigma
		assertEquals(GlobalConstant.VALUE_RATIO_EXPECT, infoQuant.MATRIX_RATIO[2][3], 0D);
		assertEquals(GlobalConstant.VALUE_SIGMA_MAX, infoQuant.MATRIX_SIGMA[2][3], 0D);
	}

	@Test
	public void flagsFromSigmaPointsAndProteins() {
		double[] good = {1E5, 2E5, 4E5, 2E5, 1E5};
		double[] twoPoints = {0, 2E5, 4E5, 5E3, 0};
		InfoQuant infoQuant = quant(good, good, twoPoints);
		// Sigmas are set directly, so the flags depend only on these values and on the profiles.
		infoQuant.MATRIX_SIGMA = new double[][] {{0, 0.1, 0.1}, {0.1, 0, 0.1}, {0.1, 0.1, 0}};
		// Only [0][1] exceeds the threshold of 0.5; its mirror [1][0] stays at 0.1, so the two
		// directions of one pair are flagged differently.
		infoQuant.MATRIX_SIGMA[0][1] = 0.6;
		InfoPSM infoPSM = new InfoPSM();
		infoPSM.LIST_PROTEIN.add(new StructPro());
		ConfigCustom cfgCtm = new ConfigCustom();
		cfgCtm.E3_THRESHOLD_SIGMA = 0.5;

		OperatorInfoQuant.METHOD_CHECK_FLAG_INFER_0(infoQuant, infoPSM, cfgCtm);
		assertEquals(GlobalConstant.FLAG_INFER_NONEED, infoQuant.FLAG_INFER[0][1]);
		assertEquals(GlobalConstant.FLAG_INFER_YES, infoQuant.FLAG_INFER[1][0]);
		assertEquals(GlobalConstant.FLAG_INFER_NONEED, infoQuant.FLAG_INFER[0][2]);

		// A second protein on the same PSM turns the YES flag for [1][0] into SHARED.
		infoPSM.LIST_PROTEIN.add(new StructPro());
		OperatorInfoQuant.METHOD_CHECK_FLAG_INFER_0(infoQuant, infoPSM, cfgCtm);
		assertEquals(GlobalConstant.FLAG_INFER_SHARED, infoQuant.FLAG_INFER[1][0]);
	}
}
