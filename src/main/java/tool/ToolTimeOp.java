package tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ToolTimeOp 
{
	/**
	 * The current time in the given SimpleDateFormat pattern, e.g. "yyyyMMddHHmm".
	 */
	public static String getTime(String format)
	{
		return new SimpleDateFormat(format).format(new Date());
	}
}
