/*
 * Reads DTASelect result files named in the custom config and turns each spectrum line into a
 * BeanMSMS stored on the PackageExperiment. readIdentificationResult loops over the files, and for
 * each one captainReadResultSingle skips the header up to the "Unique" line, then walks protein
 * and spectrum lines. Protein lines become StructPro objects collected in a same-set list; each
 * following spectrum line is parsed with that list attached and added to MAP_BEANMSMS through
 * ToolMapOp.addElement. After all files are read, the map's values are copied into LIST_BEANMSMS
 * and the map field is set to null, so later code can use only the array.
 */
package function;

import config.ConfigCustom;

import data.BeanMSMS;
import data.EnumMod;
import data.InfoPSM;
import data.PackageExperiment;
import data.StructFile;
import data.StructPro;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import operator.OperatorBeanMSMS;
import operator.OperatorInfoPSM;
import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolBioMath;
import tool.ToolMapOp;
import tool.ToolStringOp;

/**
 * This class includes function of reading DTASelect
 */
public class FunctionDTASelect {
	private String DELIMITER_IN_DTASELECT = "\t";
	/**
	 * 函数功能：MS_MS产生
	 * @param packageExperiment
	 */
	public void readIdentificationResult(PackageExperiment packageExperiment) {
		ConfigCustom cfgCtm = packageExperiment.cfgCtm;
		// A fresh map per call, so spectra from an earlier run are not mixed in; every file in the
		// list adds to this same map.
		packageExperiment.MAP_BEANMSMS = new TreeMap<String, BeanMSMS>();
		packageExperiment.LIST_FILE_PSM = OperatorStructFile.METHOD_GET_LIST_FILE(
				cfgCtm.B1_PATH_IDENTIFICATION_FILE, GlobalConstant.DELIMITER_IDENTIFICATION_FILE_MULTI, GlobalConstant.EXTENSION_IDENTIFICATION_FILE_DTASELECT);
		int number_file = packageExperiment.LIST_FILE_PSM.length;
		for (int i = 0; i < number_file; i++) {
			StructFile structFile = packageExperiment.LIST_FILE_PSM[i];
			String pathTextFile = OperatorStructFile.PATH(structFile);
			this.captainReadResultSingle(pathTextFile, packageExperiment);
		}
		// Copy the collected spectra from the map into an array
		int n_MSMS = packageExperiment.MAP_BEANMSMS.size();
		// Sized from the map after all files are read; the TreeMap iterator gives the beans in
		// ascending key order.
		packageExperiment.LIST_BEANMSMS = new BeanMSMS[n_MSMS];
		Iterator<BeanMSMS> it = packageExperiment.MAP_BEANMSMS.values().iterator();
		int i_MSMS = 0;
		while (it.hasNext()) {
			packageExperiment.LIST_BEANMSMS[i_MSMS] = it.next();
			i_MSMS ++;
		}
		packageExperiment.MAP_BEANMSMS = null;
		System.gc();
	}	
	/**
	 * Read a single DTASelect result file.
	 * @param path
	 * @param packageExperiment 
	 */
	private void captainReadResultSingle(String path, 
			PackageExperiment packageExperiment) {
		try {
			// Goes false once a spectrum line follows the proteins. The next protein line then
			// starts a new group. Example: proteins A and B, then two spectra, then protein C:
			// both spectra carry [A, B], and C opens a new list [C].
			boolean added = true;
			StructPro currentProtein = new StructPro();
			ArrayList<StructPro> listProteinSameSet = new ArrayList<StructPro>();
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			String line = "";
			// Counts the tabs before the "Descriptive Name" header, which is the column index of
			// the description.
			int i_DE = 0;
			while ((line = br.readLine()) != null) {
				// Skip those useless lines first. Then 'DE' can be estimated.
				if (line.length() > 0 && line.substring(0, 5).equals("Locus")) {
					int index = line.indexOf("Descriptive Name");
					for (int i = 0; i < index; i++) {
						if (line.charAt(i) == '\t') {
							i_DE ++;
						}
					}
				}
				// The "Unique" header marks the end of the header block; the second loop reads
				// from the line after it.
				if (line.length() > 0 && line.substring(0, 6).equals("Unique")) {
					break;
				}
			}
			while ((line = br.readLine()) != null) {
				// In this file, protein >> spectrum >> MS_MS
				// Read protein line first
				if (line.charAt(0) != '\t') {
					// A leading '*' marks a spectrum line that is parsed with isUnique true; it
					// does not end the current protein group.
					if (line.charAt(0) == '*') {
						added = false;
						soldierParseDTASelectSpectrumLine(line, true,
								listProteinSameSet, packageExperiment.MAP_BEANMSMS);
						continue;
					}
					if (!added) {
						listProteinSameSet = new ArrayList<StructPro>();
						added = true;
					}
					soldierParseDTASelectProteinLine(currentProtein, line, i_DE);
					// Add currentProtein to listProteinSameSet
					listProteinSameSet.add(currentProtein);
					currentProtein = new StructPro();
				} else {
					// If line starts with 'TAB\t'
					if (line.substring(0, 9).equals("\tProteins")) {
						listProteinSameSet = new ArrayList<StructPro>();
						added = true;
						break;
					} else {
						added = false;
						String newLine = new StringBuilder("*")
								.append(line)
								.toString();
						soldierParseDTASelectSpectrumLine(newLine, 
								false, listProteinSameSet, packageExperiment.MAP_BEANMSMS);
					}
				}
			}	// while
			br.close();
			fr.close();
		} catch (Exception e) {
			String info = e.toString();
			new ExceptionLogger(e, info, info);
		}
	}
	private void soldierParseDTASelectSpectrumLine(String line, boolean isUnique,
			ArrayList<StructPro> inputListSameSet, TreeMap<String, BeanMSMS> mapBeanMSMS) {
		BeanMSMS tmpBeanMSMS = new BeanMSMS();
		InfoPSM tmpInfoPSM = new InfoPSM();
		// Spectrum name gives raw file name, scan and charge
		String tmpNameMSMS = ToolStringOp.getWord(line, 1, DELIMITER_IN_DTASELECT);
		// The spectrum name is split on ".": field 0 is the raw file name, field 2 the scan and
		// field 3 the charge. For example, "run1.1234.1234.2" gives scan 1234 and charge 2.
		int tmpCharge = Integer.parseInt(ToolStringOp.getWord(tmpNameMSMS, 3, "."));
		int tmpScan = Integer.parseInt(ToolStringOp.getWord(tmpNameMSMS, 2, "."));
		String name_raw = ToolStringOp.getWord(ToolStringOp.getWord(line, 1, "\t"), 0, ".");
		// Convert [M+H] mass to m/z
		double tmpMZObsv = ToolBioMath.MH2MZ(
				Double.parseDouble(ToolStringOp.getWord(line, 5, "\t")), tmpCharge);
		double tmpMZCalc = ToolBioMath.MH2MZ(
				Double.parseDouble(ToolStringOp.getWord(line, 6, "\t")), tmpCharge);
		double tmpScore0 = Double.parseDouble(ToolStringOp.getWord(line, 10, "\t"));
		double tmpScore1 = Double.parseDouble(ToolStringOp.getWord(line, 8, "\t"));
		// Peptide is the last tab-separated field
		int tmpTabNum = ToolStringOp.countCharNumber('\t', line);
		String tmpStrPeptide = ToolStringOp.getWord(line, tmpTabNum, "\t");
		String tmpStrSequence = weaponStringPeptide2Sequence(tmpStrPeptide);
		EnumMod tmpMod = weaponStringPeptide2Mod(tmpStrPeptide);
		OperatorInfoPSM.METHOD_FILL0(tmpInfoPSM, tmpStrSequence, tmpMod, tmpScore0, tmpScore1, 
				tmpMZCalc, inputListSameSet);
		OperatorBeanMSMS.METHOD_FILL(tmpBeanMSMS, tmpNameMSMS, name_raw, tmpMZObsv, tmpCharge, 
				tmpScan, isUnique, tmpInfoPSM);
		ToolMapOp.addElement(mapBeanMSMS, tmpBeanMSMS);
	}
	private String weaponStringPeptide2Sequence(String peptide) {
		String result = "";
		// Strip the flanking residues, e.g. "K.PEPTIDE.R"
		String tmp = peptide.substring(2, peptide.length() - 2);
		for (int i = 0; i < tmp.length(); i++) {
			if (!Character.isLetter(tmp.charAt(i))) {
				continue;
			}
			result = new StringBuilder(result).append(tmp.substring(i, i + 1)).toString();
		}
		return result;
	}
	private EnumMod weaponStringPeptide2Mod(String peptide) {
		EnumMod result = new EnumMod();
		return result;
	}
	/**
	 * Parse a protein line into AC and DE.
	 * @param protein
	 * @param line
	 * @param i_DE
	 */
	private void soldierParseDTASelectProteinLine(StructPro protein, String line, int i_DE) {
		// AC is field 0, with each character from ARRAY_CHAR_ILLEGAL replaced by CHAR_LEGAL.
		protein.AC = ToolStringOp.replaceIllegalChars(
				ToolStringOp.getWord(line, 0, DELIMITER_IN_DTASELECT), 
				GlobalConstant.ARRAY_CHAR_ILLEGAL, GlobalConstant.CHAR_LEGAL);
		// Estimate the tabnumber
		i_DE = ToolStringOp.countCharNumber('\t', line);
		// Append a <TAB> so the last field is terminated
		protein.DE = ToolStringOp.getWord_containempty(new StringBuilder(line)
				.append('\t').toString(), i_DE, DELIMITER_IN_DTASELECT);
	}
}
