package data;

import java.util.ArrayList;

/**
 * One MS/MS spectrum with its PSMs; LIST_Quant[i] quantifies LIST_PSM[i].
 */
public class BeanMSMS {
	public InfoSpe INFO_SPE;
	public ArrayList<InfoPSM> LIST_PSM;
	public ArrayList<InfoQuant> LIST_Quant;

	public BeanMSMS() {
		INFO_SPE = new InfoSpe();
		LIST_PSM = new ArrayList<InfoPSM>();
		LIST_Quant = new ArrayList<InfoQuant>();
	}
}
