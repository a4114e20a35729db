package task;

import config.ConfigCustom;

import data.BeanProtein;
import data.EnumRatios;
import data.PackageExperiment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import operator.OperatorBeanProtein;
import operator.OperatorEnumRatios;
import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolBioMath;
import tool.ToolComparatorProtein;
import tool.ToolMapOp;
import tool.ToolStringOp;

/**
 * Groups the proteins of pQuant.spectra.list (Leading, SameSet, SubSet), takes each protein's
 * ratios from its PSMs, and writes pQuant.proteins.list and pQuant.proteins.
 */
public class TaskInfer {

	/** Width of a histogram bin of log2 ratios for the kernel ratio. */
	private static final double WIDTH_BIN_LOG2 = 0.2D;

	/** Constructor */
	public TaskInfer() {}

	/** The major entrance */
	public void update(PackageExperiment packageExperiment) {
		System.out.print(GlobalConstant.OUTPUT04_00_TaskInfer34 + "\n");
		ConfigCustom cfgCtm = packageExperiment.cfgCtm;
		try {
			/** Proteins from the PSM list */
			TreeMap<String, BeanProtein> mapProtein = this.captainReadListPSM(packageExperiment, cfgCtm);
			ArrayList<BeanProtein> listProtein = new ArrayList<BeanProtein>(mapProtein.values());
			for (BeanProtein protein : listProtein) {
				protein.ENUM_RATIOS.LIST_SEQUENCE_REDUCED = ToolArrayOp.reduce(protein.ENUM_RATIOS.LIST_SEQUENCE);
			}
			Collections.sort(listProtein, new ToolComparatorProtein());

			/** Groups, then the two protein files */
			ArrayList<ArrayList<BeanProtein>> listGroup = new ArrayList<ArrayList<BeanProtein>>();
			ArrayList<ArrayList<String>> listGroupType = new ArrayList<ArrayList<String>>();
			this.captainGroup(listProtein, listGroup, listGroupType);
			this.captainWrite(packageExperiment, listGroup, listGroupType, cfgCtm);
			System.out.print(GlobalConstant.OUTPUT04_02_TaskInfer472 + listProtein.size() + "\n");
		} catch (Exception e) {
			new ExceptionLogger(e);
		}
	}

