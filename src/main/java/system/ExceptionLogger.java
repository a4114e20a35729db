package system;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Implement log for the exceptions: Exit system is needed.
 */
public class ExceptionLogger
{    
    /**
     * Logs the exception as fatal and exits the system.
     * @param exception
     */
    public ExceptionLogger(Exception exception)
    {
        // The constructor logs and then ends the process for fatal errors, so no code after it
        // runs. The exception text fills the user, developer and name fields alike.
        soldierLog(exception.toString(), exception.toString(), exception.toString(), soldierGetExceptionTrace(exception), GlobalConstant.TYPE_EXCEPTION_FATEL);
        soldierExit(GlobalConstant.TYPE_EXCEPTION_FATEL);
    }
    
    /**
     * Logs the exception and exits the system according to the type.
     * @param exception
     * @param typeException
     */
    public ExceptionLogger(Exception exception, int typeException)
    {
        soldierLog(exception.toString(), exception.toString(), exception.toString(), soldierGetExceptionTrace(exception), typeException);
        soldierExit(typeException);
    }
    
    /**
     * Logs the exception with the given information as fatal and exits the system.
     * @param exception
     * @param userInfo
     * @param developerInfo
     */
    public ExceptionLogger(Exception exception, String userInfo, String developerInfo)
    {
        soldierLog(userInfo, developerInfo, exception.toString(), soldierGetExceptionTrace(exception), GlobalConstant.TYPE_EXCEPTION_FATEL);
        soldierExit(GlobalConstant.TYPE_EXCEPTION_FATEL);
    }
    
    /**
     * Logs the exception with the given information and exits the system according to the type.
     * @param exception
     * @param userInfo
     * @param developerInfo
     * @param typeException
     */
    public ExceptionLogger(Exception exception, String userInfo, String developerInfo, int typeException)
    {
        soldierLog(userInfo, developerInfo, exception.toString(), soldierGetExceptionTrace(exception), typeException);
        soldierExit(typeException);
    }    
    
    /**
     * This function method exits the system according to the type.
     * @param typeException
     */
    private void soldierExit(int typeException)
    {
        // Only a fatal type ends the process, with status 1. A warning prints a notice and
        // returns. A tolerated type, or any other value, does nothing here.
        if(GlobalConstant.TYPE_EXCEPTION_FATEL == typeException)
        {
            System.out.println("Fatal Error! pQuant exits! Please check the pQuant_Error.log in the bin folder.");
            System.exit(1);
        }
        else if(GlobalConstant.TYPE_EXCEPTION_WARNING == typeException)
        {
            System.out.println("Worning! Please check the pQuant_Error.log in the bin folder.");
        }
    }
      
    /**
     * This function method writes all of the information of the exception.
     * A fatal exception overwrites the log file, other types append to it.
     * @param userInfo
     * @param developerInfo
     * @param name
     * @param details
     * @param type
     */
    private void soldierLog(String userInfo, String developerInfo, String name, String details, int type)
    {
        Date date = new Date();
        
        // A tolerated exception is written only to the log file. Every other type also echoes the
        // user text to the console.
        if(GlobalConstant.TYPE_EXCEPTION_TOLERATED != type)
        {
            System.out.println("Catch an exception:");
            System.out.println(userInfo);
        }
        
        try
        {
            FileWriter fw;
            
            // A fatal entry truncates the log, which drops earlier warnings and tolerated entries.
            // All other types append.
            if(GlobalConstant.TYPE_EXCEPTION_FATEL == type)
            {
                fw = new FileWriter(GlobalConstant.FULLNAME_FILE_EXCEPTIONLOG, false);
            }
            else
            {
                fw = new FileWriter(GlobalConstant.FULLNAME_FILE_EXCEPTIONLOG, true);
            }

            // Each record is the date, then three labelled blocks, each ending in CRLF. The trace
            // comes last and ends with its own line break.
            fw.write(date.toString());
            fw.write("\r\n");
            
            fw.write("Info to user:");
            fw.write("\r\n");
            fw.write(userInfo);
            fw.write("\r\n");
            
            fw.write("Info to jdoe:");
            fw.write("\r\n");
            fw.write(developerInfo);
            fw.write("\r\n");
            
            fw.write("Info of the exception:");
            fw.write("\r\n");
            fw.write(name);
            fw.write("\r\n");
            fw.write(details);

            fw.close();
        }
        catch(Exception ep)
        {
            // A failed write is only reported on the console. The caller still goes on to the exit
            // step.
            System.out.print("Writing Error.log failed!");
        }
    }
    
    /**
     * This private function method converts exception stack trace to info of type String.
     * @param e
     * @return
     */
    private String soldierGetExceptionTrace(Exception e)
    {
        // printStackTrace writes into this buffer instead of stderr, so the full trace can be
        // saved in the log.
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
