package data;

import java.util.ArrayList;

/**
 * The PSMs of a protein: index i of each list describes the same MS/MS.
 */
public class EnumRatios {
	public ArrayList<String> LIST_ID_MSMS = new ArrayList<String>();
	public ArrayList<String> LIST_SEQUENCE = new ArrayList<String>();
	public ArrayList<double[]> LIST_RATIOS = new ArrayList<double[]>();
	public ArrayList<double[]> LIST_SIGMAS = new ArrayList<double[]>();
	public ArrayList<int[]> LIST_FLAG_INFER = new ArrayList<int[]>();
	public ArrayList<String> LIST_SEQUENCE_REDUCED = new ArrayList<String>();
}
