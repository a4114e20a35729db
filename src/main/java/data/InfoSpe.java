package data;

/**
 * The spectrum of a BeanMSMS, as the identification file gives it.
 */
public class InfoSpe {
	public String ID = "";
	public String NAME_RAW = "";
	public double MZ_OBSV_READ = 0D;
	public boolean IS_UNIQUE_READ = true;
	public int CHARGE = 0;
	public int SCAN = 0;
	public double RT = 0D;
}
