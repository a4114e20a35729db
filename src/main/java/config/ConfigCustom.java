package config;

/**
 * The settings of pQuant_cfg.txt (one field per key, prefixed by its section), and the built-in
 * values no file sets.
 */
public class ConfigCustom {
	// [INI]
	public String INI1_PATH_INI_ELEMENT = "";
	public String INI2_PATH_INI_MODIFICATION = "";
	public String INI3_PATH_INI_RESIDUE = "";

	// [Performance]
	public String P1_PATH_BIN = "";
	public int P2_NUMBER_THREAD = 1;
	public int P3_TYPE_STRAT = 0;

	// [MS1]
	public String A1_PATH_MS1 = "";
	public String A2_EXTENSION_TEXT_MS1 = "ms1";

	// [Identification]
	public String B1_PATH_IDENTIFICATION_FILE = "";
	public int B2_TYPE_IDENTIFICATION_FILE = 2;
	public double B3_THRESHOLD_FDR = 0.01D;

	// [Quantitation]
	public int C1_TYPE_LABEL = 0;
	public String CLL1_LL_INFO_LABEL = "none|{R:*}";
	public int CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N = 0;
	public String CLF1_LF_INFO_SAMPLE = "";
	/** Rows are the samples of CLF1_LF_INFO_SAMPLE, columns the raw of each fraction. */
	public String[][] LF_MATRIX_RAWS = new String[0][0];

	// [Evidence]
	public int D1_NUMBER_SCANS_HALF_CMTG = 100;
	public double D2_PPM_FOR_CALIBRATION = 0D;
	public double D3_PPM_HALF_WIN_ACCURACY_PEAK = 15D;
	public int D4_NUMBER_HOLE_IN_CMTG = 2;
	public int D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE = 0;

	// [Inference]
	public int E1_TYPE_PROTEIN_RATIO_CALCULATION = 0;
	public int E2_TYPE_UNIQUE_PEPTIDE_ONLY = 1;
	public double E3_THRESHOLD_SIGMA = 0.5D;

	// [Export]
	public String F1_DIR_EXPORT = "";
	public int F2_TYPE_DIR_EXPORT = 0;

	// Built-in values
	public int NUMBER_MAX_PSM_PER_FORK = 10000;
	public int NUMBER_MAX_SCANS_PER_RAW = 100000;
	public int NUMBER_APPEND_SCANS_PER_RAW = 100000;
	/** Minutes: how far above the seed's retention time a scan may lie in another raw. */
	public double DELTA_RT_RIGHT = 0.5D;
	public double MZ_HALF_WIN_ISOLATION_PEAK = 1D;
	public double CUTOFF_INTENSITY_IN_CMTG = 0.1D;
	public double CUTOFF_INTENSITY_IN_ISOTOPIC_DISTRIBUTION = 0.1D;
	public String MARK_DECOY = "REV_";
}
