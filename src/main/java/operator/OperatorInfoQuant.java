package operator;

import config.ConfigCustom;
import config.ConfigProducer;

import data.EnumEvidence;
import data.InfoPSM;
import data.InfoQuant;
import data.StructMS1;

import melnetec.HeadquartersMelnetec;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolBioMath;

public final class OperatorInfoQuant {

	/** n evidences, each with its own seed, MS1 and quant; no shift between them. */
	public static void METHOD_INIT(InfoQuant infoQuant, int n) {
		infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY = n;
		infoQuant.LIST_EVIDENCE = new EnumEvidence[n];
		for (int i = 0; i < n; i++) {
			infoQuant.LIST_EVIDENCE[i] = new EnumEvidence();
		}
		infoQuant.SHIFT_SCAN = new int[n];
	}

	/**
	 * The columns every evidence is quantified over, in the reference evidence's columns. An
	 * evidence's own range runs from the first start to the last end of its backbone peaks.
	 * LL1to1 takes the reference's range, LLnto1 the union of all, LF1to1 the reference's range
	 * with each evidence shifted by its midpoint less the reference's.
	 */
	public static void METHOD_FILL_INDEX_CMTG_FORALL_START_ENDDD(InfoQuant infoQuant, ConfigCustom cfgCtm) {
		int n = infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY;
		int[][] range = new int[n][];
		for (int i = 0; i < n; i++) {
			range[i] = METHOD_RANGE(infoQuant.LIST_EVIDENCE[i].STRUCT_MS1);
		}
		int ref = infoQuant.INDEX_REFERENCE;
		infoQuant.INDEX_CMTG_FORALL_START = range[ref][0];
		infoQuant.INDEX_CMTG_FORALL_ENDDD = range[ref][1];
		int type = cfgCtm.D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE;
		if (GlobalConstant.TYPE_SAME_START_END_BETWEEN_EVIDENCE_LLnto1 == type) {
			for (int i = 0; i < n; i++) {
				infoQuant.INDEX_CMTG_FORALL_START = Math.min(infoQuant.INDEX_CMTG_FORALL_START, range[i][0]);
				infoQuant.INDEX_CMTG_FORALL_ENDDD = Math.max(infoQuant.INDEX_CMTG_FORALL_ENDDD, range[i][1]);
			}
		} else if (GlobalConstant.TYPE_SAME_START_END_BETWEEN_EVIDENCE_LF1to1 == type) {
			for (int i = 0; i < n; i++) {
				infoQuant.SHIFT_SCAN[i] = infoQuant.LIST_EVIDENCE[i].STRUCT_MS1.INDEX_LIST_SCAN_MS1_MID
						- infoQuant.LIST_EVIDENCE[ref].STRUCT_MS1.INDEX_LIST_SCAN_MS1_MID;
			}
		} else if (GlobalConstant.TYPE_SAME_START_END_BETWEEN_EVIDENCE_LL1to1 != type) {
			String info = "TYPE_SAME_START_END_BETWEEN_EVIDENCE is " + type + " ?";
			new ExceptionLogger(new Exception(), info, info, GlobalConstant.TYPE_EXCEPTION_FATEL);
		}
	}

	/** First start and last end of the backbone peaks. */
	private static int[] METHOD_RANGE(StructMS1 STRUCT_MS1) {
		int[] result = {Integer.MAX_VALUE, Integer.MIN_VALUE};
		for (int b : STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE) {
			result[0] = Math.min(result[0], STRUCT_MS1.INDEX_SCAN_CMTG_START[b]);
			result[1] = Math.max(result[1], STRUCT_MS1.INDEX_SCAN_CMTG_ENDDD[b]);
		}
		return result;
	}

