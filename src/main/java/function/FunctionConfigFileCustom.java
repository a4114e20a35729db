/*
 * Loads a ConfigCustom from a key=value text file and writes one back out in the same layout.
 * Reading goes line by line: blank lines, lines starting with '#' and lines without '=' (the
 * bracketed section headers) are skipped. Each remaining line is cut at its first ';' and handed
 * to soldierParseStringLine, which matches the key against a fixed list and converts the value
 * into the matching field. Sections are therefore only for readers, and a key is accepted under
 * any header. Writing emits every field in a fixed order under those headers.
 */
package function;

import config.ConfigCustom;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

import operator.OperatorStringInfoSample;

import system.ExceptionLogger;
import system.GlobalConstant;

public class FunctionConfigFileCustom {

	/**
	 * Fields whose key never appears in the file keep the values that ConfigCustom's constructor
	 * gives them.
	 */
	public ConfigCustom customFile2Config(String path) {
		ConfigCustom cfg = new ConfigCustom();
		captainReadCustomConfigFile(path, cfg);
		return cfg;
	}

	/**
	 * Writes every setting as KEY=value;note with CRLF line ends. The reader cuts each line at the
	 * first ';', so notes are never read back and a value containing ';' is truncated on reload.
	 * Returns the text when path is empty and "OK" after overwriting the file; any exception is
	 * logged and ends the run.
	 */
	public String customConfig2File(String path, ConfigCustom cfg) {
		try {
			// file head
			String info = "#Dear user, the annotation for each parameter is after the semicolon. VIP: Very Important Parameter; Default settings are recommend for other parameters.\r\n";

			// data
			// [INI]
			info = info + "\r\n";
			// The blank line and the bracketed header contain no '=', so the reader ignores both.
			info = info + "[INI]" + "\r\n";
			info = info + "PATH_INI_ELEMENT=" + cfg.INI1_PATH_INI_ELEMENT + ";" + "VIP" + "\r\n";
			info = info
					+ "PATH_INI_MODIFICATION=" + cfg.INI2_PATH_INI_MODIFICATION + ";" + "VIP"
					+ "\r\n";
			info = info + "PATH_INI_RESIDUE=" + cfg.INI3_PATH_INI_RESIDUE + ";" + "VIP" + "\r\n";

			// [Performance]
			info = info + "\r\n";
			info = info + "[Performance]" + "\r\n";
			info = info + "PATH_BIN=" + cfg.P1_PATH_BIN + ";" + "\r\n";
			info = info + "NUMBER_THREAD=" + cfg.P2_NUMBER_THREAD + ";" + "\r\n";
			info = info + "TYPE_STRAT=" + cfg.P3_TYPE_STRAT + ";" + "\r\n";

			// [MS1]
			info = info + "\r\n";
			info = info + "[MS1]" + "\r\n";
			// PATH_MS1 is written as stored; since parsing already appended the delimiter, reading
			// it back does not add a second one.
			info = info + "PATH_MS1=" + cfg.A1_PATH_MS1 + ";" + "VIP" + "\r\n";
			info = info
					+ "EXTENSION_TEXT_MS1=" + cfg.A2_EXTENSION_TEXT_MS1 + ";"
					+ "VIP, case sensitive." + "\r\n";

			// [Identification]
			info = info + "\r\n";
			info = info + "[Identification]" + "\r\n";
			info = info + "PATH_IDENTIFICATION_FILE=" + cfg.B1_PATH_IDENTIFICATION_FILE + ";"
					+ "VIP" + "\r\n";
			info = info + "TYPE_IDENTIFICATION_FILE=" + cfg.B2_TYPE_IDENTIFICATION_FILE + ";"
					+ "VIP" + "\r\n";
			info = info + "THRESHOLD_FDR=" + cfg.B3_THRESHOLD_FDR + ";"
					+ "Used for pFind3.0" + "\r\n";

			// [Quantitation]
			info = info + "\r\n";
			info = info + "[Quantitation]" + "\r\n";
			// The note itself contains '=' and ';', which does no harm on reload because only the
			// text before the first ';' is parsed.
			info = info + "TYPE_LABEL=" + cfg.C1_TYPE_LABEL + ";"
					+ "Labeling: TYPE_LABEL=0;  LabelFree: TYPE_LABEL=1;" + "\r\n";
			info = info + "LL_INFO_LABEL=" + cfg.CLL1_LL_INFO_LABEL + ";" + "VIP" + "\r\n";
			info = info
					+ "LL_FLAG_ENRICHMENT_CALIBRATION_15N="
					+ cfg.CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N + ";" + "\r\n";
			info = info + "LF_INFO_SAMPLE=" + cfg.CLF1_LF_INFO_SAMPLE + ";" + "\r\n";

			// [Evidence]
			info = info + "\r\n";
			info = info + "[Evidence]" + "\r\n";
			info = info + "NUMBER_SCANS_HALF_CMTG=" + cfg.D1_NUMBER_SCANS_HALF_CMTG + ";" + "\r\n";
			info = info + "PPM_FOR_CALIBRATION=" + cfg.D2_PPM_FOR_CALIBRATION + ";" + "\r\n";
			info = info
					+ "PPM_HALF_WIN_ACCURACY_PEAK=" + cfg.D3_PPM_HALF_WIN_ACCURACY_PEAK + ";"
					+ "\r\n";
			info = info + "NUMBER_HOLE_IN_CMTG=" + cfg.D4_NUMBER_HOLE_IN_CMTG + ";" + "\r\n";
			info = info
					+ "TYPE_SAME_START_END_BETWEEN_EVIDENCE="
					+ cfg.D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE
					+ ";"
					+ "\r\n";

			// [Inference]
			info = info + "\r\n";
			info = info + "[Inference]" + "\r\n";
			info = info
					+ "TYPE_PROTEIN_RATIO_CALCULATION="
					+ cfg.E1_TYPE_PROTEIN_RATIO_CALCULATION
					+ ";"
					+ "\r\n";
			info = info + "TYPE_UNIQUE_PEPTIDE_ONLY="
					+ cfg.E2_TYPE_UNIQUE_PEPTIDE_ONLY + ";" + "\r\n";
			info = info + "THRESHOLD_SIGMA=" + cfg.E3_THRESHOLD_SIGMA + ";"
					+ "\r\n";

			// [Export]
			info = info + "\r\n";
			info = info + "[Export]" + "\r\n";
			info = info + "DIR_EXPORT=" + cfg.F1_DIR_EXPORT + ";" + "VIP" + "\r\n";
			info = info + "TYPE_DIR_EXPORT=" + cfg.F2_TYPE_DIR_EXPORT + ";" + "\r\n";

			if (path.length() < 1) {
				// No path given: return the text instead of writing it
				return info;

			} else {
				// Write down to the file
				FileWriter fw = new FileWriter(path, false);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(info);
				// fw is closed before bw, so the flush has to come first; without it the text
				// still buffered in bw would never reach the file.
				bw.flush();
				fw.close();
				bw.close();
				return "OK";
			}

		} catch (Exception e) {
			new ExceptionLogger(e);
			return "error";
		}
	}

