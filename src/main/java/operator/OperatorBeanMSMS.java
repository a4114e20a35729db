/*
 * Fills a BeanMSMS with spectrum fields and appends one PSM plus one fresh InfoQuant. Because of
 * this, each call keeps LIST_PSM and LIST_Quant the same length, with entries matched by index.
 */
package operator;

import data.BeanMSMS;
import data.InfoPSM;
import data.InfoQuant;

public final class OperatorBeanMSMS {
	public static void METHOD_FILL(BeanMSMS beanMSMS, String ID, String NAME_RAW, double MZ_OBSV, int CHARGE, int SCAN, boolean IS_UNIQUE_READ, InfoPSM infoPSM) {
		beanMSMS.INFO_SPE.ID = ID;
		beanMSMS.INFO_SPE.MZ_OBSV_READ = MZ_OBSV;
		beanMSMS.INFO_SPE.IS_UNIQUE_READ = IS_UNIQUE_READ;
		beanMSMS.INFO_SPE.CHARGE = CHARGE;
		beanMSMS.INFO_SPE.SCAN = SCAN;
		beanMSMS.INFO_SPE.NAME_RAW = NAME_RAW;
		
		beanMSMS.LIST_PSM.add(infoPSM);
		
		beanMSMS.LIST_Quant.add(new InfoQuant());
	}
	
    public static String METHOD_TO_STRING(BeanMSMS beanMSMS) {
        String result = "";
        return result;
    }
}
