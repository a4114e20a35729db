package data;

/**
 * The profiles of an evidence over the scans quantified for all evidences.
 */
public class StructQuant {
	public double[][] ISOTOPIC_PROFILE_OBSV_INT;
	public double[] ISOTOPIC_OBSV_INT;
	public double[] ISOTOPIC_OBSV_MOZ;
	public double[][] ISOTOPIC_PROFILES;
	public double[] PROFILE_ALL;
}