	/**
	 * With LL_FLAG_ENRICHMENT_CALIBRATION_15N 2 and a "R:*" label: finds the 15N enrichment
	 * (0.90 to 1.00) whose envelope best matches the observed one, then scales every evidence's
	 * PROFILE_ALL from its backbone peaks to its whole calculated envelope.
	 */
	public static void METHOD_CALIBRATION_15N(InfoQuant infoQuant, ConfigCustom cfgCtm, ConfigProducer cfgPdc) {
		if (GlobalConstant.FLAG_ENRICHMENT_CALIBRIATION_15N_ENABLE != cfgCtm.CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N) {
			return;
		}
		int i_15N = -1;
		for (int i = 0; i < infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i++) {
			if (OperatorStringInfoLabel.INFO_LABEL_I(cfgCtm.CLL1_LL_INFO_LABEL, i).contains(GlobalConstant.MARK_INFO_LABEL_15N)) {
				i_15N = i;
			}
		}
		if (-1 == i_15N) {
			return;
		}

		EnumEvidence evidence15N = infoQuant.LIST_EVIDENCE[i_15N];
		double[][] calc15N = null;
		double distBest = -1D;
		for (int k = 0; k <= 20; k++) {
			double[][] calc = METHOD_CALC_15N(evidence15N, 0.90D + 0.005D * k, cfgPdc);
			double dist = ToolBioMath.distCosin(evidence15N.STRUCT_QUANT.ISOTOPIC_OBSV_INT, calc[1]);
			if (dist > distBest) {
				distBest = dist;
				calc15N = calc;
			}
		}

		for (int i = 0; i < infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i++) {
			EnumEvidence evidence = infoQuant.LIST_EVIDENCE[i];
			double[] whole = (i == i_15N) ? calc15N[0] : evidence.STRUCT_SEED.ISOTOPIC_CALC_INT;
			double[] peaks = (i == i_15N) ? calc15N[1] : evidence.STRUCT_SEED.ISOTOPIC_CALC_INT;
			double sumBackbone = ToolBioMath.sum(ToolArrayOp.extractArray(peaks, evidence.STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE));
			if (sumBackbone > 0) {
				evidence.STRUCT_QUANT.PROFILE_ALL = ToolBioMath.multiArrayAndNumber(evidence.STRUCT_QUANT.PROFILE_ALL, ToolBioMath.sum(whole) / sumBackbone);
			}
		}
	}

	/**
	 * The evidence's envelope at the given 15N enrichment: [0] all its peaks, [1] the peaks at the
	 * evidence's own calculated m/z (0 where none is within half an isotope step).
	 */
	private static double[][] METHOD_CALC_15N(EnumEvidence evidence, double enrichment, ConfigProducer cfgPdc) {
		ConfigProducer copy = new ConfigProducer();
		copy.ARRAY_ELEMENT_NAME = cfgPdc.ARRAY_ELEMENT_NAME;
		copy.ARRAY_ELEMENT_MASS = cfgPdc.ARRAY_ELEMENT_MASS;
		copy.ARRAY_ELEMENT_ABDC = cfgPdc.ARRAY_ELEMENT_ABDC.clone();
		copy.MELNETEC_CUTOFF_PRO = cfgPdc.MELNETEC_CUTOFF_PRO;
		copy.MELNETEC_DUMMY_MASS = cfgPdc.MELNETEC_DUMMY_MASS;
		copy.MELNETEC_INTENSITY_MAX = cfgPdc.MELNETEC_INTENSITY_MAX;
		int index = ToolArrayOp.getIndexFromArray("15N", copy.ARRAY_ELEMENT_NAME);
		int n_Isotope = copy.ARRAY_ELEMENT_ABDC[index].length;
		copy.ARRAY_ELEMENT_ABDC[index] = new double[n_Isotope];
		copy.ARRAY_ELEMENT_ABDC[index][0] = 1D - enrichment;
		copy.ARRAY_ELEMENT_ABDC[index][n_Isotope - 1] = enrichment;

		int charge = evidence.STRUCT_SEED.CHARGE_SEED;
		double[][] calc = new HeadquartersMelnetec(copy).getCalculatedIsotopicPeaks(evidence.STRUCT_SEED.COMPOSITION, charge);
		double[] moz = evidence.STRUCT_SEED.ISOTOPIC_CALC_MOZ;
		double[] matched = new double[moz.length];
		for (int i = 0; i < moz.length; i++) {
			int j = ToolArrayOp.find(moz[i], calc[1]);
			if (Math.abs(calc[1][j] - moz[i]) < 0.5D / charge) {
				matched[i] = calc[0][j];
			}
		}
		double[][] result = {calc[0], matched};
		return result;
	}

