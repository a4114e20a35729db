/*
 * Reads identification result text files into BeanMSMS records on the PackageExperiment.
 * readIdentificationResult lists the files, and captainReadResultSingle scans each one for '*'
 * lines under a numbered ID line. soldierUpdateMap parses each such line, using
 * soldierStringMod2ENUMMod, weaponAddMod and soldierStringProtein2ListProtein for the modification
 * and protein columns, and adds the record to MAP_BEANMSMS. Once every file is read, the map is
 * copied into LIST_BEANMSMS and set to null, so the map exists only while reading.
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

public class FunctionpBuild
{

public void readIdentificationResult(PackageExperiment packageExperiment)
{
	ConfigCustom cfgCtm = packageExperiment.cfgCtm;
	
	//create map
	packageExperiment.MAP_BEANMSMS = new TreeMap<String,BeanMSMS>();
	
	//get txt file list
	packageExperiment.LIST_FILE_PSM = OperatorStructFile.METHOD_GET_LIST_FILE(cfgCtm.B1_PATH_IDENTIFICATION_FILE,GlobalConstant.DELIMITER_IDENTIFICATION_FILE_MULTI,GlobalConstant.EXTENSION_IDENTIFICATION_FILE_PBUILD);
	
	//read each file
	int number_file = packageExperiment.LIST_FILE_PSM.length;
	for(int i=0;i<number_file;i++)
	{
		StructFile structFile = packageExperiment.LIST_FILE_PSM[i];
		String pathTextFile = OperatorStructFile.PATH(structFile);
		
		captainReadResultSingle(pathTextFile,packageExperiment);
	}
	
	// The array is sized from the map after all files are read, so its length is the number of map
	// entries, and it is filled in the map's iteration order.
	int n_MSMS = packageExperiment.MAP_BEANMSMS.size();
	
	//creat list
	packageExperiment.LIST_BEANMSMS = new BeanMSMS[n_MSMS];
	
	//fill list
	Iterator<BeanMSMS> it = packageExperiment.MAP_BEANMSMS.values().iterator();
	int i_MSMS = 0;
	while(it.hasNext())
	{
		packageExperiment.LIST_BEANMSMS[i_MSMS] = it.next();
		i_MSMS++;
	}
	
	//destroy map
	packageExperiment.MAP_BEANMSMS = null;
	
	//request gc
	System.gc();
}

@SuppressWarnings("resource")
private void captainReadResultSingle(String path, PackageExperiment packageExperiment)
{
	try
	{
		FileReader fr = new FileReader(path);
		BufferedReader br = new BufferedReader(fr);

		//skip lines up to the header starting with "*	#,Spec"
		String line = "";
		// Stops at the header line or at end of file; with no header the next loop also sees end
		// of file, so nothing is read from that file.
		while(((line = br.readLine()) != null)&&((line.length() <= 0)||(!(line.startsWith("*	#,Spec")))))
		{
			//do nothing
		}

		//read content along with and trim each line to individual map object
		String tmpID = GlobalConstant.ILLEGAL_STRING;
		while((line = br.readLine()) != null)
		{
			// A line starting with a digit sets the ID for the '*' lines below it. An empty line
			// throws here, which is logged and ends the run.
			if((line.charAt(0)>='0')&&((line.charAt(0)<='9')))
			{
				// Column 1 of the numbered line is the ID, and it applies to every '*' line until
				// the next numbered line.
				tmpID = ToolStringOp.getWord(line, 1,"	");

				continue;
			}

			if(line.startsWith("*"))
			{
				// Only '*' lines whose third character is '1' are parsed; a '*' line shorter than
				// three characters throws.
				if(line.charAt(2) == '1')
				{
					soldierUpdateMap(packageExperiment,tmpID,line);
				}
			}
		}
		br.close();
		fr.close();
	}
	catch (Exception e)
	{
		// An error stops reading the rest of that file; the records already added stay in the map.
		new ExceptionLogger(e);
	}
}

/**
 * ID is split on '.', with word 0 as the raw file name, word 1 as the scan and word 3 as the
 * charge; the line is split on tabs. A non-numeric scan, charge or mass throws to the caller's
 * catch.
 */
