package data;

import java.util.ArrayList;

/**
 * One peptide matched to a spectrum, with its proteins and elemental composition.
 */
public class InfoPSM {
	public String SEQUENCE = "";
	public EnumMod ENUM_MOD = new EnumMod();
	public double SCORE0 = 0D;
	public double SCORE1 = 0D;
	public double MZ_CALC_READ = 0D;
	public ArrayList<StructPro> LIST_PROTEIN = new ArrayList<StructPro>();
	public String COMPOSITION = "";
}