	/** One BeanProtein per protein AC of the PSM list, decoys left out. */
	private TreeMap<String, BeanProtein> captainReadListPSM(PackageExperiment packageExperiment, ConfigCustom cfgCtm) throws Exception {
		TreeMap<String, BeanProtein> result = new TreeMap<String, BeanProtein>();
		BufferedReader br = new BufferedReader(new FileReader(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_LIST_PSM)));
		String line = "";
		int n_Line = 0;
		while ((line = br.readLine()) != null) {
			if (line.length() < 1) {
				continue;
			}
			n_Line++;
			// index, ID, sequence, modifications, proteins, ratios, sigmas, flags
			String[] words = line.split("\t");
			double[] ratios = ToolStringOp.fillArray(words[5], ",");
			double[] sigmas = ToolStringOp.fillArray(words[6], ",");
			double[] flagsRead = ToolStringOp.fillArray(words[7], ",");
			int[] flags = new int[flagsRead.length];
			for (int k = 0; k < flags.length; k++) {
				flags[k] = (int) flagsRead[k];
			}
			for (String AC : words[4].split("/")) {
				if (AC.length() < 1 || OperatorBeanProtein.METHOD_IS_DECOY(AC, cfgCtm.MARK_DECOY)) {
					continue;
				}
				BeanProtein protein = new BeanProtein();
				protein.ACDE.AC = AC;
				OperatorEnumRatios.METHOD_READD_SINGLE_MSMS_INFO(protein.ENUM_RATIOS, words[1], words[2], ratios, sigmas, flags);
				ToolMapOp.addElement(result, protein);
			}
		}
		br.close();
		System.out.print(GlobalConstant.OUTPUT03_01_TaskQuant446 + n_Line + "\n");
		return result;
	}

	/**
	 * Walks the proteins, most sequences first: one with the same sequences as a leading protein
	 * joins its group as SameSet, one whose sequences it contains as SubSet; else it leads a group.
	 */
	private void captainGroup(ArrayList<BeanProtein> listProtein, ArrayList<ArrayList<BeanProtein>> listGroup, ArrayList<ArrayList<String>> listGroupType) {
		for (BeanProtein protein : listProtein) {
			boolean joined = false;
			for (int i = 0; i < listGroup.size() && !joined; i++) {
				int compare = ToolArrayOp.compare(listGroup.get(i).get(0).ENUM_RATIOS.LIST_SEQUENCE_REDUCED, protein.ENUM_RATIOS.LIST_SEQUENCE_REDUCED);
				if (1 == compare || 2 == compare) {
					listGroup.get(i).add(protein);
					listGroupType.get(i).add(1 == compare ? GlobalConstant.GROUP_TYPE_SAMESET : GlobalConstant.GROUP_TYPE_SUBSET);
					joined = true;
				}
			}
			if (!joined) {
				ArrayList<BeanProtein> group = new ArrayList<BeanProtein>();
				group.add(protein);
				listGroup.add(group);
				ArrayList<String> groupType = new ArrayList<String>();
				groupType.add(GlobalConstant.GROUP_TYPE_DELEGATE);
				listGroupType.add(groupType);
			}
		}
	}

	/**
	 * pQuant.proteins.list: AC, group type, leading AC, PSMs, sequences, then per pair the ratio(s)
	 * and the number of PSMs they rest on. pQuant.proteins: the same line, then its PSM lines.
	 */
	private void captainWrite(PackageExperiment packageExperiment, ArrayList<ArrayList<BeanProtein>> listGroup, ArrayList<ArrayList<String>> listGroupType, ConfigCustom cfgCtm) throws Exception {
		PrintWriter pw_list = new PrintWriter(new FileWriter(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_LIST_PRO)));
		PrintWriter pw_info = new PrintWriter(new FileWriter(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_INFO_PRO)));
		for (int i = 0; i < listGroup.size(); i++) {
			String AC_LEADING = listGroup.get(i).get(0).ACDE.AC;
			for (int j = 0; j < listGroup.get(i).size(); j++) {
				EnumRatios ratios = listGroup.get(i).get(j).ENUM_RATIOS;
				String line = listGroup.get(i).get(j).ACDE.AC + "\t" + listGroupType.get(i).get(j) + "\t" + AC_LEADING + "\t"
						+ ratios.LIST_ID_MSMS.size() + "\t" + ratios.LIST_SEQUENCE_REDUCED.size() + "\t"
						+ this.soldierRatios(ratios, cfgCtm);
				pw_list.print(line + "\n");
				pw_info.print(line + "\n");
				for (int k = 0; k < ratios.LIST_ID_MSMS.size(); k++) {
					pw_info.print("\t" + ratios.LIST_ID_MSMS.get(k) + "\t" + ratios.LIST_SEQUENCE.get(k) + "\t"
							+ ToolArrayOp.printArray(ratios.LIST_RATIOS.get(k), ",") + "\t"
							+ ToolArrayOp.printArray(ratios.LIST_SIGMAS.get(k), ",") + "\t"
							+ ToolArrayOp.printArray(ratios.LIST_FLAG_INFER.get(k), ",") + "\n");
				}
			}
		}
		pw_list.close();
		pw_info.close();
	}

	/**
	 * Per pair, from the PSMs flagged YES (and SHARED unless only unique peptides count): the
	 * median, the kernel ratio with its width, or both, then the number of PSMs used.
	 */
	private String soldierRatios(EnumRatios ratios, ConfigCustom cfgCtm) {
		String result = "";
		int n_Pair = ratios.LIST_RATIOS.isEmpty() ? 0 : ratios.LIST_RATIOS.get(0).length;
		for (int k = 0; k < n_Pair; k++) {
			ArrayList<Double> values = new ArrayList<Double>();
			for (int i = 0; i < ratios.LIST_RATIOS.size(); i++) {
				int flag = ratios.LIST_FLAG_INFER.get(i)[k];
				if (GlobalConstant.FLAG_INFER_YES == flag || (GlobalConstant.FLAG_INFER_SHARED == flag
						&& GlobalConstant.TYPE_UNIQUE_PEPTIDE_ONLY_NO == cfgCtm.E2_TYPE_UNIQUE_PEPTIDE_ONLY)) {
					values.add(ratios.LIST_RATIOS.get(i)[k]);
				}
			}
			double[] array = ToolArrayOp.ObjectArrayToDoubleArray(values.toArray());
			double[] kernel = this.weaponKernel(array);
			if (GlobalConstant.TYPE_PROTEIN_RATIO_CALCULATION_KERNEL != cfgCtm.E1_TYPE_PROTEIN_RATIO_CALCULATION) {
				result += (array.length > 0 ? ToolBioMath.getMedianValue(array) : GlobalConstant.ILLEGAL_DOUBLE) + "\t";
			}
			if (GlobalConstant.TYPE_PROTEIN_RATIO_CALCULATION_MEDIAN != cfgCtm.E1_TYPE_PROTEIN_RATIO_CALCULATION) {
				result += kernel[0] + "\t" + kernel[1] + "\t";
			}
			result += array.length + "\t";
		}
		return result;
	}

	/**
	 * Histogram of the log2 ratios: a Gaussian through its highest bin and the two beside it gives
	 * mu, the best of VALUE_SIGMA_CANDIDATE against the histogram gives sigma; returns 2^mu, sigma.
	 */
	private double[] weaponKernel(double[] ratios) {
		double[] result = {GlobalConstant.ILLEGAL_DOUBLE, GlobalConstant.ILLEGAL_DOUBLE};
		int n = ratios.length;
		if (n < 1) {
			return result;
		}
		int[] bins = new int[n];
		int binMin = Integer.MAX_VALUE;
		int binMax = Integer.MIN_VALUE;
		for (int i = 0; i < n; i++) {
			bins[i] = (int) Math.round(Math.log(ratios[i]) / Math.log(2D) / WIDTH_BIN_LOG2);
			binMin = Math.min(binMin, bins[i]);
			binMax = Math.max(binMax, bins[i]);
		}
		// one empty bin on each side, so the highest bin always has two neighbours
		int n_Bin = binMax - binMin + 3;
		double[] X = new double[n_Bin];
		double[] Y = new double[n_Bin];
		for (int b = 0; b < n_Bin; b++) {
			X[b] = (binMin - 1 + b) * WIDTH_BIN_LOG2;
		}
		for (int i = 0; i < n; i++) {
			Y[bins[i] - binMin + 1] += 1D / (n * WIDTH_BIN_LOG2);
		}
		int top = ToolBioMath.max(Y);
		double mu = ToolBioMath.estimate3_mu(X[top - 1], X[top], X[top + 1], Y[top - 1], Y[top], Y[top + 1]);
		result[0] = Math.pow(2D, mu);
		result[1] = ToolBioMath.estimate3_sigma(mu, GlobalConstant.VALUE_SIGMA_CANDIDATE, X, Y);
		return result;
	}
}
