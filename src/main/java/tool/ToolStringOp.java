/*
 * Static helpers for delimited text: picking a field with or without empty fields, cutting text up
 * to a delimiter, and parsing a line into doubles. Also covers boolean parsing, character counting
 * and replacement, and two-decimal formatting. Failed field lookups are logged to ExceptionLogger
 * as tolerated and return "".
 */
package tool;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import system.ExceptionLogger;
import system.GlobalConstant;

public final class ToolStringOp 
{
	/**
	 * True, yes or 1 in any case give true; every other string gives false.
	 */
	public static boolean getBoolean(String inputString)
	{
		boolean output = false;
		if(inputString.equalsIgnoreCase("true")||inputString.equalsIgnoreCase("yes")||inputString.equalsIgnoreCase("1"))
			output = true;
		else if(inputString.equalsIgnoreCase("false")||inputString.equalsIgnoreCase("no")||inputString.equalsIgnoreCase("0"))
			output = false;
		else
			output = false;
		return output;
	}
	/*************************************************************************************
	 * Returns the text between the index-th and the (index+1)-th delimiter,
	 * "null" if that text is empty or not closed by a delimiter,
	 * and "" if s contains no delimiter at all.
	 *************************************************************************************/
	public static String getWord_containempty(String s,int index,String delimiter)
	{
		int i_delimiter = 0;
		int left = 0;
		int right = 0;
		String result = "";
		for (int i_s = 0; i_s<s.length();i_s++)
		{
			// endsWith on a one-character substring matches only the last character of delimiter,
			// so a longer delimiter acts as its final character.
			if(delimiter.endsWith(s.substring(i_s, i_s+1)))
			{
				i_delimiter++;
				if(i_delimiter == index)
				{
					left = i_s;
				}
				if(i_delimiter == index+1)
				{
					right = i_s;
				}
			}
			//else do nothing;
		}
		if(i_delimiter < 1)
		{
			String userInfo = s + "is can not get the "+index+" word.";
			new ExceptionLogger(new Exception(),userInfo,userInfo,GlobalConstant.TYPE_EXCEPTION_TOLERATED);
			return "";
		}
		// With s = "a,b,,c" and ",", index 1 gives left=1, right=3 and returns "b". Index 2 gives
		// left=3, right=4, so the empty field yields ILLEGAL_STRING. If no later delimiter exists,
		// right stays 0.
		if(right > left+1)
		{
			result = s.substring(left+1, right);
			return result;
		}
		else
			result = GlobalConstant.ILLEGAL_STRING;
		return result;
	}
	/***************************************************************************************
	 * Returns the token at the given zero-based index as split by StringTokenizer,
	 * or "" if there are not enough tokens.
	 ***************************************************************************************/
	public static String getWord(String s,int index,String delimiter)
	{
		// Every character of delimiter separates tokens, and adjacent separators count as one. For
		// example, "a,,b" with "," gives index 1 = "b".
		StringTokenizer st = new StringTokenizer(s,delimiter);
		int lenST = st.countTokens();
		String[] strArray = new String[lenST];
		for (int i=0; i<lenST; i++)
		{
			strArray[i] = st.nextToken();			
		}
		if(index>=lenST)
		{
			String userInfo = s + "is can not get the "+index+" word.";
			new ExceptionLogger(new Exception(),userInfo,userInfo,GlobalConstant.TYPE_EXCEPTION_TOLERATED);
			return "";
		}
		if(strArray[index].length()<1)
			strArray[index] = GlobalConstant.ILLEGAL_STRING;
		return strArray[index];
	}
	
	public static int countCharNumber(char inputChar,String inputStr)
	{
		int charNumber = 0;
		int lenStr = inputStr.length();
		for (int i=0; i<lenStr;i++)
		{
			if(inputStr.charAt(i)==inputChar)
				charNumber++;
		}
		
		return charNumber;
	}
	
	public static String replaceIllegalChars(String inputStr,char[] arrayIllegalChar, char newChar)
	{
		String result = inputStr;
		for (int i=0; i<arrayIllegalChar.length; i++)
		{
			// Replacements run in array order, and each listed character ends up as newChar.
			result = result.replace(arrayIllegalChar[i], newChar);
		}
		return result;
	}
	
	/***************************************************************************************
	 * Returns the text from index_start up to, but not including, the first
	 * occurrence of the first character of delimiter (or the end of text).
	 * Returns "" if index_start lies beyond the text.
	 ***************************************************************************************/
	public static String getSentence(String text, String delimiter, int index_start)
	{
		String result = "";
		int i_end = 0;
		if(index_start>=text.length())
		{
			return result;
		}
		
		// With "ab;cd" and ";", index_start 0 gives "ab" and 3 gives "cd".
		for (i_end = index_start; i_end<text.length(); i_end++)
		{
			if(text.charAt(i_end)==delimiter.charAt(0))
			{
				break;
			}
		}
		result = text.substring(index_start, i_end);
		return result;
	}
	
	/**
	 * A field between delimiter's first character is parsed only when a delimiter follows it.
	 * "1.5,2,3" returns [1.5, 2.0], while "1.5,2,3," returns all three. An empty or non-numeric
	 * field makes Double.valueOf throw NumberFormatException. Index 0 is never tested as a
	 * delimiter because right is incremented first.
	 */
	public static double[] fillArray(String line, String delimiter)
	{
		ArrayList<Double> list = new ArrayList<Double>();
		int left = 0;
		int right = 0;
		do
		{
			right ++;
			if(right>=line.length())
			{
				double[] result = ToolArrayOp.ObjectArrayToDoubleArray(list.toArray());
				return result;
			}
			else if (line.charAt(right) == delimiter.charAt(0))
			{
				list.add(Double.valueOf(line.substring(left, right)));
				left = right+1;
			}
		}
		while(true);
	}
	
	/**
	 * Uses the default locale with grouping and exactly two decimals, so 1234.5 prints as 1,234.50
	 * in an English locale.
	 */
	public static String double2str_0(double input)
	{
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setGroupingUsed(true);
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		return numberFormat.format(input);
		
	}
}
