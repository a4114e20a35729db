package data;

/**
 * What an evidence reads from its MS1 file: the scans around the seed, the candidate peaks of each
 * isotopic peak per scan, and each isotopic peak's chromatogram with its start and end.
 */
public class StructMS1 {
	public String PATH_MS1 = "";
	public int[] LIST_SCAN_MS1;
	public double[] LIST_RT_MS1;
	public int INDEX_LIST_SCAN_MS1_MID = 0;
	public double[][][] CMTG_ISOTOPIC_OBSV_PEAKS_INT;
	public double[][][] CMTG_ISOTOPIC_OBSV_PEAKS_MOZ;
	public int[] NUMBER_PEAK_IN_ISOLATION_WINDOW;
	public double[][] ISOTOPIC_CMTG_OBSV_MOZ;
	public double[][] ISOTOPIC_CMTG_OBSV_INT;
	public int[] INDEX_SCAN_CMTG_START;
	public int[] INDEX_SCAN_CMTG_ENDDD;
	public int[] INDEX_ISOTOPIC_PEAK_BACKBONE;
}
