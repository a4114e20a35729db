package function;

import config.ConfigCustom;

import data.EnumEvidence;
import data.InfoPSM;
import data.InfoQuant;
import data.InfoSpe;
import data.PackageExperiment;
import data.StructFile;

import java.io.File;
import java.io.PrintWriter;

import operator.OperatorEnumMod;

import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolBioMath;
import tool.ToolOSOp;
import tool.ToolTimeOp;

/**
 * The export folder, the result files in it, and the PSM lines written to them.
 */
public class FunctionExport {

	/**
	 * Makes DIR_EXPORT end with the separator (in a new pQuant_yyyyMMddHHmm folder for
	 * TYPE_DIR_EXPORT 1) and creates it.
	 */
	public void updateDirExport(PackageExperiment packageExperiment) {
		ConfigCustom cfgCtm = packageExperiment.cfgCtm;
		char delimiter = ToolOSOp.getDelimiterDir();
		if (!cfgCtm.F1_DIR_EXPORT.endsWith(String.valueOf(delimiter))) {
			cfgCtm.F1_DIR_EXPORT = cfgCtm.F1_DIR_EXPORT + delimiter;
		}
		if (GlobalConstant.TYPE_DIR_EXPORT_pQuant == cfgCtm.F2_TYPE_DIR_EXPORT) {
			cfgCtm.F1_DIR_EXPORT = cfgCtm.F1_DIR_EXPORT + "pQuant_" + ToolTimeOp.getTime("yyyyMMddHHmm") + delimiter;
		}
		new File(cfgCtm.F1_DIR_EXPORT).mkdirs();
	}

	/** pQuant.spectra */
	public StructFile getSTRUCT_FILE_QUANT_INFO_PSM(String dir) {
		return soldierNewStructFile(dir, GlobalConstant.NAME_FILE_QUANT_PSM, GlobalConstant.EXTENSION_FILE_QUANT_PSM);
	}

	/** pQuant.spectra.list */
	public StructFile getSTRUCT_FILE_QUANT_LIST_PSM(String dir) {
		return soldierNewStructFile(dir, GlobalConstant.NAME_FILE_QUANT_PSM + "." + GlobalConstant.EXTENSION_FILE_QUANT_PSM, GlobalConstant.EXTENSION_FILE_LIST);
	}

	/** pQuant.proteins */
	public StructFile getSTRUCT_FILE_QUANT_INFO_PRO(String dir) {
		return soldierNewStructFile(dir, GlobalConstant.NAME_FILE_QUANT_PROTEIN, GlobalConstant.EXTENSION_FILE_QUANT_PROTEIN);
	}

	/** pQuant.proteins.list */
	public StructFile getSTRUCT_FILE_QUANT_LIST_PRO(String dir) {
		return soldierNewStructFile(dir, GlobalConstant.NAME_FILE_QUANT_PROTEIN + "." + GlobalConstant.EXTENSION_FILE_QUANT_PROTEIN, GlobalConstant.EXTENSION_FILE_LIST);
	}

	private StructFile soldierNewStructFile(String dir, String name, String extn) {
		StructFile result = new StructFile();
		result.DIR = dir;
		result.NAME = name;
		result.EXTN = extn;
		return result;
	}

	/**
	 * pQuant.spectra.list: index, ID, sequence, modifications, proteins, then the ratios, sigmas
	 * and flags of the pairs i<j in row order.
	 */
	public void writeQUANT_LIST_PSM(InfoSpe infoSpe, InfoPSM infoPSM, InfoQuant infoQuant, PrintWriter pw, int index) {
		pw.print(index + "\t" + infoSpe.ID + "\t" + infoPSM.SEQUENCE + "\t");
		pw.print(OperatorEnumMod.METHOD_TO_STRING(infoPSM.ENUM_MOD) + "\t");
		pw.print(ToolArrayOp.printListProteinAC(infoPSM.LIST_PROTEIN, "/") + "\t");
		soldierPrintPairs(infoQuant, pw);
		pw.print("\n");
	}

	/**
	 * pQuant.spectra: the spectrum and its PSM, then per evidence its raw, calculated monoisotopic
	 * m/z, first and last quantified scan and quantity, then the pairs as in the list file.
	 */
	public void writeQUANT_INFO_PSM(InfoSpe infoSpe, InfoPSM infoPSM, InfoQuant infoQuant, PrintWriter pw, int index) {
		pw.print(index + "\t" + infoSpe.ID + "\t" + infoSpe.NAME_RAW + "\t" + infoSpe.SCAN + "\t" + infoSpe.CHARGE + "\t" + infoSpe.RT + "\t");
		pw.printf("%.5f\t%.5f\t%.2f\t", infoSpe.MZ_OBSV_READ, infoPSM.MZ_CALC_READ, ToolBioMath.getMassDeviationPPM(infoPSM.MZ_CALC_READ, infoSpe.MZ_OBSV_READ));
		pw.print(infoPSM.SEQUENCE + "\t" + OperatorEnumMod.METHOD_TO_STRING(infoPSM.ENUM_MOD) + "\t" + infoPSM.SCORE0 + "\t");
		pw.print(ToolArrayOp.printListProteinAC(infoPSM.LIST_PROTEIN, "/") + "\t");
		for (int i = 0; i < infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i++) {
			EnumEvidence evidence = infoQuant.LIST_EVIDENCE[i];
			int[] scans = evidence.STRUCT_MS1.LIST_SCAN_MS1;
			int last = Math.max(scans.length - 2, 0);
			int start = Math.min(Math.max(infoQuant.INDEX_CMTG_FORALL_START + infoQuant.SHIFT_SCAN[i], 0), last);
			int enddd = Math.min(Math.max(infoQuant.INDEX_CMTG_FORALL_ENDDD + infoQuant.SHIFT_SCAN[i], 0), last);
			pw.print(evidence.STRUCT_SEED.NAME_RAW + "\t");
			pw.printf("%.5f\t", evidence.STRUCT_SEED.ISOTOPIC_CALC_MOZ[evidence.STRUCT_SEED.INDEX_MONO_ISOTOPIC_PEAK]);
			pw.print((scans.length > 0 ? scans[start] + "\t" + scans[enddd] : "0\t0") + "\t");
			pw.print(ToolBioMath.sum(evidence.STRUCT_QUANT.PROFILE_ALL) + "\t");
		}
		soldierPrintPairs(infoQuant, pw);
		pw.print("\n");
	}

	/** Ratios, sigmas and flags of the pairs i<j, each list closed by ','. */
	private void soldierPrintPairs(InfoQuant infoQuant, PrintWriter pw) {
		int n = infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY;
		int n_Pair = n * (n - 1) / 2;
		double[] ratios = new double[n_Pair];
		double[] sigmas = new double[n_Pair];
		int[] flags = new int[n_Pair];
		int k = 0;
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				ratios[k] = infoQuant.MATRIX_RATIO[i][j];
				sigmas[k] = infoQuant.MATRIX_SIGMA[i][j];
				flags[k] = infoQuant.FLAG_INFER[i][j];
				k++;
			}
		}
		pw.print(ToolArrayOp.printArray(ratios, ",") + "\t" + ToolArrayOp.printArray(sigmas, ",") + "\t" + ToolArrayOp.printArray(flags, ","));
	}
}
