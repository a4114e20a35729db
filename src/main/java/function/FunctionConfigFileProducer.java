package function;

import config.ConfigCustom;
import config.ConfigProducer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolStringOp;

/**
 * <b>Function of module PREPROCESS:</b><br>
 * Read producer parameters from "element.ini", "aa.ini" and
 * "modification.ini".<br> 
 */
public class FunctionConfigFileProducer {

	/**
	 * Read the producer ini files named in cfgCtm and return the filled config.<br>
	 * @param cfgCtm : config class of custom <br> 
	 * @return ConfigProducer cfgPdc - a config bean<br>
	 */
	public ConfigProducer producerFile2Config(ConfigCustom cfgCtm) {
		ConfigProducer cfgPdc =new ConfigProducer();
		System.out.print(GlobalConstant.OUTPUT02_10_FunctionConfigFileProducer20 + "\n");
		// Each reader fills only its own arrays in cfgPdc. A reader that fails logs the problem
		// and ends the run.
		this.captainReadElement(cfgCtm.INI1_PATH_INI_ELEMENT, cfgPdc);
		System.out.print(GlobalConstant.OUTPUT02_11_FunctionConfigFileProducer25 + "\n");
		this.captainReadResidue(cfgCtm.INI3_PATH_INI_RESIDUE, cfgPdc);
		System.out.print(GlobalConstant.OUTPUT02_12_FunctionConfigFileProducer30 + "\n");
		this.captainReadModification(cfgCtm.INI2_PATH_INI_MODIFICATION, cfgPdc);
		return cfgPdc;
	}
	
