package tool;

import data.StructFile;
import data.StructPro;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import system.ExceptionLogger;
import system.GlobalConstant;

public final class ToolArrayOp 
{
	/***
	 * To compare which is bigger between the two arrayList
	 * output:
	 * 0 : listSmall is not fully contained in listBig
	 * 1 : equal
	 * 2 : listBig includes listSmall
	 * ***/		
	static public int compare(ArrayList<String> listBig, ArrayList<String> listSmall)
	{
		// Result stays 0 when listSmall is longer than listBig. Containment is checked per element
		// and ignores how often it occurs. So equal sizes with every element present return 1 even
		// if counts differ.
		int result = 0;
		int n_Big = listBig.size();
		int n_Small = listSmall.size();
		if(n_Big == n_Small){ result = 1; }
		else if(n_Big > n_Small){ result = 2; }
		
		// the size-based result only holds if
		// listSmall is fully contained in listBig
		for(int i_Small = 0; i_Small < n_Small; i_Small ++)
		{
			String e_Small = listSmall.get(i_Small);
			int has = 0;
			for(int i_Big = 0; i_Big < n_Big; i_Big ++)
			{
				String e_Big = listBig.get(i_Big);
				if(e_Small.equals(e_Big)){ has = 1; break; }
			}
			if(has == 0){ result = 0; break; }
		}
		
		return result;
	}
	
	/***
	 * get the non-duplicate element from input arraylist
	 * output:
	 * arraylist: only contains non-duplicate elements
	 * ***/
	static public ArrayList<String> reduce(ArrayList<String> inputList) 
	{
	    Set<String> set = new HashSet<String>();
	    ArrayList<String> outputList = new ArrayList<String>();
	    Iterator<String> iter = inputList.iterator();
	    while(iter.hasNext())
	    {
	    	String element = iter.next();
	        // HashSet.add returns false for an element already seen, so the first occurrence is
	        // kept in input order.
	        if( set.add(element) ){ outputList.add(element);	}
	    }
	    return outputList;
	}
	
	// count how often the element occurs in the array
	static public int countElementNumberInArray(int[] array, int element)
	{	
		int result = 0;		
		int l_array = array.length;
		for(int i = 0; i < l_array; i++)
		{			
			if(element == array[i]){ result ++; }
		}
		
		return result;
	}
	
	static public double[] merge(double[] array1, double[] array2)
	{
		int n_1 = array1.length;
		int n_2 = array2.length;
		int n_all = n_1 + n_2;
		double[] result = new double[n_all];
		
		int i_all = 0;
		for(int i = 0; i < n_1; i ++){ result[i_all] = array1[i]; i_all ++; }
		for(int i = 0; i < n_2; i ++){ result[i_all] = array2[i]; i_all ++; }
		
		return result;
	}
	
	// copies each element into a new StructPro (AC and DE only)
	static public ArrayList<StructPro> copyArrayList(ArrayList<StructPro> listInput)
	{
		ArrayList<StructPro> listOutput = new ArrayList<StructPro> ();
		
		for(int i = 0; i < listInput.size(); i++)
		{	
			StructPro structProInput = listInput.get(i);
			StructPro structProOutput = new StructPro();
			structProOutput.AC = structProInput.AC;
			structProOutput.DE = structProInput.DE;
			listOutput.add(structProOutput);
		}
		
		return listOutput;
	}
	
	
	// append listAppend to listTarget
	static public void mergeArrayList(ArrayList<String> listTarget, ArrayList<String> listAppend)
	{
		int sizeListAppend = listAppend.size();
		for(int i = 0; i < sizeListAppend; i ++)
		{
			String tmpObject = listAppend.get(i);
			listTarget.add(tmpObject);
		}
	}
	
	
	/** Convert the string to an array 
	 * @param value - a string with delimiter-seperated data
	 * @param delimiter
	 * @return an array of data
	 */
	static public double[] str2array(String value, String delimiter)
	{
		// Only the first character of delimiter is matched. The count is the delimiters before the
		// last character plus one, so a trailing delimiter adds no element. "1,2,3" and "1,2,3,"
		// both give 3, and an empty string gives an empty array.
		final int length = value.length();
		int count = 0;
		for(int i=0; i<length; i++) {
			if(i==length-1) {  // if at the string end
				count++; // count the last separated element
				continue;
		    }
		    if(value.charAt(i)==delimiter.charAt(0)) count++; 
		}
		double[] result = new double[count];
		for(int i=0; i<count; i++) {
			result[i] = Double.valueOf(ToolStringOp.getWord(value, i, delimiter));
		}
		return result;
	}
	
