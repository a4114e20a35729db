/*
 * Builds element composition strings for peptides from the residue and modification tables in a
 * ConfigProducer, and counts one element inside a single residue or modification entry. A
 * composition is plain concatenation: each residue's table entry, then LOSS0_COMPOSITION, then one
 * entry per modification, so an element can occur several times and nothing is summed. Names are
 * looked up with ToolArrayOp.getIndexFromArray, and an ILLEGAL_INTEGER result marks an unknown
 * name. The count methods read the config strings directly and do not use the builders.
 */
package function;

import config.ConfigProducer;

import data.EnumMod;

import operator.OperatorStringInfoLabel;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;

public class FunctionComposition {

	/**
	 * The sequence part comes first and the modification part is appended after it; for an
	 * unmodified peptide the result is only the sequence part.
	 */
	public String getComposition0(String sequence, EnumMod enumMod, ConfigProducer cfgPdc) {
		String result = "";

		// Captain get composition from sequence
		result = result + captainGetCompositionFromSequence(sequence, cfgPdc);

		// Captain get composition from modification if any
		result = result + captainGetCompositionFromModification(enumMod, cfgPdc);

		return result;
	}

	/**
	 * Unlike getComposition0, the whole result comes from OperatorStringInfoLabel.COMPOSITION,
	 * given the label string that INFO_LABEL_I builds from INFO_LABEL and I.
	 */
	public String getComposition1(String sequence, EnumMod mod, String INFO_LABEL, int I,
			ConfigProducer cfgPdc) {
		String result = "";
		result = result + captainGetCompositionFromLabel(sequence, mod,
				OperatorStringInfoLabel.INFO_LABEL_I(INFO_LABEL, I), cfgPdc);
		return result;
	}

	private String captainGetCompositionFromLabel(String sequence, EnumMod mod,
			String INFO_LABEL, ConfigProducer cfgPdc) {
		String result = "";
		result = result + OperatorStringInfoLabel.COMPOSITION(INFO_LABEL, sequence, mod, cfgPdc);
		return result;
	}

	/**
	 * Return the number of ELE contained in the modification
	 * */
	public int getNumberElement8Mod(String Mod, String ELE, ConfigProducer cfgPdc) {
		// An unknown modification name is logged with the tolerated type and gives 0, the same
		// result as a known modification that lacks ELE.
		int index_Mod = ToolArrayOp.getIndexFromArray(Mod, cfgPdc.ARRAY_MODIFICATION_NAME);
		// ILLEGAL_INTEGER marks a name that is not in the array
		if (GlobalConstant.ILLEGAL_INTEGER == index_Mod) {
			String cliu = "The modification of " + Mod + " is not in the config file. " + ELE;
			new ExceptionLogger(new Exception(), cliu, cliu, GlobalConstant.TYPE_EXCEPTION_TOLERATED);
			return 0;
		}
		String com_Mod = cfgPdc.ARRAY_MODIFICATION_COMPOSITION[index_Mod];

		// Locate the ELE in the modification composition
		int LastIndexRightBracket = -1;
		int p_ELE = GlobalConstant.ILLEGAL_INTEGER;
		// Each name runs from just after the previous right delimiter up to a left delimiter, so
		// the match is exact: ELE "C" does not match a longer name such as "Cl". Starting
		// LastIndexRightBracket at -1 makes the first name start at index 0. Only the first match
		// counts, and p_ELE points at the name's last character.
		for (int i = 0; i < com_Mod.length(); i++) {
			if (com_Mod.charAt(i) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_LEFTT.charAt(0)) {
				String tmp_ELE = com_Mod.substring(LastIndexRightBracket + 1, i);
				if (tmp_ELE.equals(ELE)) {
					p_ELE = i - 1;
					break;
				}
			}
			if (com_Mod.charAt(i) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_RIGHT.charAt(0)) {
				LastIndexRightBracket = i;
			}
		}
		if (GlobalConstant.ILLEGAL_INTEGER == p_ELE) {
			return 0;
		}

		// Get left and right pointer of the bracket
		int p_bracket_left = 0, p_bracket_right = 0;
		// If the delimiters were '(' and ')', "C(2)H(3)" with ELE "H" matches at i = 5, so p_ELE =
		// 4; this loop sets p_bracket_left = 5, stops at p_bracket_right = 7 and parses
		// substring(6, 7) = "3".
		for (int j = p_ELE; j < com_Mod.length(); j++) {
			if (com_Mod.charAt(j) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_LEFTT.charAt(0)) {
				p_bracket_left = j;
			}
			if (com_Mod.charAt(j) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_RIGHT.charAt(0)) {
				p_bracket_right = j;
				break;
			}
		}

		// Integer.valueOf throws NumberFormatException, not caught here, when the text between the
		// delimiters is not an integer.
		return Integer.valueOf(com_Mod.substring(p_bracket_left + 1, p_bracket_right));
	}

