package data;

/**
 * A protein: accession (AC) and description (DE).
 */
public class StructPro {
	public String AC = "";
	public String DE = "";

	/** The key of a protein is its accession. */
	public String ID() {
		return AC;
	}
}
