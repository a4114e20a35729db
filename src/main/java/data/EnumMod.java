package data;

/**
 * The modifications of a peptide: positions, names and scores, NUMBER_MOD of each.
 */
public class EnumMod {
	public boolean IS_MODIFIED = false;
	public int NUMBER_MOD = 0;
	public int[] ARRAY_POS = new int[0];
	public String[] ARRAY_NAME = new String[0];
	public double[] ARRAY_SCORE = new double[0];
}