	public int getNumberElement8AA(String AAA, String ELE, ConfigProducer cfgPdc) {
		// Same parsing as getNumberElement8Mod, applied to the residue table entry for AAA.
		int index_AA = ToolArrayOp.getIndexFromArray(AAA, cfgPdc.ARRAY_RESIDUE_NAME);
		if (GlobalConstant.ILLEGAL_INTEGER == index_AA) {
			String cliu = "The aa of " + AAA + " is not in the config file. " + ELE;
			new ExceptionLogger(new Exception(), cliu, cliu, GlobalConstant.TYPE_EXCEPTION_TOLERATED);
			return 0;
		}
		String com_AA = cfgPdc.ARRAY_RESIDUE_COMPOSITION[index_AA];

		// Locate the ELE in the aa composition
		int LastIndexRightBracket = -1;
		int p_ELE = GlobalConstant.ILLEGAL_INTEGER;
		for (int i = 0; i < com_AA.length(); i++) {
			if (com_AA.charAt(i) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_LEFTT.charAt(0)) {
				String tmp_ELE = com_AA.substring(LastIndexRightBracket + 1, i);
				if (tmp_ELE.equals(ELE)) {
					p_ELE = i - 1;
					break;
				}
			}
			if (com_AA.charAt(i) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_RIGHT.charAt(0)) {
				LastIndexRightBracket = i;
			}
		}
		if (GlobalConstant.ILLEGAL_INTEGER == p_ELE) {
			return 0;
		}

		// Get left and right pointer of the bracket
		int p_bracket_left = 0, p_bracket_right = 0;
		for (int j = p_ELE; j < com_AA.length(); j++) {
			if (com_AA.charAt(j) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_LEFTT.charAt(0)) {
				p_bracket_left = j;
			}
			if (com_AA.charAt(j) == GlobalConstant.DELIMITER_ELEMENT_NUMBER_RIGHT.charAt(0)) {
				p_bracket_right = j;
				break;
			}
		}

		return Integer.valueOf(com_AA.substring(p_bracket_left + 1, p_bracket_right));
	}

	private String captainGetCompositionFromModification(EnumMod infoMod, ConfigProducer cfgPdc) {
		String result = "";

		// Judge if peptide is modified
		if (!infoMod.IS_MODIFIED) {
			return result;
		}

		// Peptide is modified.
		int num_mod = infoMod.NUMBER_MOD;
		// Expects ARRAY_NAME to hold at least NUMBER_MOD entries. A name missing from the config
		// is logged and ends the run.
		for (int i = 0; i < num_mod; i++) {
			int index = ToolArrayOp.getIndexFromArray(infoMod.ARRAY_NAME[i],
					cfgPdc.ARRAY_MODIFICATION_NAME);
			if (index == GlobalConstant.ILLEGAL_INTEGER) {

				String cliu = infoMod.ARRAY_NAME[i] + " is not in the config file.";
				new ExceptionLogger(new Exception(), cliu, cliu);

			} else {
				// A name listed twice is appended twice; unknown names add nothing.
				result = result + cfgPdc.ARRAY_MODIFICATION_COMPOSITION[index];
			}
		}
		return result;
	}

	private String captainGetCompositionFromSequence(String sequence, ConfigProducer cfgPdc) {
		String result = "";
		int num_aa = sequence.length();
		// Each character is looked up as a one-letter residue name; an unknown one is logged with
		// the tolerated type and skipped, so its atoms are left out. Example: "AG" gives the A
		// entry, then the G entry, then LOSS0_COMPOSITION.
		for (int i = 0; i < num_aa; i++) {
			String aa = sequence.substring(i, i + 1);
			int index = ToolArrayOp.getIndexFromArray(aa, cfgPdc.ARRAY_RESIDUE_NAME);
			if (GlobalConstant.ILLEGAL_INTEGER == index) {
				String cliu = "The aa of " + aa + " is not in the config file. " + sequence;
				new ExceptionLogger(new Exception(), cliu, cliu, GlobalConstant.TYPE_EXCEPTION_TOLERATED);
			} else {
				result = result + cfgPdc.ARRAY_RESIDUE_COMPOSITION[index];
			}
		}
		// LOSS0_COMPOSITION is added once per call, so an empty sequence still yields it.
		return result + cfgPdc.LOSS0_COMPOSITION;
	}
}
