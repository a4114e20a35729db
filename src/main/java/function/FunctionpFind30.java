/*
 * Reads pFind-style tab-separated identification text files into the experiment's spectrum list.
 * Each line whose FDR in column 4 passes the configured threshold becomes one BeanMSMS holding one
 * InfoPSM, with its protein list and modification record parsed from their columns. Beans are
 * gathered in the shared MAP_BEANMSMS while the files are read, then copied into LIST_BEANMSMS.
 * The map is set to null at the end, so later code must use the array.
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

public class FunctionpFind30 {
	/**
	 * The map is rebuilt here before any file is read, because soldierUpdateMap adds straight into
	 * it and would fail if it were null.
	 */
	public void readIdentificationResult(PackageExperiment packageExperiment) {
		ConfigCustom cfgCtm = packageExperiment.cfgCtm;
		packageExperiment.MAP_BEANMSMS = new TreeMap<>();
		
		// Files are found under B1_PATH_IDENTIFICATION_FILE with the multi-file delimiter and the
		// "txt" extension. They are read in array order, all into the same map.
		packageExperiment.LIST_FILE_PSM = OperatorStructFile.METHOD_GET_LIST_FILE(cfgCtm.B1_PATH_IDENTIFICATION_FILE, GlobalConstant.DELIMITER_IDENTIFICATION_FILE_MULTI, "txt");
		int number_file = packageExperiment.LIST_FILE_PSM.length;
		for (int i = 0; i < number_file; i++) {
			StructFile structFile = packageExperiment.LIST_FILE_PSM[i];
			String pathTextFile = OperatorStructFile.PATH(structFile);
			
			captainReadResultSingle(pathTextFile, packageExperiment);
		} 
		
		// 存储最终结果
		int n_MSMS = packageExperiment.MAP_BEANMSMS.size();
		packageExperiment.LIST_BEANMSMS = new BeanMSMS[n_MSMS];
		// The array is sized from the map, and the iterator fills it in the TreeMap's iteration
		// order, so LIST_BEANMSMS follows the map's ordering, not the order of lines in the files.
		Iterator<BeanMSMS> it = packageExperiment.MAP_BEANMSMS.values().iterator(); int i_MSMS = 0; 
		while (it.hasNext()) { packageExperiment.LIST_BEANMSMS[i_MSMS] = it.next(); i_MSMS ++; }
		
		// 释放空间
		packageExperiment.MAP_BEANMSMS = null;
		System.gc();
	}
	
	private void captainReadResultSingle(String path, PackageExperiment packageExperiment) {
		// Any exception, such as a non-numeric FDR or charge, is logged as fatal and ends the run.
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			String line = "";				
				while ((line = br.readLine()) != null) {
					if (line.length() > 0) {
						// 获取FDR（第4列）
						double tmpFDR = Double.valueOf(ToolStringOp.getWord_containempty(line, 4, "\t"));
						// A line is kept when its FDR is at or below B3_THRESHOLD_FDR. A NaN FDR
						// also passes, because the greater-than test is false for NaN.
						if (!(tmpFDR > packageExperiment.cfgCtm.B3_THRESHOLD_FDR)) {
							// 分发任务
							soldierUpdateMap(packageExperiment, line);
						}					
					}
				}
			fr.close();
			br.close();
		} catch (Exception e) {new ExceptionLogger(e); }
	}
		
	/**
	 * Column use: 0 ID, 2 observed MH, 3 charge, 5 sequence, 6 calculated MH, 9 score, 10
	 * modifications, 12 proteins. Both MH values go through MH2MZ with the charge.
	 */
	private void soldierUpdateMap(PackageExperiment packageExperiment, String line) {
		int tmpSCAN = GlobalConstant.ILLEGAL_INTEGER;
		int tmpCHARGE = GlobalConstant.ILLEGAL_INTEGER;
		String tmpNAME_RAW = GlobalConstant.ILLEGAL_STRING;
		BeanMSMS tmpBeanMSMS = new BeanMSMS();
		InfoPSM tmpInfoPSM = new InfoPSM();
		ArrayList<StructPro> tmpLIST_PROTEIN = new ArrayList<StructPro> ();
		
		// 每行以制表符分隔，第0列为谱图ID（原始文件名.扫描号...）
		String ID = ToolStringOp.getWord(line, 0, "\t");
		// 获取ID 扫描号 scan
		tmpSCAN = Integer.parseInt(ToolStringOp.getWord(ID, 1, "."));
		// For example, an ID "sample.1234.…" gives raw name "sample" and scan 1234. A non-numeric
		// second field throws, and the whole run ends.
		tmpNAME_RAW = ToolStringOp.getWord(ID, 0, ".");
		tmpCHARGE = Integer.parseInt(ToolStringOp.getWord(line, 3, "\t"));
		tmpLIST_PROTEIN = soldierStringProtein2ListProtein(ToolStringOp.getWord_containempty(line, 12, "\t"));
		
		// 填充InfoPSM  lc_70_60_20_0	551.99993	0.0085	2	0.0000	2184.005211	-0.000951935513848262	NQLNVSGGGQDVT[eTMT6plex]K[eTMT6plex]K/W.APORM2_HUMAN
		OperatorInfoPSM.METHOD_FILL0(tmpInfoPSM, ToolStringOp.getWord(line, 5, "\t"), soldierStringMod2ENUMMod(ToolStringOp.getWord_containempty(line, 10, "\t")), Double.parseDouble(ToolStringOp.getWord(line, 9, "\t")), 0D, ToolBioMath.MH2MZ(Double.parseDouble(ToolStringOp.getWord(line, 6, "\t")), tmpCHARGE), tmpLIST_PROTEIN);
		
		// 判断唯一性
		boolean isUnique = true;
		// An empty protein field gives an empty list, which still counts as unique.
		if (tmpInfoPSM.LIST_PROTEIN.size() > 1) { isUnique = false; }
		
		// 填充BeamMSMS 551.99993	Mono	0.0000	12704.015622	494.998151723233
		double tmpMZ_OBSV_READ = ToolBioMath.MH2MZ(Double.parseDouble(ToolStringOp.getWord(line, 2, "\t")), tmpCHARGE);
		// The bean is only added to the map after it has been filled.
		OperatorBeanMSMS.METHOD_FILL(tmpBeanMSMS, ID, tmpNAME_RAW, tmpMZ_OBSV_READ, tmpCHARGE, tmpSCAN, isUnique, tmpInfoPSM);
		
		// 将瞬时结果 插入到最终容器中
		ToolMapOp.addElement(packageExperiment.MAP_BEANMSMS, tmpBeanMSMS);
	}
	
	/**
	 * Each '/' closes one accession. "P1/P2/" gives P1 and P2, and any text after the last '/' is
	 * dropped. DE is left as the illegal-string marker.
	 */
	private ArrayList<StructPro> soldierStringProtein2ListProtein(String s_Proteins) {
		ArrayList<StructPro> result = new ArrayList<StructPro> ();
		
		// 每个蛋白以'/'结尾
		int i_slash = 0;
		for (int i = 0; i < s_Proteins.length(); i++) {
			if ('/' == s_Proteins.charAt(i)) {
				StructPro infoPro = new StructPro();
				infoPro.AC = s_Proteins.substring(i_slash, i); i_slash = i + 1;
				infoPro.DE = GlobalConstant.ILLEGAL_STRING;
				result.add(infoPro);
			}
		}
		return result;
	}
	
	private EnumMod soldierStringMod2ENUMMod(String s_Mods) {
		EnumMod result = new EnumMod();
		
		// An empty field, or one equal to ILLEGAL_STRING, gives an unmodified record with
		// NUMBER_MOD and the arrays left unset.
		if (s_Mods.equals(GlobalConstant.ILLEGAL_STRING) || s_Mods.length() < 1) { result.IS_MODIFIED = false; return result; }
		result.IS_MODIFIED = true;
		
		// 1,Phospho[SEP];6,Carbamidomethyl[SEP]-UpepMod数组对象，对每个位置上的修饰进行记录
		int len_s_Mods = s_Mods.length();
		result.NUMBER_MOD = 0;
		// The count is taken from the ';' signs, so "1,Phospho[SEP];6,Ox" gives one entry, and the
		// unterminated text after the last ';' is not recorded.
		for (int i = 0; i < len_s_Mods; i ++) { if (';' == s_Mods.charAt(i)) { result.NUMBER_MOD++; } }
		result.ARRAY_POS = new int[result.NUMBER_MOD];
		result.ARRAY_NAME = new String[result.NUMBER_MOD];
		result.ARRAY_SCORE = new double[result.NUMBER_MOD];
		
		// i_delimiter marks where the current entry starts, and i_Number_Mod fills the arrays in
		// order, staying within NUMBER_MOD.
		int i_delimiter = 0; int i_Number_Mod = 0;
		for (int i = 0; i < len_s_Mods; i ++) {
			if (';' == s_Mods.charAt(i)) {
				String tmpMod = s_Mods.substring(i_delimiter, i);
				i_delimiter = i + 1;
				weaponAddMod(i_Number_Mod, result.ARRAY_POS, result.ARRAY_NAME, result.ARRAY_SCORE, tmpMod);
				i_Number_Mod++;
			}
		}			
		return result;
	}
	
	private void weaponAddMod(int index, int[] ARRAY_POS, String[] ARRAY_NAME, double[] ARRAY_SCORE, String s_Mod) {
		// 6,Carbamidomethyl[SEP]
		String tmpName = ToolStringOp.getWord(s_Mod, 1, ",");
		// The text before the comma must be an integer position, otherwise the parse throws. The
		// score is always set to 0.
		ARRAY_POS[index] = Integer.parseInt(ToolStringOp.getWord(s_Mod, 0, ","));
		ARRAY_NAME[index] = tmpName;
		ARRAY_SCORE[index] = 0D;
	}
}
