package function;

import config.ConfigCustom;

import data.PackageExperiment;
import data.StructFile;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.TreeMap;

import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;

/**
 * Same services as FunctionMS1File, for the binary PF1 format.
 */
public class FunctionPF1File
{
/**
 * Like getFileMS1 but returns the raw bytes. A bad range or a read error is logged and
 * ends the run.
 */
public byte[] getFilePF1(String filePath,long startPosition,long endPosition)
{
	byte[] specByte = null;
	try
	{
		if(endPosition <= startPosition)
			throw new Exception("startPosition bigger than endPosition");		
		
		specByte = new byte[(int) (endPosition-startPosition)];
		
		FileInputStream inStream = new FileInputStream(filePath);		
				
		inStream.skip(startPosition);
		
		inStream.read(specByte);
		
		inStream.close();
	}catch(Exception e)
	{
		specByte = null;
		String userInfo = "can not read spectrum in ms file: " + filePath + "->" + "startPosition:" + startPosition + "->" + "endPosition:" + endPosition;
		System.out.println("functionMS1File49: error, " + userInfo);
		System.out.println("functionMS1File49: error, " + e.toString());
		new ExceptionLogger(e,userInfo,userInfo);
	}
	return specByte;
}

/**
 * Writes the same MS1 fields as FunctionMS1File.createIndexFileMS1, so whichever runs last
 * replaces the other's list and maps.
 */
public void createIndexFilePF1(PackageExperiment packageExperiment)
{
	ConfigCustom cfgCtm = packageExperiment.cfgCtm;
	
	//get ms file list
	packageExperiment.LIST_FILE_MS1 = OperatorStructFile.METHOD_GET_LIST_FILE(cfgCtm.A1_PATH_MS1,GlobalConstant.DELIMITER_PATH_MS1_MULTI,cfgCtm.A2_EXTENSION_TEXT_MS1);
	
	//create index map
	packageExperiment.MAP_INDEX_MS1 = new TreeMap<String,long[]>();
	packageExperiment.MAP_RT_MS1 = new TreeMap<String,double[]>();
	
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
 * Walks the layout: an int spectrum count, an int title length, the title bytes, then per spectrum
 * an int scan, an int peak count, the peak doubles, an int, the double RT and an int. A record
 * takes 24 plus 16 times the peak count bytes, so 10 peaks give 184.
 */
private double[] captainGetRTForSingleMSFile(String pathTextFile,int sizeArrayIndex,int sizeAppend)
{
	//rt array
	double[] array_RT = new double[sizeArrayIndex];

	int n_MS = 0;
	String title = "";
	long n_byte_pos=0;//current byte position, reported on error
	int nb_int = GlobalConstant.NUMBER_BYTE_INTEGER;
	int nb_dou = GlobalConstant.NUMBER_BYTE_DOUBLEE;
	byte[] tmpByteInt = new byte[nb_int];
	byte[] tmpByteDou = new byte[nb_dou];
	
	try
	{
		//------------ReadFromPF1------------
		FileInputStream fis = new FileInputStream(pathTextFile);
		DataInputStream dis = new DataInputStream(fis);
		
		//------------Store Number MS------------
		dis.read(tmpByteInt);
		n_byte_pos += nb_int;
		n_MS = ToolArrayOp.ByteArrayToInt(tmpByteInt);
		
		//------------Store Title Length------------		
		dis.read(tmpByteInt);
		n_byte_pos += nb_int;
		int nb_Title = ToolArrayOp.ByteArrayToInt(tmpByteInt);
		
		//------------Store Title------------
		byte[] bytTitle = new byte[nb_Title];
		dis.read(bytTitle);
		n_byte_pos += nb_Title;
		title = new String(bytTitle);
		// Drops the last title byte. A zero title length makes this throw, which is logged and
		// ends the run.
		title = title.substring(0,title.length() - 1);
		
		int nb_peak;
		int n_peak;
		
		//------------Get Peak List And Number Peak For Each MS ------------
		for (int i=0;i<n_MS;i++)
		{
			//get scan
			dis.read(tmpByteInt);
			n_byte_pos += nb_int;
			int scan = ToolArrayOp.ByteArrayToInt(tmpByteInt);
			
			//get number of peak
			dis.read(tmpByteInt);
			n_byte_pos += nb_int;
			n_peak = ToolArrayOp.ByteArrayToInt(tmpByteInt);			
			
			//skip data
			nb_peak = n_peak*2*nb_dou;//the 2 is important : mz and intensity be4 the 2 positions
			dis.skipBytes(nb_peak);
			n_byte_pos += nb_peak;
			
			//------------Unknow int------------
			dis.skipBytes(nb_int);
			n_byte_pos += nb_int;
			
			//------------Store RT------------
			dis.read(tmpByteDou);
			n_byte_pos += nb_dou;
			
			//------------Unknow int------------
			dis.skipBytes(nb_int);
			n_byte_pos += nb_int;
			
			// The RT bytes stay in tmpByteDou while the trailing int is skipped, so converting
			// here still reads them.
			double rt = ToolArrayOp.ByteArrayToDouble(tmpByteDou);
			
			//fill array
			array_RT = soldierFillRTArray(array_RT,scan,rt,sizeAppend);
		}
		
		//close stream
		dis.close();
		fis.close();

		return array_RT;
	}
	catch(Exception e)
	{
		String userInfo = "Can not create index file for " + pathTextFile + ", restart pQuant, or restart your computer!"; 
		String cliuInfo = "Can not create index file->filePath:" + pathTextFile + "->"
						+ ", line:" + n_MS
						+ ", byte:" + n_byte_pos; 
		new ExceptionLogger(e,userInfo,cliuInfo,GlobalConstant.TYPE_EXCEPTION_FATEL);
	}

	return array_RT;
}

/**
 * Stores, for each scan, the byte offset of its record. The first record starts at 8 plus the
 * title length.
 */
private long[] captainGetIndexForSingleMSFile(String pathTextFile,int sizeArrayIndex,int sizeAppend)
{
	//information
	System.out.print(GlobalConstant.OUTPUT02_09_FunctionMS1File170 + pathTextFile + "\n");
	
	//index array
	int n_MS = 0;
	String title = "";
	long n_byte_pos=0;//byte position of the current spectrum
	long[] arrayIndex = new long[sizeArrayIndex];
	
	int nb_int = GlobalConstant.NUMBER_BYTE_INTEGER;
	int nb_dou = GlobalConstant.NUMBER_BYTE_DOUBLEE;
	byte[] tmpByteInt = new byte[nb_int];
	
	try
	{
		//------------ReadFromPF1------------
		FileInputStream fis = new FileInputStream(pathTextFile);
		DataInputStream dis = new DataInputStream(fis);
		
		//------------Store Number MS------------
		dis.read(tmpByteInt);
		n_byte_pos += nb_int;
		n_MS = ToolArrayOp.ByteArrayToInt(tmpByteInt);
		
		//------------Store Title Length------------		
		dis.read(tmpByteInt);
		n_byte_pos += nb_int;
		int nb_Title = ToolArrayOp.ByteArrayToInt(tmpByteInt);
		
		//------------Store Title------------
		byte[] bytTitle = new byte[nb_Title];
		dis.read(bytTitle);
		n_byte_pos += nb_Title;
		title = new String(bytTitle);
		title = title.substring(0,title.length() - 1);
		
		//------------Get Peak List And Number Peak For Each MS ------------
		for (int i=0;i<n_MS;i++)
		{
			//get scan
			dis.read(tmpByteInt);
			int scan = ToolArrayOp.ByteArrayToInt(tmpByteInt);
			
			//fill info to array
			arrayIndex = soldierFillIndexArray(arrayIndex,scan,n_byte_pos,sizeAppend);			
			// The offset was stored before the scan int was counted, so it points at the start of
			// the record.
			n_byte_pos += nb_int;
			
			//get number of peak
			dis.read(tmpByteInt);
			n_byte_pos += nb_int;
			int n_peak = ToolArrayOp.ByteArrayToInt(tmpByteInt);			
			
			//skip data
			int nb_peak = n_peak*2*nb_dou;//the 2 is important : mz and intensity be4 the 2 positions
			dis.skipBytes(nb_peak);
			n_byte_pos += nb_peak;
			
			//skip data: 1 int + 1 double + 1 int
			int nb_rt = nb_int+nb_dou+nb_int;
			// Skips the int, RT double and int that close each record, 16 bytes together.
			dis.skipBytes(nb_rt);
			n_byte_pos += nb_rt;
		}
		
		//close stream
		dis.close();
		fis.close();

		return arrayIndex;
	}
	catch(Exception e)
	{
		String userInfo = "Can not create index file for " + pathTextFile + ", restart pQuant, or restart your computer!"; 
		String cliuInfo = "Can not create index file->filePath:" + pathTextFile + "->"
						+ "line:" + n_MS; 
		new ExceptionLogger(e,userInfo,cliuInfo,GlobalConstant.TYPE_EXCEPTION_FATEL);
	}

	return arrayIndex;
}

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
		double[] outputRTArray = new double[inputRTArray.length+sizeAppend];
		
		//move value
		for(int i=0;i<inputRTArray.length;i++)
			outputRTArray[i] = inputRTArray[i];
		
		//fill rt to array
		outputRTArray[scan] = rt;
		
		return outputRTArray;
	}
}


/**
 * Same growth rule as in FunctionMS1File: scan must be below length plus sizeAppend, and callers
 * must keep the returned array.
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
		long[] outputIndexArray = new long[inputIndexArray.length+sizeAppend];
		
		//move value
		for(int i=0;i<inputIndexArray.length;i++)
			outputIndexArray[i] = inputIndexArray[i];
		
		//fill info to array
		outputIndexArray[scan] = info;
		
		return outputIndexArray;
	}
}

}