	/**
	 * Find the index of the candidate closest to the target element.
	 */
	public static int find(double inputHome, double[] inputNeighborsArray)
	{
		int len = inputNeighborsArray.length;
		int index = 0, indexToReturn = 0;
		double tmpDis = 0;
		double minDis = Double.MAX_VALUE;
		
		for(index=0; index<len; index++)
		{
			// Ties keep the earlier index because the test is strict. An empty array returns 0.
			tmpDis = Math.abs(inputNeighborsArray[index] - inputHome);

			if(tmpDis<minDis)
			{
				minDis = tmpDis;
				indexToReturn = index;
			}
		}
		return indexToReturn;
	}
	
	/**
	 * Find the index of the candidate closest to the target element,
	 * stopping at the first candidate that exceeds the target by more than delta.
	 */
	public static int find(double inputHome, double[] inputNeighborsArray, double delta)
	{
		int len = inputNeighborsArray.length;
		int index = 0;
		int indexToReturn = 0;
		double tmpDis = 0;
		double minDis = Double.MAX_VALUE;
		
		for(index=0; index<len; index++)
		{
			// Expects ascending candidates, because the scan stops at the first one more than
			// delta above inputHome. Returns 0 when the array is empty or the first candidate is
			// already past delta.
			tmpDis = inputNeighborsArray[index] - inputHome;
			if(tmpDis>delta){
				break;
			}
			else if (Math.abs(tmpDis)<minDis) {
				minDis = Math.abs(tmpDis);
				indexToReturn = index;
			}
		}
		return indexToReturn;
	}
	
	public static int find(int inputHome, int[] inputNeighborsArray)
	{
		int len = inputNeighborsArray.length;
		int index = 0;
		int indexToReturn = 0;
		int tmpDis = 0;
		int minDis = Integer.MAX_VALUE;
		
		for(index=0; index<len; index++)
		{
			// The difference is computed in int, so inputs must be close enough for it not to
			// overflow.
			tmpDis = Math.abs(inputNeighborsArray[index] - inputHome);
			if(tmpDis<minDis)
			{
				minDis = tmpDis;
				indexToReturn = index;
			}
		}
		return indexToReturn;
		
	}
	
