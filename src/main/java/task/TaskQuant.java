package task;

import config.ConfigCustom;
import config.ConfigProducer;

import data.EnumEvidence;
import data.EnumMod;
import data.InfoPSM;
import data.InfoQuant;
import data.InfoSpe;
import data.PackageExperiment;
import data.StructFile;

import melnetec.HeadquartersMelnetec;

import function.FunctionComposition;
import function.FunctionEvidence;
import function.FunctionExport;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.TreeMap;

import operator.OperatorInfoQuant;
import operator.OperatorStringInfoLabel;
import operator.OperatorStringInfoSample;
import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolStringOp;

/**
 * Quantifies every PSM of the experiment and writes two tab files, pQuant.spectra and
 * pQuant.spectra.list, one record per PSM, in spectrum order.
 */
public class TaskQuant {

	/** Constructor */
	public TaskQuant() {}
	
	/** The major entrance */
	public void update(PackageExperiment packageExperiment) {
		
		System.out.print(GlobalConstant.OUTPUT03_00_TaskQuant45+"\n");
		
		/** ++++++++++++++++++++ Quantify PSM by PSM ++++++++++++++++++++ */
		int n_MSMS = packageExperiment.LIST_BEANMSMS.length;
		System.out.print(GlobalConstant.OUTPUT03_01_TaskQuant65+n_MSMS+"\n");
		
		try {
			/** Open the pQuant.spectra file */
			FileWriter	fw_info = new FileWriter(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_INFO_PSM));
			BufferedWriter	bw_info = new BufferedWriter(fw_info);
			PrintWriter		pw_info = new PrintWriter(bw_info);
			
			/** Open the pQuant.spectra.list file*/
			FileWriter	fw_list = new FileWriter(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_LIST_PSM));
			BufferedWriter	bw_list = new BufferedWriter(fw_list);
			PrintWriter		pw_list = new PrintWriter(bw_list);
			
			/** Search */
			for (int i_MSMS=0; i_MSMS<n_MSMS; i_MSMS++) {
				
				// LIST_PSM and LIST_Quant are read at the same index, so LIST_Quant must hold at
				// least as many entries as LIST_PSM.
				int num_psm = packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_PSM.size();	
				for (int i=0; i<num_psm; i++) {
					// Quantitation fills infoQuant before the two writers read it, so the three
					// calls must stay in this order.
					this.captainQuantitation(packageExperiment.LIST_BEANMSMS[i_MSMS].INFO_SPE, packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_PSM.get(i), packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_Quant.get(i), packageExperiment.MAP_INDEX_MS1, packageExperiment.MAP_RT_MS1, packageExperiment.LIST_FILE_MS1, packageExperiment.cfgCtm, packageExperiment.cfgPdc);
					
					// Both writers run before the clean step below nulls LIST_BEANMSMS[i_MSMS].
					// Once update returns, every entry is null, so the spectra cannot be read
					// again from this package.
					this.captainOutputInfo(packageExperiment.LIST_BEANMSMS[i_MSMS].INFO_SPE, packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_PSM.get(i), packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_Quant.get(i), pw_info, i_MSMS);
					this.captainOutputList(packageExperiment.LIST_BEANMSMS[i_MSMS].INFO_SPE, packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_PSM.get(i), packageExperiment.LIST_BEANMSMS[i_MSMS].LIST_Quant.get(i), pw_list, i_MSMS);
				}
				
				/** Progress */
				if (1==i_MSMS%300) {
					// Printed only when i_MSMS % 300 == 1, that is at 1, 301, 601 and so on. With
					// 1000 spectra, 301 shows 30.1%. The \r rewrites the same console line.
					double p = (double)i_MSMS/n_MSMS*100;
					System.out.print("\r"+GlobalConstant.OUTPUT03_02_TaskQuant95+ToolStringOp.double2str_0(p)+"%");
				}
				
				/** Clean */
				this.captainClean(packageExperiment, i_MSMS);
			}
			
			/** Close pQuant.spectra */
			pw_info.flush();
			// PrintWriter.close flushes and closes the chained writers, so the two closes after it
			// have no further effect.
			pw_info.close();
			bw_info.close();
			fw_info.close();
			
			/** Close pQuant.spectra.list */
			pw_list.flush();
			pw_list.close();
			bw_list.close();
			fw_list.close();
			