	/**
	 * Reads the file line by line into cfg. Any exception, such as a non-numeric value, is logged
	 * as fatal and ends the run.
	 */
	private void captainReadCustomConfigFile(String path, ConfigCustom cfg) {
		String strLine = "";
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			// readLine strips the line terminator, so the CRLF files written by customConfig2File
			// parse the same as LF files.
			while ((strLine = br.readLine()) != null) {
				// ignore empty and comment rows
				if ((strLine.length() > 0) && (!strLine.startsWith("#"))) {
					int positionEqualSign = strLine.indexOf("=");
					if (-1 == positionEqualSign) {
						// this is only a title row
					} else {
						// get the substring before semicolon
						int positionSemicolon = strLine.indexOf(";");
						if (-1 == positionSemicolon) {
							// there is no semicolon at the end
							soldierParseStringLine(strLine, cfg);
						} else {
							// read only to ";"
							soldierParseStringLine(strLine.substring(0, positionSemicolon), cfg);
						}
					}
				}
			}
			fr.close();
			br.close();
		} catch (Exception e) {
			// strLine still holds the row being read when parsing fails; if the file cannot be
			// opened, it is still empty.
			String info = "Check " + path + ", maybe file format is incorrect: " + strLine;
			new ExceptionLogger(e, info, info);
		}
	}

	/**
	 * The key is everything before the first '=' and the value everything after it. Neither is
	 * trimmed, and keys match case-sensitively, so "NUMBER_THREAD = 4" is logged as unknown.
	 * Spaces around a number make valueOf throw. A repeated key overwrites the earlier value.
	 * An unknown key is logged and ends the run.
	 */
	private void soldierParseStringLine(String line, ConfigCustom cfg) {
		int positionEqualSign = line.indexOf("=");
		if ("PATH_INI_ELEMENT".equals(line.substring(0, positionEqualSign))) {
			cfg.INI1_PATH_INI_ELEMENT = line.substring(positionEqualSign + 1);

		} else if ("PATH_INI_MODIFICATION".equals(line
				.substring(0, positionEqualSign))) {
			cfg.INI2_PATH_INI_MODIFICATION = line.substring(positionEqualSign + 1);
		} else if ("PATH_INI_RESIDUE".equals(line.substring(0, positionEqualSign))) {
			cfg.INI3_PATH_INI_RESIDUE = line.substring(positionEqualSign + 1);

		} else if ("PATH_BIN".equals(line.substring(0, positionEqualSign))) {
			cfg.P1_PATH_BIN = line.substring(positionEqualSign + 1);
		} else if ("NUMBER_THREAD".equals(line.substring(0, positionEqualSign))) {
			// Integer fields use Integer.valueOf, so a value such as "4.0" or "1e3" throws.
			cfg.P2_NUMBER_THREAD = Integer.valueOf(line.substring(positionEqualSign + 1));
		} else if ("TYPE_STRAT".equals(line.substring(0, positionEqualSign))) {
			cfg.P3_TYPE_STRAT = Integer.valueOf(line.substring(positionEqualSign + 1));

		} else if ("PATH_MS1".equals(line.substring(0, positionEqualSign))) {
			// After this step a non-empty value always ends with DELIMITER_PATH_MS1_MULTI, and a
			// delimiter already at the end is not doubled; an empty value stays empty.
			String path = line.substring(positionEqualSign + 1);
			if (path.length() > 0) {
				// File path: judge the last character
				if (path.charAt(path.length() - 1) != GlobalConstant.DELIMITER_PATH_MS1_MULTI) {
					path = path + Character.toString(GlobalConstant.DELIMITER_PATH_MS1_MULTI);
					cfg.A1_PATH_MS1 = path;
				} else {
					cfg.A1_PATH_MS1 = path;
				}
			} else {
				cfg.A1_PATH_MS1 = path;
			}
		} else if ("EXTENSION_TEXT_MS1"
				.equals(line.substring(0, positionEqualSign))) {
			cfg.A2_EXTENSION_TEXT_MS1 = line.substring(positionEqualSign + 1);

		} else if ("PATH_IDENTIFICATION_FILE".equals(line.substring(0,
				positionEqualSign))) {
			// Same normalisation as PATH_MS1, using DELIMITER_IDENTIFICATION_FILE_MULTI.
			String path = line.substring(positionEqualSign + 1);
			if (path.length() > 0) {
				// File path: judge the last character
				if (path.charAt(path.length() - 1) != GlobalConstant.DELIMITER_IDENTIFICATION_FILE_MULTI) {
					path = path + Character.toString(GlobalConstant.DELIMITER_IDENTIFICATION_FILE_MULTI);
					cfg.B1_PATH_IDENTIFICATION_FILE = path;
				} else {
					cfg.B1_PATH_IDENTIFICATION_FILE = path;
				}
			} else {
				cfg.B1_PATH_IDENTIFICATION_FILE = path;
			}
		} else if ("TYPE_IDENTIFICATION_FILE".equals(line.substring(0,
				positionEqualSign))) {
			cfg.B2_TYPE_IDENTIFICATION_FILE = Integer
					.valueOf(line.substring(positionEqualSign + 1));
		} else if ("THRESHOLD_FDR"
				.equals(line.substring(0, positionEqualSign))) {
			// Unlike Integer.valueOf, Double.valueOf ignores leading and trailing whitespace and
			// accepts forms such as 1e-2.
			cfg.B3_THRESHOLD_FDR = Double.valueOf(line.substring(positionEqualSign + 1));

		} else if ("TYPE_LABEL".equals(line.substring(0, positionEqualSign))) {
			cfg.C1_TYPE_LABEL = Integer.valueOf(line.substring(positionEqualSign + 1));
		} else if ("LL_INFO_LABEL".equals(line.substring(0, positionEqualSign))) {
			cfg.CLL1_LL_INFO_LABEL = line.substring(positionEqualSign + 1);
		} else if ("LL_FLAG_ENRICHMENT_CALIBRATION_15N".equals(line.substring(0,
				positionEqualSign))) {
			cfg.CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N = Integer.valueOf(line
					.substring(positionEqualSign + 1));
		} else if ("LF_INFO_SAMPLE".equals(line.substring(0, positionEqualSign))) {
			cfg.CLF1_LF_INFO_SAMPLE = line.substring(positionEqualSign + 1);
			// LF_MATRIX_RAWS is rebuilt only for a non-empty value; an empty LF_INFO_SAMPLE leaves
			// it as it was, including any matrix built from an earlier LF_INFO_SAMPLE line.
			if (cfg.CLF1_LF_INFO_SAMPLE.length() > 0) {
				// Fill in matrix_raws
				cfg.LF_MATRIX_RAWS = OperatorStringInfoSample
						.METHOD_FILL_MATRIX_RAW(cfg.CLF1_LF_INFO_SAMPLE);
			}

		} else if ("NUMBER_SCANS_HALF_CMTG".equals(line.substring(0,
				positionEqualSign))) {
			cfg.D1_NUMBER_SCANS_HALF_CMTG = Integer.valueOf(line.substring(positionEqualSign + 1));
		} else if ("PPM_FOR_CALIBRATION".equals(line.substring(0,
				positionEqualSign))) {
			cfg.D2_PPM_FOR_CALIBRATION = Double.valueOf(line.substring(positionEqualSign + 1));
		} else if ("PPM_HALF_WIN_ACCURACY_PEAK".equals(line.substring(0,
				positionEqualSign))) {
			cfg.D3_PPM_HALF_WIN_ACCURACY_PEAK = Double.valueOf(line.substring(positionEqualSign + 1));
		} else if ("NUMBER_HOLE_IN_CMTG".equals(line.substring(0, positionEqualSign))) {
			cfg.D4_NUMBER_HOLE_IN_CMTG = Integer.valueOf(line.substring(positionEqualSign + 1));
		} else if ("TYPE_SAME_START_END_BETWEEN_EVIDENCE".equals(line.substring(0,
				positionEqualSign))) {
			cfg.D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE = Integer.valueOf(line
					.substring(positionEqualSign + 1));

		} else if ("TYPE_PROTEIN_RATIO_CALCULATION".equals(line.substring(0,
				positionEqualSign))) {
			cfg.E1_TYPE_PROTEIN_RATIO_CALCULATION = Integer.valueOf(line
					.substring(positionEqualSign + 1));
		} else if ("TYPE_UNIQUE_PEPTIDE_ONLY".equals(line.substring(0,
				positionEqualSign))) {
			cfg.E2_TYPE_UNIQUE_PEPTIDE_ONLY = Integer.valueOf(line
					.substring(positionEqualSign + 1));
		} else if ("THRESHOLD_SIGMA".equals(line.substring(0, positionEqualSign))) {
			cfg.E3_THRESHOLD_SIGMA = Double.valueOf(line.substring(positionEqualSign + 1));

		} else if ("DIR_EXPORT".equals(line.substring(0, positionEqualSign))) {
			cfg.F1_DIR_EXPORT = line.substring(positionEqualSign + 1);
		} else if ("TYPE_DIR_EXPORT".equals(line.substring(0, positionEqualSign))) {
			cfg.F2_TYPE_DIR_EXPORT = Integer.valueOf(line.substring(positionEqualSign + 1));

		} else {
			// This branch is also reached when the key is empty, as for a line starting with '='.
			String info = "Check the config file, some parameters may not be set correctly in this line: "
					+ line;
			new ExceptionLogger(new Exception(), info, info);
		}
	}

}