	/**
	 * Every element, the last included, is followed by the delimiter: {1.0, 2.0} with "," gives
	 * "1.0,2.0,".
	 */
	public static String printArray(double[] inputArray, String delimiter)
	{
		String result = "";
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			result += inputArray[i]+delimiter;
		}
		return result;
	}
	
	public static String printArray(String[] inputArray, String delimiter)
	{
		String result = "";
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			result += inputArray[i]+delimiter;
		}
		return result;
	}
	
	public static String printListProteinAC(ArrayList<StructPro> inputList, String delimiter)
	{
		String result = "";
		int arrayLength = inputList.size();
		for(int i = 0; i < arrayLength; i++){
			StructPro protein = inputList.get(i);
			result += protein.AC+delimiter;
		}
		return result;
	}
	
	public static String printListProteinDE(ArrayList<StructPro> inputList, String delimiter)
	{
		String result = "";
		int arrayLength = inputList.size();
		for(int i = 0; i < arrayLength; i++){
			StructPro protein = inputList.get(i);
			result += protein.DE+delimiter;
		}
		return result;
	}
	
	public static void printArray8pw_hr5(double[] inputArray, String delimiter, PrintWriter pw)
	{
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			// Five decimals, with each value followed by the delimiter.
			pw.printf("%.5f%s", inputArray[i], delimiter);
		}
	}
	
	public static void printArray8pw(double[] inputArray, String delimiter, PrintWriter pw)
	{
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			pw.printf("%g%s", inputArray[i], delimiter);
		}
	}
	
	public static void printArray8pw(int[] inputArray, String delimiter, PrintWriter pw)
	{
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			pw.printf("%d%s", inputArray[i], delimiter);
		}
	}
	
	public static String printArray(double[][] inputArray, String delimiter0, String delimiter1)
	{
		String result = "";
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			// delimiter0 goes before each row and delimiter1 after each value.
			result += delimiter0;
			result += printArray(inputArray[i], delimiter1);
		}
		return result;
	}
	
	public static String printArray(int[] inputArray, String delimiter)
	{
		String result = "";
		int arrayLength = inputArray.length;
		for(int i = 0; i < arrayLength; i++){
			result += inputArray[i]+delimiter;
		}
		return result;
	}

	/**
	 * Scans from the right end toward the left. It returns the first local minimum that is at most
	 * 30% of the largest value from there to the right end; with a maximum of 10 the minimum must
	 * be 3 or less. The end elements are never returned, and 0 means none was found; an empty
	 * profile is logged and ends the run.
	 */
	public static int findSemiMinimalPositionRight(double[] inputProfile)
	{
		int length = inputProfile.length;
		int position = 0;
		
		if(length>0){
			double maxValueInRight = inputProfile[length-1];
			
			for(int index = (length-2); index > 0; index --){
				
				// The running maximum is updated before the test, so it includes the current
				// point.
				if(inputProfile[index]>=maxValueInRight){
					maxValueInRight = inputProfile[index];
				}
				
				if( (inputProfile[index+1]>=inputProfile[index])
					&&
					(inputProfile[index-1]>=inputProfile[index])
					&&
					(maxValueInRight*0.3)>=inputProfile[index] 	)
				{
					position = index;
					return position;
				}
			}
		}
		else{
			String info = "inputProfile.length == 0 in findSemiMinimalPositionRight()"; new ExceptionLogger(new Exception(), info, info);
		}
		return position;
	}
	
	static public double[] generateArray(double start, double end, double step)
	{
		double[] result = {};
		
		return result;
	}
	
	static public int[] ArrayXDToArray1D(int[][] inputArrayXD)
	{		
		// Flattens row by row, and rows may differ in length: {{1,2},{3}} gives {1,2,3}.
		int rowNum = inputArrayXD.length;
		int[] colNum = new int[rowNum];
		int eleNum = 0;
		for(int r=0; r<rowNum; r++){
			colNum[r] = inputArrayXD[r].length;
			eleNum+=colNum[r];
		}
		
		int[] Array1D = new int[eleNum];
		int iEleNum = 0;
		for(int i=0; i<rowNum; i++)
		{
			for(int j=0; j<colNum[i]; j++){
				Array1D[iEleNum] = inputArrayXD[i][j];			
				iEleNum++;
			}
		}
		return Array1D;
	}
	
	static public int[] extractArray(int[] inputArray, int[] index)
	{
		int[] outputArray = new int[index.length];
		
		for(int i=0; i<index.length; i++){
			outputArray[i] = inputArray[index[i]];
		}
		return outputArray;
	}
	
	static public double[] extractArray(double[] inputArray, int[] index)
	{
		double[] outputArray = new double[index.length];
		
		for(int i=0; i<index.length; i++){
			outputArray[i] = inputArray[index[i]];
		}
		return outputArray;
	}
	
	static public double[] extractMatrix(double[][] inputMatrix, int indexCol)
	{
		double[] outputArray = new double[inputMatrix.length];
		
		for(int i=0; i<inputMatrix.length; i++){
			outputArray[i] = inputMatrix[i][indexCol];
		}
		return outputArray;
	}
	/**
	 * Mirror of findSemiMinimalPositionRight: scans from the left end toward the right and returns
	 * the first local minimum that is at most 30% of the largest value from the left end to there.
	 * The end elements are never returned, and 0 means none was found; an empty
	 * profile is logged and ends the run.
	 */
	public static int findSemiMinimalPositionLeft(double[] inputProfile)
	{
		int length = inputProfile.length;
		int position = 0;
		
		if(length>0){
			double maxValueInLeft = inputProfile[0];
			
			for(int index = 1; index < (length-1); index ++){
				
				if(inputProfile[index]>=maxValueInLeft){
					maxValueInLeft = inputProfile[index];
				}
				
				if( (inputProfile[index+1]>=inputProfile[index])
					&&
					(inputProfile[index-1]>=inputProfile[index])
					&&
					(maxValueInLeft*0.3)>=inputProfile[index] 	)
				{
					position = index;
					return position;
				}
			}
		}
		else{
			String info = "inputProfile.length == 0 in findSemiMinimalPositionLeft()";
			new ExceptionLogger(new Exception(), info, info);
		}
		return position;
	}	
	/**
	 * Start and end are both inclusive, so start 2 and end 4 copy three elements.
	 */
	public static double[] extractArray(double[] inputArray, int start, int end)
	{	
		double[]outputArray = new double [end-start+1];
		int indexOutputArray = 0;
		for(int i=start; i<=end; i++)
		{
			outputArray[indexOutputArray] = inputArray[i];
			indexOutputArray++;
		}
		return outputArray;
	}	
	public static byte[] extractArray(byte[] inputArray, int start, int end)
	{	
		byte[]outputArray = new byte [end-start+1];
		int indexOutputArray = 0;
		for(int i=start; i<=end; i++)
		{
			outputArray[indexOutputArray] = inputArray[i];
			indexOutputArray++;
		}
		return outputArray;
	}
	
	public static int getIndexFromArray(String object, String[] array)
	{
		// ILLEGAL_INTEGER means no match. Matching ignores case, and the first match wins.
		int result = GlobalConstant.ILLEGAL_INTEGER;
		int numberObjectInArray = array.length;
		
		for(int i = 0; i< numberObjectInArray; i++){
			if(object.equalsIgnoreCase(array[i])){
				return i;
			}
		}	
		return result;
	}
	
	public static int[] getIndexFromMatrix(String object, String[][] matrix)
	{
		// Rows are scanned in order and the first case-insensitive match wins. Both entries stay
		// ILLEGAL_INTEGER if nothing matches.
		int[] result = {GlobalConstant.ILLEGAL_INTEGER, GlobalConstant.ILLEGAL_INTEGER};
		int n_row = matrix.length;
		
		for(int i = 0; i< n_row; i++){
			int n_col = matrix[i].length;
			for(int j = 0; j<n_col; j++)
			{
				if(object.equalsIgnoreCase(matrix[i][j])){
					result[0] = i; result[1] = j; return result;
				}
			}
		}	
		return result;
	}
	
	static public int[] ObjectArrayToIntegerArray(Object[] objects)
	{
		int arrayLength = objects.length;
		int[] intArray = new int[arrayLength];
		for(int i = 0; i < arrayLength; i++)
		{
			intArray[i] = Integer.valueOf(objects[i].toString());
		}
		return intArray;
	}
	
	static public StructFile[] ObjectArrayToStructFileArray(Object[] objects)
	{
		int arrayLength = objects.length;
		StructFile[] arrayStructFile = new StructFile[arrayLength];
		for(int i = 0; i < arrayLength; i++)
		{
			// Any element that is not a StructFile throws ClassCastException.
			arrayStructFile[i] = (StructFile)objects[i];
		}
		return arrayStructFile;
	}
	
	/**
	 * Convert a byte array to an Integer
	 */
	static public int ByteArrayToInt(byte[] b)
	{
		// A wrong length is logged and ends the run.
		if(b.length != GlobalConstant.NUMBER_BYTE_INTEGER){ 
			String cliu = "The number of bytes of int is not 4.";
			new ExceptionLogger(new Exception(), cliu, cliu); 
		}
		
		int result = 0;
		// Bytes are read little-endian, with b[0] lowest. Each shift is masked because a byte is
		// sign-extended when promoted to int. For example, {0x01, 0x02, 0x00, 0x00} gives 0x0201 =
		// 513.
		result = b[0] & 0x00ff;
		result += ((b[1] << 8) & 0xff00);
		result += ((b[2] << 16) & 0xff0000);
		result += ((b[3] << 24) & 0xff000000);
		
		return result;
	}
	
	/**
	 * Convert a byte array to a Double
	 */
	static public double ByteArrayToDouble(byte[] b)
	{
		// A wrong length is logged and ends the run.
		if(b.length != GlobalConstant.NUMBER_BYTE_DOUBLEE){ 
			String cliu = "The number of bytes of double is not 8.";
			new ExceptionLogger(new Exception(), cliu, cliu); 
		}
		
		long l = 0;
		// Also little-endian. After each OR, the mask keeps only the bytes placed so far and
		// clears bits that a negative byte's sign extension set. The last byte needs no mask
		// because its extension bits shift out past bit 63.
		l = b[0];
		l &= 0xff;
		l |= ((long) b[1] << 8);
		l &= 0xffff;
		l |= ((long) b[2] << 16);
		l &= 0xffffff;
		l |= ((long) b[3] << 24);
		l &= 0xffffffffl;
		l |= ((long) b[4] << 32);
		l &= 0xffffffffffl;
		l |= ((long) b[5] << 40);
		l &= 0xffffffffffffl;
		l |= ((long) b[6] << 48);
		l &= 0xffffffffffffffl;
		l |= ((long) b[7] << 56);
		
		return Double.longBitsToDouble(l);
	}
	
	/**
	 * Cast a byte array to a character array
	 */
	static public char[] ByteArrayToCharArray(byte[] b)
	{
		int arrayLength = b.length;
		char[] cs = new char[arrayLength];
		for(int i = 0; i < arrayLength; i++)
		{
			// A negative byte casts to a char above 0xFF7F, so -1 becomes 0xFFFF, not 0xFF.
			cs[i] = (char)b[i];
		}
		return cs;
	}
	
	/**
	 * Transform an object array to double array
	 */
	static public double[] ObjectArrayToDoubleArray(Object[] objects)
	{
		int arrayLength = objects.length;
		double[] doubleArray = new double[arrayLength];
		for(int i = 0; i < arrayLength; i++)
		{
			doubleArray[i] = Double.valueOf(objects[i].toString());
		}
		return doubleArray;
	}
	
	static public int findNeighborLeft(int inputHome, int[] inputArrayNeighbors)
	{	
		// The inputArrayNeighbors should be in ascending order.
		// The inputHome shoule be in the range of [value(0), value(end)).
		// The return value will be from 0 to n-2.
		int len = inputArrayNeighbors.length;
		int index = 0, indexToReturn = 0;
		
		// An empty array is logged and ends the run.
		if(len==0)
		{
			String cliu = "The array is empty!";
			new ExceptionLogger(new Exception(), cliu, cliu);
		}
		
		// Returns the index of the last element not above inputHome. The scan ends at the first
		// larger element, which relies on ascending order. If every element is larger, it returns
		// 0.
		double minDis = inputArrayNeighbors[len-1]-inputArrayNeighbors[0];
		double tmpDis = 0;
		for(index=0; index<len; index++){
			tmpDis = inputHome - inputArrayNeighbors[index];
			if(tmpDis>=0){
				if(tmpDis<minDis){
					minDis = tmpDis;
					indexToReturn = index;
				}
			}
			else{
				return indexToReturn;			
			}		
		}
		return indexToReturn;
		
	}

}
