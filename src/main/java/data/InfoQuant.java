package data;

/**
 * The quantitation of one PSM: its evidences and the n x n ratios between them.
 */
public class InfoQuant {
	public int NUMBER_ISOTOPE_TO_QUANTIFY = 0;
	public EnumEvidence[] LIST_EVIDENCE = new EnumEvidence[0];
	public int INDEX_REFERENCE = 0;
	public int INDEX_CMTG_FORALL_START = 0;
	public int INDEX_CMTG_FORALL_ENDDD = 0;
	public int[] SHIFT_SCAN = new int[0];
	public double[][] MATRIX_RATIO;
	public double[][] MATRIX_SIGMA;
	public int[][] FLAG_INFER;
}
