/*
 * Picks the directory separator from the os.name property: a backslash when it starts with Win or
 * win, a slash otherwise.
 */
package tool;

import java.util.Properties;

public final class ToolOSOp 
{
	public static char getDelimiterDir()
	{
		char output = '/';
		Properties prop = System.getProperties();
		String os = prop.getProperty("os.name");
		
		if (os.startsWith("Win") || os.startsWith("win"))
			output = '\\';
		else if (os.startsWith("Lin")||os.startsWith("lin"))
			output = '/';
		else
			output = '/';
		return output;
	}
}
