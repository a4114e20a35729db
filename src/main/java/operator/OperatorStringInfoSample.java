package operator;

import data.InfoQuant;

import java.util.regex.Pattern;

import system.GlobalConstant;

/**
 * LF_INFO_SAMPLE: samples separated by '|', the raw of each fraction by ',', e.g. "A1,A2|B1,B2".
 */
public final class OperatorStringInfoSample {

	/** Rows are the samples, columns the raw of each fraction. */
	public static String[][] METHOD_FILL_MATRIX_RAW(String INFO_SAMPLE) {
		String[] samples = INFO_SAMPLE.split(Pattern.quote(String.valueOf(GlobalConstant.DELIMITER_LIST_SAMPLE_0)));
		String[][] result = new String[samples.length][];
		for (int i = 0; i < samples.length; i++) {
			result[i] = samples[i].split(Pattern.quote(String.valueOf(GlobalConstant.DELIMITER_LIST_SAMPLE_1)));
		}
		return result;
	}

	/** One evidence per sample, set up as for labels. */
	public static void METHOD_INIT(InfoQuant infoQuant, int number_sample) {
		OperatorInfoQuant.METHOD_INIT(infoQuant, number_sample);
	}
}
