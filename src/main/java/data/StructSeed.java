package data;

/**
 * Where an evidence is looked for: raw, seed scan, charge and its calculated isotopic envelope.
 */
public class StructSeed {
	public String NAME_RAW = "";
	public int SCAN_SEED = 0;
	public double RT_SEED = 0D;
	public int CHARGE_SEED = 0;
	public String COMPOSITION = "";
	public double[] ISOTOPIC_CALC_INT;
	public double[] ISOTOPIC_CALC_MOZ;
	public int INDEX_MONO_ISOTOPIC_PEAK = 0;
}
