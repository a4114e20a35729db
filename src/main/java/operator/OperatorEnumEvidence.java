/*
 * Builds a matrix of isotopic-peak intensities over a range of MS1 scans. There is one row per
 * calculated isotopic peak and one column per scan from index_start_all through index_enddd_all,
 * inclusive.
 */
package operator;

import data.EnumEvidence;

public final class OperatorEnumEvidence {
	public static double[][] ISOTOPIC_CMTG_OBSV_INT_QUANT(EnumEvidence evidence, int index_start_all, int index_enddd_all) {
		int number_isotopic_peak = evidence.STRUCT_SEED.ISOTOPIC_CALC_INT.length;
		int number_scan_ms1_in_cmtg = index_enddd_all-index_start_all+1;
		
		double[][] result = new double[number_isotopic_peak][number_scan_ms1_in_cmtg];
		for (int k = 0; k < number_scan_ms1_in_cmtg; k++) {
			int tmpIndex = index_start_all+k;
			for (int l = 0; l < number_isotopic_peak; l++) {
				// Scans outside a peak's chromatogram range give 0. For example, with start 10,
				// end 12 and peak range 11–15, the row is [0, int[11], int[12]].
				if (evidence.STRUCT_MS1.INDEX_SCAN_CMTG_START[l] <= tmpIndex && evidence.STRUCT_MS1.INDEX_SCAN_CMTG_ENDDD[l] >= tmpIndex) {
					result[l][k] += evidence.STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT[l][tmpIndex];
				} else {
					result[l][k] = 0D;
				}
			}
		}
		
		return result;
	}
	
    public static String METHOD_TO_STRING(EnumEvidence evidence) {
        String result = "";
        return result;
    }
}
