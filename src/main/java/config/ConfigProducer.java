package config;

/**
 * The tables of element.ini, aa.ini and modification.ini, and the constants of the isotopic
 * envelope calculation.
 */
public class ConfigProducer {
	public String[] ARRAY_ELEMENT_NAME;
	/** Isotope masses of each element, one per nominal mass step (gaps filled by the reader). */
	public double[][] ARRAY_ELEMENT_MASS;
	public double[][] ARRAY_ELEMENT_ABDC;

	public String[] ARRAY_RESIDUE_NAME;
	public String[] ARRAY_RESIDUE_COMPOSITION;

	public String[] ARRAY_MODIFICATION_NAME;
	public String[] ARRAY_MODIFICATION_COMPOSITION;

	/** The water of a peptide. */
	public String LOSS0_COMPOSITION = "H(2)O(1)";

	/** Abundance of an isotope missing between two listed ones. */
	public double MELNETEC_DUMMY_PRO = 0D;
	/** Mass of an envelope peak that nothing reaches. */
	public double MELNETEC_DUMMY_MASS = 0D;
	/** Envelope peaks of this probability or less are dropped. */
	public double MELNETEC_CUTOFF_PRO = 1E-4D;
	/** The highest calculated peak is scaled to this. */
	public double MELNETEC_INTENSITY_MAX = 100D;
}
