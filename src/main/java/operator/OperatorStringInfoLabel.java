package operator;

import config.ConfigProducer;

import data.EnumMod;

import function.FunctionComposition;

import java.util.regex.Pattern;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;

/**
 * LL_INFO_LABEL: labels separated by '|', each "none" or parts in braces separated by ',':
 * "R:*" (every residue's N as 15N), "R:" with residue letters (only those residues), or "M:" with
 * a modification name (added once per residue that is its site), e.g. "none|{R:*}".
 */
public final class OperatorStringInfoLabel {

	/** How many labels INFO_LABEL holds. */
	public static int NUMBER_ISOTOPE_TO_QUANTIFY(String INFO_LABEL) {
		return METHOD_SPLIT(INFO_LABEL, GlobalConstant.DELIMITER_INFO_LABEL_0).length;
	}

	/** Label I of INFO_LABEL. */
	public static String INFO_LABEL_I(String INFO_LABEL, int I) {
		return METHOD_SPLIT(INFO_LABEL, GlobalConstant.DELIMITER_INFO_LABEL_0)[I];
	}

	/**
	 * The composition the label adds to the peptide's own: "" for "none", e.g. "N(-3)15N(3)" for
	 * "{R:*}" on a peptide whose residues hold three N.
	 */
	public static String COMPOSITION(String INFO_LABEL, String sequence, EnumMod mod, ConfigProducer cfgPdc) {
		String result = "";
		String label = INFO_LABEL.trim();
		if (GlobalConstant.MARK_INFO_LABEL_ISO.equals(label)) {
			return result;
		}
		int left = label.indexOf(GlobalConstant.DELIMITER_INFO_LABEL_1_L);
		int right = label.lastIndexOf(GlobalConstant.DELIMITER_INFO_LABEL_1_R);
		if (left < 0 || right < left) {
			String info = "The label " + INFO_LABEL + " is illegal!";
			new ExceptionLogger(new Exception(), info, info);
		}
		String[] parts = METHOD_SPLIT(label.substring(left + 1, right), GlobalConstant.DELIMITER_INFO_LABEL_1_M);
		FunctionComposition functionComposition = new FunctionComposition();
		for (String part : parts) {
			part = part.trim();
			if (part.startsWith(GlobalConstant.MARK_INFO_LABEL_PREFIX_RESIDUE)) {
				String residues = part.substring(GlobalConstant.MARK_INFO_LABEL_PREFIX_RESIDUE.length());
				int n = 0;
				for (int i = 0; i < sequence.length(); i++) {
					String aa = sequence.substring(i, i + 1);
					if (GlobalConstant.MARK_INFO_LABEL_RESIDUE_ALL.equals(residues) || residues.contains(aa)) {
						n += functionComposition.getNumberElement8AA(aa, "N", cfgPdc);
					}
				}
				if (n > 0) {
					result = result + "N(" + (-n) + ")15N(" + n + ")";
				}
			} else if (part.startsWith(GlobalConstant.MARK_INFO_LABEL_PREFIX_MOD)) {
				String name = part.substring(GlobalConstant.MARK_INFO_LABEL_PREFIX_MOD.length());
				int index = ToolArrayOp.getIndexFromArray(name, cfgPdc.ARRAY_MODIFICATION_NAME);
				if (GlobalConstant.ILLEGAL_INTEGER == index) {
					String info = name + " is not in the config file.";
					new ExceptionLogger(new Exception(), info, info);
				}
				String site = name.substring(name.lastIndexOf('[') + 1, name.lastIndexOf(']'));
				for (int i = 0; i < sequence.length(); i++) {
					if (site.equals(sequence.substring(i, i + 1))) {
						result = result + cfgPdc.ARRAY_MODIFICATION_COMPOSITION[index];
					}
				}
			} else {
				String info = "The label " + INFO_LABEL + " is illegal!";
				new ExceptionLogger(new Exception(), info, info);
			}
		}
		return result;
	}

	/** Splits at the delimiter; a trailing delimiter adds no element. */
	private static String[] METHOD_SPLIT(String text, char delimiter) {
		return text.split(Pattern.quote(String.valueOf(delimiter)));
	}
}
