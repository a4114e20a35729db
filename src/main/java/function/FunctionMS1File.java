package function;

import config.ConfigCustom;

import data.PackageExperiment;
import data.StructFile;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.TreeMap;

import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolStringOp;

/**
 * Builds per-file scan indexes for MS1 text files and serves byte ranges of those files.
 */
public class FunctionMS1File
{
/**
 * Reads bytes from startPosition up to endPosition, end excluded, and widens them to chars. The
 * span must fit in an int. When endPosition is not above startPosition or the read fails, it
 * logs and ends the run.
 */
public char[] getFileMS1(String filePath,long startPosition,long endPosition)
{
	char[] specChar = null;
	try
	{
		if(endPosition <= startPosition)
			throw new Exception("startPosition bigger than endPosition");
		
		byte[] specByte = new byte[(int) (endPosition-startPosition)];
		FileInputStream inStream = new FileInputStream(filePath);
		inStream.skip(startPosition);
		inStream.read(specByte);
		specChar = ToolArrayOp.ByteArrayToCharArray(specByte);
		inStream.close();
	}catch(Exception e)
	{
		String userInfo = "can not read spectrum in ms file: " + filePath + "->" + "startPosition:" + startPosition + "->" + "endPosition:" + endPosition;
		System.out.println("functionMS1File49: error, " + userInfo);
		System.out.println("functionMS1File49: error, " + e.toString());
		new ExceptionLogger(e,userInfo,userInfo);
	}
	return specChar;
}

public void createIndexFileMS1(PackageExperiment packageExperiment)
{
	ConfigCustom cfgCtm = packageExperiment.cfgCtm;
	
	//get ms file list
	packageExperiment.LIST_FILE_MS1 = OperatorStructFile.METHOD_GET_LIST_FILE(cfgCtm.A1_PATH_MS1,GlobalConstant.DELIMITER_PATH_MS1_MULTI,cfgCtm.A2_EXTENSION_TEXT_MS1);
	
	//create index map
	packageExperiment.MAP_INDEX_MS1 = new TreeMap<String,long[]>();
	packageExperiment.MAP_RT_MS1 = new TreeMap<String,double[]>();
	
	// Each file is read twice, once for offsets and once for retention times, and both maps use
	// the same path as key.
	int number_file = packageExperiment.LIST_FILE_MS1.length;
	for(int i=0;i<number_file;i++)
	{
		StructFile structFile = packageExperiment.LIST_FILE_MS1[i];
		String pathTextFile = OperatorStructFile.PATH(structFile);
		
		packageExperiment.MAP_INDEX_MS1.put(pathTextFile, captainGetIndexForSingleMSFile(pathTextFile,cfgCtm.NUMBER_MAX_SCANS_PER_RAW,cfgCtm.NUMBER_APPEND_SCANS_PER_RAW));
		packageExperiment.MAP_RT_MS1.put(pathTextFile, captainGetRTForSingleMSFile(pathTextFile,cfgCtm.NUMBER_MAX_SCANS_PER_RAW,cfgCtm.NUMBER_APPEND_SCANS_PER_RAW));
	}
}

/**
 * Maps scan number to retention time. A "RetTime" info line is stored under the scan of the latest
 * 'S' line, so it must come after that line. Scans never seen keep 0.0. Reading stops at the first
 * empty line. An error is logged and ends the run.
 */
private double[] captainGetRTForSingleMSFile(String pathTextFile,int sizeArrayIndex,int sizeAppend)
{
	//result
	double[] array_RT = new double[sizeArrayIndex];

	//mark for new spectrum
	char flagNewSpectrum = 'S';

	char flagInfo = 'I';
	
	//current scan line
	int line = 0;
	int scan = 1;
	double rt = 0.0;
	
	//current string line
	String stringLine = "";
	
	try
	{
		FileReader fr = new FileReader(pathTextFile);
		BufferedReader br = new BufferedReader(fr);
		
		while((stringLine = br.readLine()) != null)
		{		
			//update line
			line++;
			
			int lengthStringLine = stringLine.length();
			
			if(lengthStringLine <= 0)
				break;
			
			//if current line is the start of a new spectrum
			if(flagNewSpectrum == stringLine.charAt(0))
			{
				//get scan
				String s_Scan = ToolStringOp.getWord(stringLine,1,"\t");
				scan = Integer.parseInt(s_Scan);
			}
			
			if(flagInfo == stringLine.charAt(0))
			{
				String mark = ToolStringOp.getWord(stringLine,1,"\t");
				if(mark.equals("RetTime"))
				{
					rt = Double.valueOf(ToolStringOp.getWord(stringLine, 2,"\t"));
					array_RT = soldierFillRTArray(array_RT,scan,rt,sizeAppend);
				}
			}
		}
		
		//close stream
		fr.close();
		br.close();
		
		return array_RT;
	}
	catch(Exception e)
	{
		String info = "Can not get RT for: filePath:" + pathTextFile + "->" + "line:" + line; 
		new ExceptionLogger(e,info,info,GlobalConstant.TYPE_EXCEPTION_FATEL);
	}
	
	return array_RT;
}

/**
 * Maps scan number to the character offset where its 'S' line starts. Reading stops at the first
 * empty line.
 */
private long[] captainGetIndexForSingleMSFile(String pathTextFile,int sizeArrayIndex,int sizeAppend)
{
	//information
	System.out.println(GlobalConstant.OUTPUT02_09_FunctionMS1File170 + pathTextFile);
	
	//mark for new spectrum
	char flagNewSpectrum = 'S';
	
	//new line mark
	int lengthNewLineMark = 2;
	
	//result
	long[] arrayIndex = new long[sizeArrayIndex];
	
	//current scan line
	int line = 0;
	int scan = 1;
	
	//current string line
	String stringLine = "";
	
	//position
	long position=0;
	
	try
	{
		FileReader fr = new FileReader(pathTextFile);
		BufferedReader br = new BufferedReader(fr);
		
		while((stringLine = br.readLine()) != null)
		{		
			//update line
			line++;
			
			int lengthStringLine = stringLine.length();
			
			if(lengthStringLine <= 0)
				break;
			
			//if current line is the start of a new spectrum
			if(flagNewSpectrum == stringLine.charAt(0))
			{
				//get scan
				String s_Scan = ToolStringOp.getWord(stringLine,1,"\t");
				scan = Integer.parseInt(s_Scan);
				
				//fill read start position
				arrayIndex = soldierFillIndexArray(arrayIndex,scan,position,sizeAppend);
			}

			// Assumes two-character line endings and one byte per character. The offset moves only
			// after the 'S' check, so the stored value is where that line starts: a 3-character
			// first line puts the second line at 5.
			position = position+lengthStringLine+lengthNewLineMark;
		}
		
		//close stream
		fr.close();
		br.close();
		
		return arrayIndex;
	}
	catch(Exception e)
	{
		String userInfo = "Can not create index file for " + pathTextFile + ", restart pQuant, or restart your computer!"; 
		String cliuInfo = "Can not create index file->filePath:" + pathTextFile + "->" + "line:" + line; 
		new ExceptionLogger(e,userInfo,cliuInfo,GlobalConstant.TYPE_EXCEPTION_FATEL);
	}
	
	return arrayIndex;
}

/**
 * Same growth rule as soldierFillIndexArray.
 */
private double[] soldierFillRTArray(double[] inputRTArray,int scan,double rt,int sizeAppend)
{
	if(scan <= inputRTArray.length-1)
	{
		//fill rt to array
		inputRTArray[scan] = rt;
		return inputRTArray;
	}
	else
	{
		//creat output array
		double[] outputRTArray = new double[inputRTArray.length + sizeAppend];
		
		//move value
		for(int i=0;i<inputRTArray.length;i++)
			outputRTArray[i] = inputRTArray[i];
		
		//fill rt to array
		outputRTArray[scan] = rt;
		return outputRTArray;
	}
}


/**
 * Grows by sizeAppend at most once per call, so scan must be below length plus sizeAppend or the
 * write throws. With length 10, append 5 and scan 12, the new length is 15. Callers must keep the
 * returned array.
 */
private long[] soldierFillIndexArray(long[] inputIndexArray,int scan,long info,int sizeAppend)
{
	//if not out of range
	if(scan <= inputIndexArray.length-1)
	{
		//fill infor to array
		inputIndexArray[scan] = info;
		return inputIndexArray;
	}
	else
	{
		//creat output array
		long[] outputIndexArray = new long[inputIndexArray.length + sizeAppend];
		
		//move value
		for(int i=0;i<inputIndexArray.length;i++)
			outputIndexArray[i] = inputIndexArray[i];
		
		//fill info to array
		outputIndexArray[scan] = info;
		return outputIndexArray;
	}
}

}