	/**
	 * Read the modification file into cfg.
	 * @param path - path of the modification file<br>
	 * @param cfg - ConfigProducer cfg<br>
	 */
	private void captainReadModification(String path, ConfigProducer cfg) {
		String strLine = "";
		String strAnnotation = "#";
		String strEqual = "=";
		String strMarkSection = "@";
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			int i_ARRAY_MODIFICATION_NAME = 0;
			while ((strLine = br.readLine()) != null) {
				// Empty lines and lines starting with '#' are skipped before any parsing.
				if (strLine.length() <= 0 || strLine.startsWith(strAnnotation))
					continue;
				// step 1: 获取配置文件大项名及配置数目
				if (strLine.startsWith(strMarkSection)) {
					int posEqual = strLine.indexOf(strEqual);
					if (-1 != posEqual) {
						String name = strLine.substring("@".length(), posEqual);
						// A non-integer count throws here. The outer catch then logs it and ends
						// the run.
						int numb = Integer.valueOf(strLine.substring(posEqual + 1));
						if ("NUMBER_MODIFICATION".equalsIgnoreCase(name)) {
							// The @NUMBER_MODIFICATION line must come before any entry, because
							// entries index into these arrays. A file with more entries than this
							// count throws once the index passes the end, which ends the run.
							cfg.ARRAY_MODIFICATION_NAME = new String[numb];
							cfg.ARRAY_MODIFICATION_COMPOSITION = new String[numb];
						} else {
							String info = new StringBuilder("find a illegal string in ")
									.append(path)
									.append(": ")
									.append(name)
									.toString();
							new ExceptionLogger(new Exception(), info, info);
						}
					}
					// A section line without '=' is dropped without any log.
					continue;
				}
				// step 2: 循环读取该配置下的所有配置属性
				int posEqual = strLine.indexOf("=");
				if (-1 != posEqual) {
					// step 3.1: 当该配置文件的标题行
					String strValue = strLine.substring(posEqual+1);
					// A "name" line stores the name but does not advance the index. The content
					// line that follows writes its composition into the same slot, so each name
					// must come before its content line.
					if (strLine.startsWith("name")) {
						cfg.ARRAY_MODIFICATION_NAME[i_ARRAY_MODIFICATION_NAME] = 
								ToolStringOp.getWord(strValue,0," ");
						continue;
					}
					// step 3.2: 当该配置文件的内容行, 通过flag_loss判断是那一类
					String flag_loss = ToolStringOp.getWord(strValue, 4, " ");
					// The fifth space-separated word chooses which word holds the composition:
					// flag 0 selects word 5, flag 1 selects word 7, flag 2 selects word 9.
					if ("0".endsWith(flag_loss)) {
						cfg.ARRAY_MODIFICATION_COMPOSITION[i_ARRAY_MODIFICATION_NAME] =
								ToolStringOp.getWord(strValue, 5, " ");
					} else if ("1".endsWith(flag_loss)) {
						cfg.ARRAY_MODIFICATION_COMPOSITION[i_ARRAY_MODIFICATION_NAME] = 
								ToolStringOp.getWord(strValue, 7, " ");
					} else if ("2".endsWith(flag_loss)) {
						cfg.ARRAY_MODIFICATION_COMPOSITION[i_ARRAY_MODIFICATION_NAME] =
								ToolStringOp.getWord(strValue, 9, " ");
					} else { // 此行未能归类，报错
						String info = new StringBuilder("This line: ")
								.append(strLine)
								.append(" is not right!")
								.toString();
						new ExceptionLogger(new Exception(), info, info);
					}
					// The index advances after every content line.
					i_ARRAY_MODIFICATION_NAME++;
				} else {
					String info = new StringBuilder("find a illegal string in ")
							.append(path)
							.append(": ")
							.append(strLine)
							.toString();
					new ExceptionLogger(new Exception(), info, info);
				}
			}
			br.close();
			fr.close();
		} catch (Exception e) {
			// Any exception is logged and ends the run. strLine still holds the line being read
			// when it was thrown.
			String info = new StringBuilder("Check ")
					.append(path)
					.append(", maybe file format is incorrect: ")
					.append(strLine)
					.toString();
			new ExceptionLogger(e, info, info);
		}
	}
	
	/**
	 * Read the residue file into cfg.
	 * @param path - path of the residue file<br>
	 * @param cfg - ConfigProducer cfg<br>
	 */
	private void captainReadResidue(String path, ConfigProducer cfg) {
		String strLine = "";
		String strAnnotation = "#";
		String strEqual = "=";
		String strMarkSection = "@";
		String strDelimiter = "|";
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			int i_ARRAY_RESIDUE_NAME = 0;
			while ((strLine = br.readLine()) != null) {
				if (strLine.length() <= 0 || strLine.startsWith(strAnnotation))
					continue;
				// step 1: 获取配置文件大项名及配置数目
				if (strLine.startsWith(strMarkSection)) {
					int posEqual = strLine.indexOf(strEqual);
					if (-1 != posEqual) {
						String name = strLine.substring("@".length(), posEqual);
						// A non-integer count throws, and the outer catch logs it and
						// ends the run.
						int numb = Integer.valueOf(strLine.substring(posEqual + 1));
						if ("NUMBER_RESIDUE".equalsIgnoreCase(name)) {
							// @NUMBER_RESIDUE must come before the "R" lines, and more "R" lines
							// than this count throws.
							cfg.ARRAY_RESIDUE_NAME = new String[numb];
							cfg.ARRAY_RESIDUE_COMPOSITION = new String[numb];
						} else {
							String info = new StringBuilder("find a illegal string in ")
							.append(path)
							.append(": ")
							.append(name)
							.toString();
							new ExceptionLogger(new Exception(), info, info);
						}
					}
					continue;
				}
				// step 2: 循环读取该配置下的所有配置属性
				int posEqual = strLine.indexOf("=");
				// Unlike the modification reader, a line without '=' is ignored here without a
				// log.
				if (-1 != posEqual) {
					// step 3.1: 当该配置文件的标题行
					String strValue = strLine.substring(posEqual+1);
					// The value is "name|composition", and both parts land at the same index.
					if (strLine.startsWith("R")) {
			            cfg.ARRAY_RESIDUE_NAME[i_ARRAY_RESIDUE_NAME] = 
			            		ToolStringOp.getWord(strValue,0,strDelimiter);
			            cfg.ARRAY_RESIDUE_COMPOSITION[i_ARRAY_RESIDUE_NAME] = 
			            		ToolStringOp.getWord(strValue,1,strDelimiter);
			            i_ARRAY_RESIDUE_NAME++;
					} else {
						String info = new StringBuilder("find a illegal string in ")
						.append(path)
						.append(": ")
						.append(strValue)
						.toString();
						new ExceptionLogger(new Exception(), info, info);
					}
				}
			}
			br.close();
			fr.close();
		} catch (Exception e) {
			String info = new StringBuilder("Check ")
					.append(path)
					.append(", maybe file format is incorrect: ")
					.append(strLine)
					.toString();
			new ExceptionLogger(e, info, info);
		}
	}
	
	/**
	 * Read the element file into cfg.
	 * @param path - path of the element file<br>
	 * @param cfg - ConfigProducer cfg<br>
	 */
	private void captainReadElement(String path, ConfigProducer cfg) {
		String strLine = "";
		String strAnnotation = "#";
		String strEqual = "=";
		String strMarkSection = "@";
		String strDelimiter = "|";
		String strComma = ",";
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			int i_ARRAY_ELEMENT_NAME = 0;
			while ((strLine = br.readLine()) != null) {
				if (strLine.length() <= 0 || strLine.startsWith(strAnnotation))
					continue;
				// step 1: 获取配置文件大项名及配置数目
				if (strLine.startsWith(strMarkSection)) {
					int posEqual = strLine.indexOf(strEqual);
					if (-1 != posEqual) {
						String name = strLine.substring("@".length(), posEqual);
						int numb = Integer.valueOf(strLine.substring(posEqual + 1));
						if ("NUMBER_ELEMENT".equalsIgnoreCase(name)) {
							cfg.ARRAY_ELEMENT_NAME = new String[numb];
							// Inner arrays are filled per element and may end up longer than the
							// peaks listed in the file, once gaps are filled.
							cfg.ARRAY_ELEMENT_MASS = new double[numb][];
							cfg.ARRAY_ELEMENT_ABDC = new double[numb][];
						} else {
							String info = new StringBuilder("find a illegal string in ")
							.append(path)
							.append(": ")
							.append(name)
							.toString();
							new ExceptionLogger(new Exception(), info, info);
						}
					}
					continue;
				}
				// step 2: 循环读取该配置下的所有配置属性
				int posEqual = strLine.indexOf("=");
				if (-1 != posEqual) {
					// step 3.1: 当该配置文件的标题行
					String strValue = strLine.substring(posEqual+1);
					if (strLine.startsWith("E")) {
						cfg.ARRAY_ELEMENT_NAME[i_ARRAY_ELEMENT_NAME] = 
								ToolStringOp.getWord(strValue, 0, strDelimiter);
						double[] tmpMass = ToolArrayOp.str2array(
								ToolStringOp.getWord(strValue, 1, strDelimiter), strComma);
						double[] tmpABDC = ToolArrayOp.str2array(
								ToolStringOp.getWord(strValue, 2, strDelimiter), strComma);
						// The abundance list must have at least as many entries as the mass list.
						// The first peak is read unconditionally, so an element needs at least
						// one.
						int n_Peak = tmpMass.length;
						ArrayList<Double> peak_MASS = new ArrayList<Double>();
						ArrayList<Double> peak_ABDC = new ArrayList<Double>();
						peak_MASS.add(tmpMass[0]);
						peak_ABDC.add(tmpABDC[0]);
						// Fill gaps between isotope peaks with dummy abundance
						for (int i = 1; i < n_Peak; i++) {
							// The mass difference is rounded to the nearest integer. For example,
							// peaks 12.0 and 14.003 give 2.503, which truncates to 2, so one dummy
							// peak at 13.0 is inserted.
							int deltaMass = (int) (tmpMass[i] - tmpMass[i-1] + 0.5);
							if (deltaMass == 1) {
								peak_MASS.add(tmpMass[i]);
								peak_ABDC.add(tmpABDC[i]);
							} else if (deltaMass > 1) {
								for (int j = 0; j < deltaMass-1; j++) {
									// Dummy masses are the previous mass plus whole-number steps.
									// They are not rounded to integers.
									peak_MASS.add(tmpMass[i-1] + j + 1);
									peak_ABDC.add(cfg.MELNETEC_DUMMY_PRO);
								}
								peak_MASS.add(tmpMass[i]);
								peak_ABDC.add(tmpABDC[i]);
							} else { // 数据不正确
								String cliu = new StringBuilder(String.valueOf(cfg.ARRAY_ELEMENT_NAME[i_ARRAY_ELEMENT_NAME]))
										.append(" is illegal!")
										.toString();
								new ExceptionLogger(new Exception(), cliu, cliu);
							}
						}
						cfg.ARRAY_ELEMENT_MASS[i_ARRAY_ELEMENT_NAME] = 
								ToolArrayOp.ObjectArrayToDoubleArray(peak_MASS.toArray());
						cfg.ARRAY_ELEMENT_ABDC[i_ARRAY_ELEMENT_NAME] =
								ToolArrayOp.ObjectArrayToDoubleArray(peak_ABDC.toArray());
						i_ARRAY_ELEMENT_NAME++;
					} else {
						String info = new StringBuilder("find a illegal string in ")
						.append(path)
						.append(": ")
						.append(strValue)
						.toString();
						new ExceptionLogger(new Exception(), info, info);
					}
				}
			}
			br.close();
			fr.close();
		} catch (Exception e) {
			String info = new StringBuilder("Check ")
					.append(path)
					.append(", maybe file format is incorrect: ")
					.append(strLine)
					.toString();
			new ExceptionLogger(e, info, info);
		}
	}
	
}