	/** MATRIX_RATIO[i][j]: evidence i over evidence j, fitted on their PROFILE_ALL. */
	public static void METHOD_FILL_MATRIX_RATIO(InfoQuant infoQuant) {
		int n = infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY;
		infoQuant.MATRIX_RATIO = new double[n][n];
		infoQuant.MATRIX_SIGMA = new double[n][n];
		for (int i = 0; i < n; i++) {
			infoQuant.MATRIX_RATIO[i][i] = 1D;
			for (int j = i + 1; j < n; j++) {
				double[] fit = ToolBioMath.regression_20130613(infoQuant.LIST_EVIDENCE[j].STRUCT_QUANT.PROFILE_ALL,
						infoQuant.LIST_EVIDENCE[i].STRUCT_QUANT.PROFILE_ALL, GlobalConstant.VALUE_RATIO_EXPECT);
				METHOD_SET_PAIR(infoQuant, i, j, fit[0], fit[1]);
			}
		}
	}

	/**
	 * Each profile of a pair is empty (all zero), baseline or good. Good against good keeps its fit;
	 * good against baseline or empty takes the extreme ratio (sigma 1); baseline or empty on both
	 * sides gives the expected ratio with the largest sigma.
	 */
	public static void METHOD_LONELY_NINE_SWORD(InfoQuant infoQuant) {
		int n = infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY;
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				double[] profile_i = infoQuant.LIST_EVIDENCE[i].STRUCT_QUANT.PROFILE_ALL;
				double[] profile_j = infoQuant.LIST_EVIDENCE[j].STRUCT_QUANT.PROFILE_ALL;
				boolean good_i = !METHOD_IS_EMPTY_OR_BASELINE(profile_i);
				boolean good_j = !METHOD_IS_EMPTY_OR_BASELINE(profile_j);
				if (good_i && good_j) {
					continue;
				} else if (good_i || good_j) {
					double[] fit = ToolBioMath.regression_extremRatio(profile_i, profile_j, GlobalConstant.VALUE_RATIO_EXPECT);
					METHOD_SET_PAIR(infoQuant, i, j, fit[0], fit[1]);
				} else {
					METHOD_SET_PAIR(infoQuant, i, j, GlobalConstant.VALUE_RATIO_EXPECT, GlobalConstant.VALUE_SIGMA_MAX);
				}
			}
		}
	}

	private static boolean METHOD_IS_EMPTY_OR_BASELINE(double[] profile) {
		return 0D == ToolBioMath.sum(profile) || ToolBioMath.isBaseLine41short(profile);
	}

	/** [i][j] takes the ratio and sigma, [j][i] the inverse ratio and the same sigma. */
	private static void METHOD_SET_PAIR(InfoQuant infoQuant, int i, int j, double ratio, double sigma) {
		infoQuant.MATRIX_RATIO[i][j] = ratio;
		infoQuant.MATRIX_RATIO[j][i] = 1D / ratio;
		infoQuant.MATRIX_SIGMA[i][j] = sigma;
		infoQuant.MATRIX_SIGMA[j][i] = sigma;
	}

	/**
	 * FLAG_INFER[i][j]: NONEED when the sigma is above THRESHOLD_SIGMA or too few scans have both
	 * profiles high enough; else SHARED when the PSM names more than one protein; else YES.
	 */
	public static void METHOD_CHECK_FLAG_INFER_0(InfoQuant infoQuant, InfoPSM infoPSM, ConfigCustom cfgCtm) {
		int n = infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY;
		infoQuant.FLAG_INFER = new int[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				double[] profile_i = infoQuant.LIST_EVIDENCE[i].STRUCT_QUANT.PROFILE_ALL;
				double[] profile_j = infoQuant.LIST_EVIDENCE[j].STRUCT_QUANT.PROFILE_ALL;
				int n_Point = 0;
				for (int k = 0; k < Math.min(profile_i.length, profile_j.length); k++) {
					if (profile_i[k] >= GlobalConstant.VALUE_PEAK_IN_PROFILE_MIN && profile_j[k] >= GlobalConstant.VALUE_PEAK_IN_PROFILE_MIN) {
						n_Point++;
					}
				}
				if (infoQuant.MATRIX_SIGMA[i][j] > cfgCtm.E3_THRESHOLD_SIGMA || n_Point < GlobalConstant.NUMBER_MIN_POINT_FOR_RATIO_CLC) {
					infoQuant.FLAG_INFER[i][j] = GlobalConstant.FLAG_INFER_NONEED;
				} else if (infoPSM.LIST_PROTEIN.size() > 1) {
					infoQuant.FLAG_INFER[i][j] = GlobalConstant.FLAG_INFER_SHARED;
				} else {
					infoQuant.FLAG_INFER[i][j] = GlobalConstant.FLAG_INFER_YES;
				}
			}
		}
	}
}
