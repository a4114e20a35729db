/*
 * Merges incoming proteins and spectra into TreeMaps keyed by ID, folding a repeated key into the
 * object already stored instead of replacing it. Proteins get their MS/MS ratio entries unioned by
 * mergeENUM_RATIOS. Spectra go through captainMerge, which matches PSMs and calls
 * soldierMergeProList to union their protein accessions.
 */
package tool;

import data.BeanMSMS;
import data.BeanProtein;
import data.EnumRatios;
import data.InfoPSM;
import data.InfoQuant;
import data.StructPro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import operator.OperatorEnumRatios;
import operator.OperatorInfoPSM;

public final class ToolMapOp 
{
	public static void addElement(	TreeMap<String,BeanProtein> inputMapBeanProtein,
									BeanProtein inputBeanProtein)
	{
		// Only the ratio entries of a protein with a repeated key are kept; its other fields are
		// dropped.
		String key = inputBeanProtein.ACDE.ID();
		if(inputMapBeanProtein.containsKey(key))
		{
			BeanProtein existentProtein = inputMapBeanProtein.get(key);
			EnumRatios existentENUM_RATIOS = existentProtein.ENUM_RATIOS;
			existentProtein.ENUM_RATIOS = mergeENUM_RATIOS(existentENUM_RATIOS,inputBeanProtein.ENUM_RATIOS);
			inputMapBeanProtein.put(key, existentProtein);
		}
		else
		{
			inputMapBeanProtein.put(key, inputBeanProtein);
		}
	}
	
	/**
	 * Mutates and returns existingRatios. Each input MS/MS ID not found by equals is added with
	 * the sequence, ratio, sigma and infer flag at the same index, so the input lists are read as
	 * parallel. Example: existing IDs [a,b] and input [b,c] add only c.
	 */
	public static EnumRatios mergeENUM_RATIOS(EnumRatios existingRatios,EnumRatios inputRatios)
	{
		EnumRatios result = existingRatios;
		int numberRatio = inputRatios.LIST_ID_MSMS.size();
		
		for (int i=0; i<numberRatio; i++)
		{
			boolean has = false;
			String tmpMSMS1 = inputRatios.LIST_ID_MSMS.get(i);
			Iterator<String> it_0 = existingRatios.LIST_ID_MSMS.iterator();
			while(it_0.hasNext())
			{
				String tmpMSMS0 = it_0.next();
				if(tmpMSMS1.equals(tmpMSMS0))
				{
					has = true;
					break;
				}
				
			}
			if(!has)
				OperatorEnumRatios.METHOD_ADD_SINGLE_MSMS_INFO(result, inputRatios.LIST_ID_MSMS.get(i), inputRatios.LIST_SEQUENCE.get(i), inputRatios.LIST_RATIOS.get(i),inputRatios.LIST_SIGMAS.get(i), inputRatios.LIST_FLAG_INFER.get(i));
		}
		return result;
	}
	
	public static void addElement(	TreeMap<String,BeanMSMS> inputMapBeanMSMS,
									BeanMSMS inputBeanMSMS)
	{
		// Spectra are keyed by INFO_SPE.ID. On a repeat, the stored BeanMSMS is updated in place
		// and the new one is discarded.
		String key = inputBeanMSMS.INFO_SPE.ID;

		if(inputMapBeanMSMS.containsKey(key))
		{
			BeanMSMS existentMSMS = inputMapBeanMSMS.get(key);

			captainMerge(existentMSMS, inputBeanMSMS);
		}
		else
		{
			inputMapBeanMSMS.put(key, inputBeanMSMS);
		}
		
	}
	// Merges the PSMs of MSMS_NEW into MSMS_OLD in place; an unknown PSM is copied and gets an empty quant entry
	private static void captainMerge(BeanMSMS MSMS_OLD, BeanMSMS MSMS_NEW)
	{
		ArrayList<InfoPSM> LIST_PSM_OLD = MSMS_OLD.LIST_PSM;
		
		ArrayList<InfoPSM> LIST_PSM_NEW = MSMS_NEW.LIST_PSM;
		
		int n_PSM_NEW = MSMS_NEW.LIST_PSM.size();
		
		for(int i=0; i<n_PSM_NEW; i++)
		{
			boolean CONTAIN = false;
			InfoPSM tmpPSM_NEW = LIST_PSM_NEW.get(i);
			
			// The size is re-read for each new PSM, so PSMs appended earlier in this loop are
			// matched against later ones.
			int n_PSM_OLD = LIST_PSM_OLD.size();
			for(int j=0; j<n_PSM_OLD; j++)
			{
				InfoPSM tmpPSM_OLD = LIST_PSM_OLD.get(j);
				// The loop does not stop at a match, so every equal old PSM receives the new
				// proteins.
				if(OperatorInfoPSM.METHOD_IS_EQUAL(tmpPSM_NEW, tmpPSM_OLD))
				{
					CONTAIN = true;
					
					ArrayList<StructPro> LIST_PROTEIN_OLD = tmpPSM_OLD.LIST_PROTEIN;
					
					ArrayList<StructPro> LIST_PROTEIN_NEW = tmpPSM_NEW.LIST_PROTEIN;
					
					soldierMergeProList(LIST_PROTEIN_OLD, LIST_PROTEIN_NEW);
				}
			}
			
			if(!CONTAIN)
			{
				InfoPSM copyPSM = new InfoPSM();
				OperatorInfoPSM.METHOD_FILL0(copyPSM, tmpPSM_NEW.SEQUENCE, tmpPSM_NEW.ENUM_MOD, tmpPSM_NEW.SCORE0, tmpPSM_NEW.SCORE1, tmpPSM_NEW.MZ_CALC_READ, tmpPSM_NEW.LIST_PROTEIN);
				MSMS_OLD.LIST_PSM.add(copyPSM);
				
				
				// One empty InfoQuant per appended PSM keeps LIST_Quant growing by one exactly
				// when LIST_PSM does.
				InfoQuant copyQuant = new InfoQuant();
				MSMS_OLD.LIST_Quant.add(copyQuant);
			}
			//else not need to add
			
		}
		
	}
	
	/**
	 * Appends a fresh StructPro, carrying only AC and DE, for each new protein whose AC is absent.
	 * A repeated AC with a different DE is ignored.
	 */
	private static void soldierMergeProList(ArrayList<StructPro> LIST_PROTEIN_OLD,
			ArrayList<StructPro> LIST_PROTEIN_NEW)
	{
		for(int i_NEW = 0; i_NEW<LIST_PROTEIN_NEW.size(); i_NEW++)
		{
			
			
			StructPro new_InfoPro = LIST_PROTEIN_NEW.get(i_NEW);
			
			boolean CONTAIN = false;

				for(int i_OLD = 0; i_OLD<LIST_PROTEIN_OLD.size(); i_OLD++)
				{
					StructPro old_InfoPro = LIST_PROTEIN_OLD.get(i_OLD);
					
					if(old_InfoPro.AC.equals(new_InfoPro.AC))//the same protein is found again
					{
						CONTAIN = true;
						break;
					}
				}//for

			
			if(!CONTAIN)
			{
				StructPro addPro = new StructPro();
				addPro.AC = new_InfoPro.AC;
				addPro.DE = new_InfoPro.DE;
				
				LIST_PROTEIN_OLD.add(addPro);
			}
		}
	}

}