private void soldierUpdateMap(PackageExperiment packageExperiment, String ID, String line)
{
	//scan number
	int tmpSCAN = GlobalConstant.ILLEGAL_INTEGER;

	//charge number
	int tmpCHARGE = GlobalConstant.ILLEGAL_INTEGER;

	//name of raw file
	String tmpNAME_RAW = GlobalConstant.ILLEGAL_STRING;

	//temp BeanMSMS
	BeanMSMS tmpBeanMSMS = new BeanMSMS();

	//temp InfoPSM
	InfoPSM tmpInfoPSM = new InfoPSM();

	//temp protein list
	ArrayList<StructPro> tmpLIST_PROTEIN = new ArrayList<StructPro>();

	//***SCAN***//
	tmpSCAN = Integer.parseInt(ToolStringOp.getWord(ID, 1,"."));

	//***CHARGE***//
	tmpCHARGE = Integer.parseInt(ToolStringOp.getWord(ID, 3,"."));

	//***NAME_RAW***//
	tmpNAME_RAW = ToolStringOp.getWord(ID, 0,".");

	//***PROTEIN AC***//
	tmpLIST_PROTEIN = soldierStringProtein2ListProtein(ToolStringOp.getWord(line, 9,"	"));

	//***InfoPSM***//
	OperatorInfoPSM.METHOD_FILL0(tmpInfoPSM,ToolStringOp.getWord(line, 2,"	"),soldierStringMod2ENUMMod(ToolStringOp.getWord(line, 4,"	")),Double.parseDouble(ToolStringOp.getWord(line, 5,"	")),0,ToolBioMath.MH2MZ(Double.parseDouble(ToolStringOp.getWord(line, 6,"	")), tmpCHARGE),tmpLIST_PROTEIN);

	//***BeanMSMS***//
	boolean isUnique = true;
	if(tmpInfoPSM.LIST_PROTEIN.size() > 1)
	{
		isUnique = false;
	}

	//***tmpMZ_OBSV_READ***//
	double tmpMZ_OBSV_READ = ToolBioMath.MH2MZ(Double.parseDouble(ToolStringOp.getWord(line, 6,"	")) + Double.parseDouble(ToolStringOp.getWord(line, 7,"	")),tmpCHARGE);

	// The observed m/z here is columns 6 and 7 summed, then converted with the charge, while
	// InfoPSM got column 6 alone.
	OperatorBeanMSMS.METHOD_FILL(tmpBeanMSMS, ID,tmpNAME_RAW,tmpMZ_OBSV_READ,tmpCHARGE,tmpSCAN,isUnique,tmpInfoPSM);

	//add to map
	ToolMapOp.addElement(packageExperiment.MAP_BEANMSMS,tmpBeanMSMS);
}

/**
 * Only ';' closes an entry, so text after the last ';' is neither counted nor parsed. The
 * ILLEGAL_STRING marker returns at once without setting the arrays here.
 */
private EnumMod soldierStringMod2ENUMMod(String s_Mods)
{
	EnumMod result = new EnumMod();

	if(!s_Mods.equals(GlobalConstant.ILLEGAL_STRING))
	{
		result.IS_MODIFIED = true;
	}
	else
	{
		result.IS_MODIFIED = false;
		return result;
	}

	int len_s_Mods = s_Mods.length();
	result.NUMBER_MOD = 0;
	for(int i=0;i<len_s_Mods;i++)
	{
		if(';' ==s_Mods.charAt(i))
		{
			result.NUMBER_MOD++;
		}
	}

	result.ARRAY_POS = new int[result.NUMBER_MOD];
	result.ARRAY_NAME = new String[result.NUMBER_MOD];
	result.ARRAY_SCORE = new double[result.NUMBER_MOD];

	String tmpMod = "";
	int i_delimiter = 0;
	int i_Number_Mod = 0;
	// For "4,abcde;9,xyzw;", two entries are cut: "4,abcde" and "9,xyzw".
	for(int i=0;i<len_s_Mods;i++)
	{
		if(';' ==s_Mods.charAt(i))
		{
			tmpMod = s_Mods.substring(i_delimiter,i);
			i_delimiter = i+1;

			weaponAddMod(i_Number_Mod,result.ARRAY_POS,result.ARRAY_NAME,result.ARRAY_SCORE,tmpMod);
			i_Number_Mod++;
		}
	}
	return result;
}

private void weaponAddMod(int index,int[] ARRAY_POS,String[] ARRAY_NAME,double[] ARRAY_SCORE,String s_Mod)
{
	String tmpName = ToolStringOp.getWord(s_Mod,1,",");

	ARRAY_POS[index] = Integer.parseInt(ToolStringOp.getWord(s_Mod,0,","));
	// Drops the first two characters and the last character of word 1, so "4,abcde" gives position
	// 4 and name "cd"; a word under three characters throws.
	ARRAY_NAME[index] = tmpName.substring(2,tmpName.length()-1);
	ARRAY_SCORE[index] = 0.0;
}

private ArrayList<StructPro> soldierStringProtein2ListProtein(String s_Proteins)
{
	ArrayList<StructPro> result = new ArrayList<StructPro>();
	// The appended '/' closes the last accession, so "P1/P2" yields P1 and P2, and an empty column
	// yields one entry with an empty AC.
	String s_Proteins1 = s_Proteins + "/";

	StructPro infoPro;

	int i_slash = 0;
	for(int i=0;i<s_Proteins1.length();i++)
	{
		if('/' ==s_Proteins1.charAt(i))
		{
			infoPro = new StructPro();
			infoPro.AC = s_Proteins1.substring(i_slash,i);
			i_slash = i+1;
			infoPro.DE = "";
			result.add(infoPro);
		}
	}
	return result;
}

}