			// The in-loop progress never reaches 100, so the final value is printed here.
			System.out.print("\r"+GlobalConstant.OUTPUT03_02_TaskQuant95+"100%");
			
		} catch (Exception e) {
			// An exception from any PSM stops the loop, so no later spectrum is quantified or
			// written.
			new ExceptionLogger(e);
		}
	}
	
	/**	Captain 1/11 */
	private void captainClean(PackageExperiment packageExperiment, int i) {
		/** clean the i-th quant */
		packageExperiment.LIST_BEANMSMS[i] = null;
	}
	
	/**
	 * All the captains of the Quant module call this function to perform quantification, in which all the soldiers could be called.
	 * 
	 *  */
	private void captainQuantitation (
			
			InfoSpe	infoSpe,
			InfoPSM infoPSM,
			InfoQuant infoQuant,
			TreeMap<String, long[]> MAP_INDEX_MS1,
			TreeMap<String, double[]> MAP_RT_MS1,
			StructFile[] LIST_FILE_MS1,
			ConfigCustom cfgCtm,
			ConfigProducer cfgPdc
			
			){		
		// Basic info sets COMPOSITION and sizes the evidence list that the evidence step fills.
		// Quant values must exist before ratios are taken.
		this.soldierUpdateBasicInfo			(						infoQuant, infoPSM, cfgCtm, cfgPdc);
		this.soldierUpdateEvidenceInfo		(infoSpe,				infoQuant, infoPSM, MAP_INDEX_MS1, MAP_RT_MS1, LIST_FILE_MS1, cfgCtm, cfgPdc);
		this.soldierUpdateQuantInfo			(infoSpe, infoPSM,		infoQuant, cfgCtm, cfgPdc);
		this.soldierUpdateRatioInfo			(						infoQuant, infoPSM, cfgCtm, cfgPdc);
	}
	
	/** We need to create some evidences, regardless of the type of labeling individually.
	 * 			for LF, #LIST_EVIDENCE == m_{LF}
	 * 										noReplicate == in each evidence, its #MS1 array is 1
	 * 								two cases
	 * 										fill RAWNAME_TO_QUANTIFY
	 * 										fill NUMBER_ISOTOPE_TO_QUANTIFY
	 * 			for LL, #LIST_EVIDENCE_3 == m_{LL}^{(NUMBER_LABEL)}
	 * 										multiReplicate == in each evidence, its #MS1 array is K  
	 * */
	private void soldierUpdateBasicInfo (
			
			InfoQuant	infoQuant,
			InfoPSM		infoPSM,
			ConfigCustom cfgCtm,
			ConfigProducer cfgPdc) {
		
		// 1 selects LF and 0 selects LL. Any other value is logged and ends
		// the run.
		if (GlobalConstant.TYPE_LABEL_LABELFREE==cfgCtm.C1_TYPE_LABEL) {
		
			/** Note:\n
			 * cfgCtm.NUMBER_ISOTOPE_TO_QUANTIFY # RAWNAME_TO_QUANTIFY
			 *  They are EXACTLY the same. */
			int number_isotope = cfgCtm.LF_MATRIX_RAWS.length;
			// One evidence per row of LF_MATRIX_RAWS.
			OperatorStringInfoSample.METHOD_INIT(infoQuant, number_isotope);
			
			/** Update INFO_PSM.COMPOSITION */
			FunctionComposition functionComposition = new FunctionComposition();
			infoPSM.COMPOSITION = functionComposition.getComposition0(infoPSM.SEQUENCE, infoPSM.ENUM_MOD, cfgPdc);
			
			// cfgCtm is shared by all PSMs, so raising this to at least 2 persists for every later
			// PSM and later user of the config.
			if (cfgCtm.D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE<GlobalConstant.TYPE_SAME_START_END_BETWEEN_EVIDENCE_LF1to1)
				cfgCtm.D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE =GlobalConstant.TYPE_SAME_START_END_BETWEEN_EVIDENCE_LF1to1;
			
		}
		
		/** Label Labeling */
		else if (GlobalConstant.TYPE_LABEL_LABELINGG==cfgCtm.C1_TYPE_LABEL) {
			
			/** #LIST_EVIDENCE_3 == m_{LL}^{(NUMBER_LABEL)} */
			String INFO_LABEL			= cfgCtm.CLL1_LL_INFO_LABEL;
			int number_isotope			= OperatorStringInfoLabel.NUMBER_ISOTOPE_TO_QUANTIFY (INFO_LABEL);
			OperatorInfoQuant.METHOD_INIT(infoQuant, number_isotope);

			/** Update INFO_PSM.COMPOSITION */
			FunctionComposition functionComposition = new FunctionComposition();
			// Only the base composition is set here. The label-specific part is appended per
			// evidence in soldierUpdateEvidenceInfo.
			infoPSM.COMPOSITION	= functionComposition.getComposition0(	infoPSM.SEQUENCE,
																		infoPSM.ENUM_MOD, cfgPdc					);
		}
		
		/** Else error. */
		else {
			String info = "TYPE_LABEL is "+cfgCtm.C1_TYPE_LABEL+" ?";
			new ExceptionLogger(new Exception(), info, info, GlobalConstant.TYPE_EXCEPTION_FATEL);
		}
		
	}
	
	/** Evidence[i].Struct_MS1 support both LF and LL!<br>
	 * 					You need to know: LF_sample / LL_labelN / when modification is involved.*/
	private void soldierUpdateEvidenceInfo (
			
			InfoSpe infoSpe,
			InfoQuant infoQuant,
			InfoPSM infoPSM,
			TreeMap<String, long[]> MAP_INDEX_MS1,
			TreeMap<String, double[]> MAP_RT_MS1,
			StructFile[] LIST_FILE_MS1,
			ConfigCustom cfgCtm,
			ConfigProducer cfgPdc
			
			) {
		
		/** LF: check by "composition" & "rawname"
		 * LL: check should be easy! -- D0! */
		
		/** LF dude */
		if (GlobalConstant.TYPE_LABEL_LABELFREE==cfgCtm.C1_TYPE_LABEL) {
			
			/** #LIST_EVIDENCE == m_{LF} */
			
			/** Update evidence0.Struct_Seed.NAME_RAW
			 * 		[0] row index in LF_MATRIX_RAWS
			 * 		[1] column index in LF_MATRIX_RAWS */
			int iAndj[] = ToolArrayOp.getIndexFromMatrix(infoSpe.NAME_RAW, cfgCtm.LF_MATRIX_RAWS);
			if (GlobalConstant.ILLEGAL_INTEGER!=iAndj[0]) {
				for (int i=0; i<infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i++) {
					
					/** The reference RAW_NAME! */
					if (i==iAndj[0]) {
						// The spectrum's own raw becomes the reference. Every other evidence takes
						// the raw in the same column of its own row. For example, a match at
						// [1][2] gives evidence 0 LF_MATRIX_RAWS[0][2], gives evidence 1 the
						// spectrum's raw, and sets INDEX_REFERENCE to 1.
						infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.NAME_RAW	= infoSpe.NAME_RAW;
						infoQuant.INDEX_REFERENCE						= i;
					}
					
					/** Else */
					else	infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.NAME_RAW	= cfgCtm.LF_MATRIX_RAWS[i][iAndj[1]];
				}
			}
			else {
				String info = infoSpe.NAME_RAW+" is not in "+cfgCtm.CLF1_LF_INFO_SAMPLE;
				new ExceptionLogger(new Exception(), info, info, GlobalConstant.TYPE_EXCEPTION_FATEL);
			}
			
			String strMS1 = soldierPathMS1ByNameRaw(infoSpe.NAME_RAW, LIST_FILE_MS1);
			double LIST_RT[]	= MAP_RT_MS1.get(strMS1);
			
			/** Walk back to the nearest scan with a positive RT */
			int index = infoSpe.SCAN-1;
			// SCAN is 1-based, hence SCAN-1. Zero, negative or NaN RTs are skipped backwards,
			// stopping at index 0. If the RTs at indices 4, 5, 6 are 12.3, 0, 0 and SCAN is 7, RT
			// becomes 12.3.
			double tmp_RT = LIST_RT[index];
			while (!(tmp_RT>0)&&(index>0)) {
				index--;
				tmp_RT = LIST_RT[index];
			}
			infoSpe.RT = tmp_RT;
			
			/** 
			 * for each evidence, we update the struct_seed and the struct_ms1. */
			for (int i=0; i<infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i++) {
				
				/** This is the key point! */
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.COMPOSITION	= infoPSM.COMPOSITION;
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.SCAN_SEED	= infoSpe.SCAN;
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.RT_SEED		= infoSpe.RT;
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.CHARGE_SEED	= infoSpe.CHARGE;
				
				/** Fill: Something from MELNETEC, i.e.
				 * ISOTOPIC_CALC_INT and ISOTOPIC_CALC_MOZ */
				HeadquartersMelnetec melnetec = new HeadquartersMelnetec(cfgPdc);
				double[][] isotopic		= melnetec.getCalculatedIsotopicPeaks(infoPSM.COMPOSITION, infoSpe.CHARGE);
				// isotopic[0] holds the calculated intensities and isotopic[1] the matching m/z
				// values.
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.ISOTOPIC_CALC_INT		= isotopic[0];
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.ISOTOPIC_CALC_MOZ = isotopic[1];
				
				/** Fill: INFO_Evidence_Seed.INDEX_MONO_ISOTOPIC_PEAK */
				double monomz = melnetec.getCalculatedMonoMZ(infoPSM.COMPOSITION, infoSpe.CHARGE);
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.INDEX_MONO_ISOTOPIC_PEAK = ToolArrayOp.find(monomz, isotopic[1]);
				
				/** Fill: INFO_Evidence.Struct_MS1 */
				FunctionEvidence functionEvidence = new FunctionEvidence();
				// seed2ms1 reads the seed, so it runs only after every seed field above is filled.
				functionEvidence.seed2ms1(	infoQuant.LIST_EVIDENCE[i].STRUCT_MS1,
											infoQuant.LIST_EVIDENCE[i].STRUCT_SEED,
											LIST_FILE_MS1, MAP_INDEX_MS1, MAP_RT_MS1,
											cfgCtm, cfgPdc	);
			
			}

		}
		else if (GlobalConstant.TYPE_LABEL_LABELINGG==cfgCtm.C1_TYPE_LABEL) {
			/** CORE CONCEPT for LL labeling: composition+Label */
			String SEQUENCE = infoPSM.SEQUENCE;
			String CLL1_LL_INFO_LABEL	= cfgCtm.CLL1_LL_INFO_LABEL;
			EnumMod MOD = infoPSM.ENUM_MOD;
			FunctionComposition	functionComposition = new FunctionComposition();
			FunctionEvidence	functionEvidence = new FunctionEvidence();
			String COMPOSITION0 = infoPSM.COMPOSITION;
			String COMPOSITION1 = null;
			for (int i=0; i<infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i++) {
				
				/** 0/ Get Composition */
				COMPOSITION1 = functionComposition.getComposition1(SEQUENCE, MOD, CLL1_LL_INFO_LABEL, i, cfgPdc);
				// Composition strings are concatenated, base plus the part for label i, so each
				// evidence gets its own isotope pattern.
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.COMPOSITION	= COMPOSITION0+COMPOSITION1;
				
				/** 1/ Get the 1/3 parameters */
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.SCAN_SEED	= infoSpe.SCAN;
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.CHARGE_SEED	= infoSpe.CHARGE;
				
				/** 2/ Get MELNETEC */
				HeadquartersMelnetec melnetec = new HeadquartersMelnetec(cfgPdc);
				double[][] isotopic		= melnetec.getCalculatedIsotopicPeaks(COMPOSITION0+COMPOSITION1,
																		  infoSpe.CHARGE);
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.ISOTOPIC_CALC_INT		= isotopic[0];
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.ISOTOPIC_CALC_MOZ = isotopic[1];
				
				/** 3/ Get INDEX_MONO_ISOTOPIC_PEAK */
				double monomz = melnetec.getCalculatedMonoMZ(COMPOSITION0+COMPOSITION1, infoSpe.CHARGE);
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.INDEX_MONO_ISOTOPIC_PEAK = ToolArrayOp.find(monomz, isotopic[1]);
				
				/** 4/ Get NAME_RAW */
				infoQuant.LIST_EVIDENCE[i].STRUCT_SEED.NAME_RAW		= infoSpe.NAME_RAW;
				
				/** 5/ Get INFO_Evidence.Struct_MS1 */
				functionEvidence.seed2ms1(	infoQuant.LIST_EVIDENCE[i].STRUCT_MS1,
											infoQuant.LIST_EVIDENCE[i].STRUCT_SEED,
											LIST_FILE_MS1, MAP_INDEX_MS1, MAP_RT_MS1,
											cfgCtm, cfgPdc	);	
				
			}
		}
		else {
			String info = "TYPE_LABEL is "+cfgCtm.C1_TYPE_LABEL+" ?";
			new ExceptionLogger(new Exception(), info, info, GlobalConstant.TYPE_EXCEPTION_FATEL);
		}
		
	}

	/**
	 * Returns the path of the first MS1 file whose NAME equals NAME_RAW. If none matches, it logs
	 * and ends the run. NAME_RAW must not be null.
	 */
	private String soldierPathMS1ByNameRaw(String NAME_RAW, StructFile[] LIST_FILE_MS1) {
		
		boolean	flagFind		= false;
		int		numberFile		= LIST_FILE_MS1.length;
		String	path			= "";
		for (int i=0; i<numberFile; i++) {
			String name = LIST_FILE_MS1[i].NAME;
			if (NAME_RAW.equals(name)) {
				flagFind = true;
				path = OperatorStructFile.PATH(LIST_FILE_MS1[i]);
				break;
			}
		}
		
		if (false==flagFind) {
			String info = NAME_RAW+" is all right?";
			new ExceptionLogger(new Exception(), info, info);
		}
		
		return path;
	}
	
	/** <b>$ Outcome == m*2 MS1<b> <br>
	 * Keep a list of evidences with improved MS1 */
	private void soldierUpdateQuantInfo (
			
			InfoSpe infoSpe,
			InfoPSM infoPSM,
			InfoQuant infoQuant,
			ConfigCustom cfgCtm,
			ConfigProducer cfgPdc
			) {
		
		// The start and end indices are filled once for all evidences before the loop, and every
		// ms12quant call reads the same pair.
		FunctionEvidence functionEvidence = new FunctionEvidence();
		
		/** Evidence.Struct_quant.SCAN1 and Evidence.Struct_qunat.SCAN2 */
		OperatorInfoQuant.METHOD_FILL_INDEX_CMTG_FORALL_START_ENDDD(infoQuant, cfgCtm);
		
		/** See ms12quant() @ FunctionEvidence.java.. this is the MAIN CONCEPT of quant */
		for (int i_m=0; i_m<infoQuant.NUMBER_ISOTOPE_TO_QUANTIFY; i_m++) {
			
			/** fetch */
			EnumEvidence evidence = infoQuant.LIST_EVIDENCE[i_m];
			
			/** SHIFT_SCAN in INFO_Quant holds one shift per evidence. */
				functionEvidence.ms12quant(	evidence.STRUCT_QUANT,
										    evidence.STRUCT_MS1,
										    evidence.STRUCT_SEED,
										    infoQuant.INDEX_CMTG_FORALL_START,
										infoQuant.INDEX_CMTG_FORALL_ENDDD,
										    infoQuant.SHIFT_SCAN[i_m],
											cfgCtm,
											cfgPdc
											);

		}
		
	}

	/** Evidences -> infoQuant */
	private void soldierUpdateRatioInfo(
				InfoQuant INFO_QUANT, InfoPSM INFO_PSM,
				ConfigCustom cfgCtm,
				ConfigProducer cfgPdc
			) {
		
		// Calibration runs before the ratio matrix is filled, so the ratios are taken after
		// calibration.
		OperatorInfoQuant.METHOD_CALIBRATION_15N(INFO_QUANT, cfgCtm, cfgPdc);
		
		/** fill */
		OperatorInfoQuant.METHOD_FILL_MATRIX_RATIO(INFO_QUANT);
		
		/** Outer-free of the nine sub-routines */
		OperatorInfoQuant.METHOD_LONELY_NINE_SWORD(INFO_QUANT);
		
		/** FILL_flag_infer_0 
		 * We need a co-INT after calibrating! */
		OperatorInfoQuant.METHOD_CHECK_FLAG_INFER_0(INFO_QUANT, INFO_PSM, cfgCtm);
		
	}
	
	/**
	 * index is the spectrum index, shared by every PSM of that spectrum.
	 */
	private void captainOutputInfo(InfoSpe infoSpe, InfoPSM infoPSM, InfoQuant infoQuant, PrintWriter pw, int index) {
		FunctionExport functionExport = new FunctionExport();
		functionExport.writeQUANT_INFO_PSM(infoSpe, infoPSM, infoQuant, pw, index);
	}

	private void captainOutputList(InfoSpe infoSpe, InfoPSM infoPSM, InfoQuant infoQuant, PrintWriter pw, int index) {
		FunctionExport functionExport = new FunctionExport();
		functionExport.writeQUANT_LIST_PSM(infoSpe, infoPSM, infoQuant, pw, index);
	}

}
