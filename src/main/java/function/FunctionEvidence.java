/*
 * Extracts the observed MS1 signal of one seed's calculated isotopic pattern across a window of
 * scans and turns it into elution profiles for quantification. seed2ms1 finds the MS1 file for the
 * seed's raw name and reads each scan in the window from a text or byte file. It gathers candidate
 * peaks near each calculated isotope m/z, picks one candidate per isotope per scan with a
 * distCosin score, then bounds each isotope's profile around the midpoint scan and selects the
 * backbone isotopes. ms12quant reads those StructMS1 fields, so it must run after seed2ms1 on the
 * same objects; it cuts every isotope to a shared scan range and sums and rescales the profiles
 * into StructQuant. All state passes through the Struct objects, since the class has no fields of
 * its own.
 */
package function;

import config.ConfigCustom;
import config.ConfigProducer;

import data.StructFile;
import data.StructMS1;
import data.StructQuant;
import data.StructSeed;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.util.ArrayList;
import java.util.TreeMap;

import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolBioMath;
import tool.ToolStringOp;

public class FunctionEvidence
{
  /**
   * Fills StructQuant from the per-scan isotope intensities that seed2ms1 left in StructMS1.
   * INDEX_CMTG_FORALL_START and INDEX_CMTG_FORALL_ENDDD are inclusive column positions in those
   * arrays, and SHIFT_SCAN moves the whole range. ISOTOPIC_PROFILE_OBSV_INT rows and PROFILE_ALL
   * have ENDDD-START+1 entries, one per scan.
   */
  public void ms12quant(StructQuant STRUCT_QUANT,
                        StructMS1 STRUCT_MS1,
                        StructSeed STRUCT_SEED,
                        int INDEX_CMTG_FORALL_START,
                        int INDEX_CMTG_FORALL_ENDDD,
                        int SHIFT_SCAN,
                        ConfigCustom cfgCtm,
                        ConfigProducer cfgPdc)
  {
    int number_isotopic_peak = STRUCT_SEED.ISOTOPIC_CALC_INT.length;
    // The range is inclusive, so START 12 and ENDDD 20 give 9 scans.
    int number_scan_cmtg = INDEX_CMTG_FORALL_ENDDD-INDEX_CMTG_FORALL_START+1;
    int number_isotopic_peak_backbone = STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE.length;
    double[] ISOTOPIC_CALC_INT = STRUCT_SEED.ISOTOPIC_CALC_INT;

    /*intensity for each isotopic profiles*/
    STRUCT_QUANT.ISOTOPIC_PROFILE_OBSV_INT = soldierGetISOTOPIC_PROFILE_OBSV_INT(STRUCT_QUANT,STRUCT_MS1,STRUCT_SEED,INDEX_CMTG_FORALL_START,INDEX_CMTG_FORALL_ENDDD,SHIFT_SCAN,cfgCtm);
    // Each entry sums one isotope's cut profile, so scans outside that isotope's own start and end
    // bounds add nothing.
    STRUCT_QUANT.ISOTOPIC_OBSV_INT = new double[number_isotopic_peak];
    STRUCT_QUANT.ISOTOPIC_OBSV_MOZ = new double[number_isotopic_peak];
    for(int i = 0; i<number_isotopic_peak;i++)
    {
      for(int j = 0;j<number_scan_cmtg;j++)
      {
        STRUCT_QUANT.ISOTOPIC_OBSV_INT[i] += STRUCT_QUANT.ISOTOPIC_PROFILE_OBSV_INT[i][j];
      }
    }

    /*corrected intensity for each isotopic profiles*/
    STRUCT_QUANT.ISOTOPIC_PROFILES = new double[number_isotopic_peak_backbone][];
    for(int i=0; i<number_isotopic_peak_backbone; i++)
    {
      int tmpIndex = STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE[i];
      // f scales a backbone peak's profile up to the whole distribution: the total calculated
      // intensity divided by this peak's share. For calculated intensities 50, 100, 50 and a
      // backbone peak at index 1, f = 200/100 = 2, so every scan of that profile is doubled.
      double f = ToolBioMath.sum(ISOTOPIC_CALC_INT)/ISOTOPIC_CALC_INT[tmpIndex];
      STRUCT_QUANT.ISOTOPIC_PROFILES[i] = ToolBioMath.multiArrayAndNumber(STRUCT_QUANT.ISOTOPIC_PROFILE_OBSV_INT[tmpIndex],f);
    }

    /*from profiles of all isotopic peak to profiles of all peak*/
    {
      // Adds the raw observed profiles of the backbone peaks only, not the rescaled
      // ISOTOPIC_PROFILES, so non-backbone isotopes never contribute.
      STRUCT_QUANT.PROFILE_ALL = new double[number_scan_cmtg];
      for(int i =0; i<number_isotopic_peak_backbone; i++)
      {
        for(int j=0; j<number_scan_cmtg; j++)
        {
          STRUCT_QUANT.PROFILE_ALL[j] += STRUCT_QUANT.ISOTOPIC_PROFILE_OBSV_INT[STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE[i]][j];
        }
      }
    }
  }

  /**
   * Builds an isotope-by-scan matrix in which column k reads column START+k+SHIFT_SCAN of
   * ISOTOPIC_CMTG_OBSV_INT. A value is read only when that column lies inside the isotope's own
   * INDEX_SCAN_CMTG_START..ENDDD bounds and inside the array; otherwise the cell stays 0. For
   * START 3, ENDDD 7 and SHIFT_SCAN -1, columns 2 to 6 are read, and an isotope bounded to 4..9
   * gets zeros at k=0 and k=1.
   */
  private double[][] soldierGetISOTOPIC_PROFILE_OBSV_INT(StructQuant STRUCT_QUANT,StructMS1 STRUCT_MS1,StructSeed STRUCT_SEED,int INDEX_CMTG_FORALL_START,int INDEX_CMTG_FORALL_ENDDD,int SHIFT_SCAN,ConfigCustom cfgCtm)
  {
    int tmpIndex = 0;
    int number_isotopic_peak = STRUCT_SEED.ISOTOPIC_CALC_INT.length;
    int number_scan_ms1_in_cmtg = INDEX_CMTG_FORALL_ENDDD - INDEX_CMTG_FORALL_START + 1;
    double[][] result = new double[number_isotopic_peak][number_scan_ms1_in_cmtg];
    for(int k=0;k<number_scan_ms1_in_cmtg;k++)
    {
      // With a shift this column can be negative or past the last stored scan.
      tmpIndex = INDEX_CMTG_FORALL_START + k + SHIFT_SCAN;
      for(int l=0;l<number_isotopic_peak;l++)
      {
        /*in consequtive*/
        if(STRUCT_MS1.INDEX_SCAN_CMTG_START[l] <= tmpIndex && STRUCT_MS1.INDEX_SCAN_CMTG_ENDDD[l]>=tmpIndex)
        {
          // Guards the array read separately from the isotope's bounds, so a shifted column
          // outside the stored scans yields 0 instead of an index error.
          if(tmpIndex>=0&&tmpIndex<=STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT[l].length-1)
          {
            result[l][k] += STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT[l][tmpIndex];
          }
          else
          {
            result[l][k] = 0;
          }
        }
        /*interuption*/
        else
        {
          result[l][k] = 0;
        }
      }
    }
    return(result);
  }

  /**
   * Fills StructMS1 for one seed: the scan list around the seed, per-scan candidate peaks, the
   * chosen intensity and m/z for each isotope and scan, each isotope's profile bounds, and the
   * backbone isotope indices. For label-free runs it also overwrites STRUCT_SEED.SCAN_SEED.
   */
  public void seed2ms1(StructMS1 STRUCT_MS1,
                       StructSeed STRUCT_SEED,
                       StructFile[] LIST_FILE_MS1,
                       TreeMap<String,long[]> MAP_INDEX_MS1,
                       TreeMap<String,double[]> MAP_RT_MS1,
                       ConfigCustom cfgCtm,ConfigProducer cfgPdc)
  {
    /*path of MS1 file by name*/
    STRUCT_MS1.PATH_MS1 = soldierPathMS1ByNameRaw(STRUCT_SEED.NAME_RAW,LIST_FILE_MS1);
    // Both maps are keyed by the path found above. INDEX_MS1 holds file offsets and RT_MS1
    // retention times, and both are indexed by the same scan values as SCAN_SEED.
    long[] INDEX_MS1 = MAP_INDEX_MS1.get(STRUCT_MS1.PATH_MS1);
    double[] RT_MS1 = MAP_RT_MS1.get(STRUCT_MS1.PATH_MS1);


    /* * for label type 1, SCAN_SEED is looked up again from RT_SEED */
    if(cfgCtm.C1_TYPE_LABEL==GlobalConstant.TYPE_LABEL_LABELFREE)
    {
      // The seed scan is looked up again from the seed's retention time against RT_MS1, with
      // DELTA_RT_RIGHT passed to find; other label types keep the SCAN_SEED they arrived with.
      STRUCT_SEED.SCAN_SEED = ToolArrayOp.find(STRUCT_SEED.RT_SEED,RT_MS1,cfgCtm.DELTA_RT_RIGHT);
    }

    /* * MS1 scans around the seed */
    STRUCT_MS1.LIST_SCAN_MS1 = captainGetLIST_SCAN_MS1(INDEX_MS1, STRUCT_SEED.SCAN_SEED, cfgCtm.D1_NUMBER_SCANS_HALF_CMTG);
    STRUCT_MS1.LIST_RT_MS1 = captainGetLIST_RT_MS1(RT_MS1, STRUCT_MS1.LIST_SCAN_MS1);
    STRUCT_MS1.INDEX_LIST_SCAN_MS1_MID = captainGetINDEX_LIST_SCAN_MS1_CENTER(STRUCT_SEED.SCAN_SEED, STRUCT_MS1.LIST_SCAN_MS1);
    // One fewer than the listed scans, because scan j is read from its offset up to the offset of
    // listed scan j+1. The last listed scan therefore only marks where the one before it ends and
    // gets no column; 7 listed scans give 6 read scans.
    int number_scan_ms1 = STRUCT_MS1.LIST_SCAN_MS1.length-1;
    // The isotope count here comes from ISOTOPIC_CALC_MOZ but elsewhere from ISOTOPIC_CALC_INT, so
    // the per-isotope loops rely on both having the same length.
    int number_isotopic_peak = STRUCT_SEED.ISOTOPIC_CALC_MOZ.length;

    /* * MS1 stuff around seed for one raw */
    double[][] array_peak_in_zoom = null;
    STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_INT = new double[number_scan_ms1][][];
    STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_MOZ = new double[number_scan_ms1][][];
    STRUCT_MS1.NUMBER_PEAK_IN_ISOLATION_WINDOW = new int[number_scan_ms1];
    STRUCT_MS1.ISOTOPIC_CMTG_OBSV_MOZ = new double[number_isotopic_peak][number_scan_ms1];
    STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT = new double[number_isotopic_peak][number_scan_ms1];
    STRUCT_MS1.INDEX_SCAN_CMTG_START = new int[number_isotopic_peak];
    STRUCT_MS1.INDEX_SCAN_CMTG_ENDDD = new int[number_isotopic_peak];
    STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE = new int[number_isotopic_peak];


    /*position of start and end calculation that want to read in spectrum file*/
    long currentPosition=0;
    long nextPosition=0;
    char[] specChar = null;
    byte[] specByte = null;
    FunctionMS1File function1 = null;
    FunctionPF1File function2 = null;
    for(int j = 0;j<number_scan_ms1;j++)
    {
      // The slice for scan j runs between two consecutive listed offsets, so skipped scans in
      // between are read as part of it.
      currentPosition = INDEX_MS1[STRUCT_MS1.LIST_SCAN_MS1[j]];
      nextPosition = INDEX_MS1[STRUCT_MS1.LIST_SCAN_MS1[j+1]];


      //to get spectrum file between start and end position
      if(cfgCtm.A2_EXTENSION_TEXT_MS1.equalsIgnoreCase(GlobalConstant.EXTENSION_TEXT_MS1_PF1))
      {
        // read required information from file as byte
        function2 = new FunctionPF1File();
        specByte = function2.getFilePF1(STRUCT_MS1.PATH_MS1,currentPosition,nextPosition);
        array_peak_in_zoom = soldierGetPeaksFromFilePF1(specByte,
                                                        STRUCT_SEED.ISOTOPIC_CALC_MOZ[0]-cfgCtm.MZ_HALF_WIN_ISOLATION_PEAK,
                                                        STRUCT_SEED.ISOTOPIC_CALC_MOZ[STRUCT_SEED.ISOTOPIC_CALC_MOZ.length-1]+cfgCtm.MZ_HALF_WIN_ISOLATION_PEAK);
      }
      /*read ms1 file*/
      else if(cfgCtm.A2_EXTENSION_TEXT_MS1.equalsIgnoreCase(GlobalConstant.EXTENSION_TEXT_MS1_MS1))
      {
        // read required information from file
        function1 = new FunctionMS1File();
        specChar = function1.getFileMS1(STRUCT_MS1.PATH_MS1,currentPosition,nextPosition);
        array_peak_in_zoom = soldierGetPeaksFromFileMS1(specChar,
                                                        STRUCT_SEED.ISOTOPIC_CALC_MOZ[0]-cfgCtm.MZ_HALF_WIN_ISOLATION_PEAK,
                                                        STRUCT_SEED.ISOTOPIC_CALC_MOZ[STRUCT_SEED.ISOTOPIC_CALC_MOZ.length-1]+cfgCtm.MZ_HALF_WIN_ISOLATION_PEAK);
      }
      /*error file*/
      else
      {
        String cliu = cfgCtm.A2_EXTENSION_TEXT_MS1+" is not right!";
        new ExceptionLogger
            (new Exception(),cliu,cliu);
      }

      // Counts the peaks read inside the zoom for this scan, before they are split among the
      // isotopes.
      STRUCT_MS1.NUMBER_PEAK_IN_ISOLATION_WINDOW[j] = array_peak_in_zoom[0].length;

        // The order matters: this scan's candidates must be gathered before
        // updateISOTOPIC_OBSV_INT chooses among them.
        updateISOTOPIC_OBSV_PEAKS_MOZ(STRUCT_MS1,j,array_peak_in_zoom,STRUCT_SEED.ISOTOPIC_CALC_MOZ, cfgCtm);
        updateISOTOPIC_OBSV_INT(STRUCT_MS1,j,STRUCT_SEED);
    }


    for(int i=0;i<STRUCT_SEED.ISOTOPIC_CALC_INT.length;i++)
    {
      // Bounds are found on the filled per-scan intensities, so this loop must follow the scan
      // loop. Every isotope gets its own start and end columns, all around the same midpoint.
      int[] startAndend = soldierGetProfileStartAndEnd(STRUCT_MS1.INDEX_LIST_SCAN_MS1_MID,STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT[i], cfgCtm);
      STRUCT_MS1.INDEX_SCAN_CMTG_START[i] = startAndend[0];
      STRUCT_MS1.INDEX_SCAN_CMTG_ENDDD[i] = startAndend[1];
    }
    // Replaces the array allocated above with one sized to the selected isotopes.
    STRUCT_MS1.INDEX_ISOTOPIC_PEAK_BACKBONE = soldierGetINDEX_ISOTOPIC_PEAK_BACKBONE(STRUCT_SEED.ISOTOPIC_CALC_INT,STRUCT_SEED.INDEX_MONO_ISOTOPIC_PEAK, cfgCtm, cfgPdc);
  }

  /**
   * Keeps isotopes whose calculated intensity is strictly above a cutoff. The cutoff is the
   * smaller of the configured fraction times MELNETEC_INTENSITY_MAX and the monoisotopic intensity
   * minus 1, so the monoisotopic peak always passes. With fraction 0.2 and max 100 the first term
   * is 20; if the monoisotopic intensity is 15 the cutoff is 14, and intensities 15, 100, 60, 12
   * keep indices 0, 1, 2 in ascending order.
   */
  private int[] soldierGetINDEX_ISOTOPIC_PEAK_BACKBONE(double[] ISOTOPIC_CALC_INT, int INDEX_MONO,ConfigCustom cfgCtm,ConfigProducer cfgPdc)
  {
    ArrayList<Integer> listResult = new ArrayList<Integer>();
    double cutoff =Math.min(cfgCtm.CUTOFF_INTENSITY_IN_ISOTOPIC_DISTRIBUTION*cfgPdc.MELNETEC_INTENSITY_MAX,
                            ISOTOPIC_CALC_INT[INDEX_MONO]-1);
    for(int i = 0; i<ISOTOPIC_CALC_INT.length;i++)
    {
      if(ISOTOPIC_CALC_INT[i]>cutoff)
      {
        listResult.add(i);
      }
    }
    return(ToolArrayOp.ObjectArrayToIntegerArray(listResult.toArray()));
  }

  //walks left and right from the midpoint; a hole is a peak whose intensity is below the threshold relative to the max seen so far
  private int[] soldierGetProfileStartAndEnd(int index_midpoint, double[] inputProfile, ConfigCustom cfgCtm)
  {
    // Each pass moves every still-walking side one column outward and raises the running maximum.
    // A walking side whose intensity falls below that maximum times CUTOFF_INTENSITY_IN_CMTG
    // counts a hole; holes need not be consecutive. A side stops at the array edge or once its
    // holes reach D4_NUMBER_HOLE_IN_CMTG, so it ends on its last hole. Example: profile
    // 5,1,2,50,100,80,3,1,0, midpoint 4, cutoff 0.1, two holes: threshold 10; left meets 2 and 1
    // and stops at column 1, while right meets 80, 3 and 1 and stops at column 7.
    int middleIndex = index_midpoint;
    int[] startAndEnd = new int[2];
    //threshold is max intensity times the configured cutoff
    int maxHoleNumber = cfgCtm.D4_NUMBER_HOLE_IN_CMTG;
    int leftHoleNumber = 0,rightHoleNumber = 0;
    double intensityCutoff = cfgCtm.CUTOFF_INTENSITY_IN_CMTG;

    int leftIndex=0, rightIndex=0;

    if(middleIndex>0)
    {
      leftIndex = middleIndex-1;
    }

    else
    {
      // At midpoint 0 both sides start at column 0.
      leftIndex = middleIndex;
    }
    startAndEnd[0] = leftIndex;
    rightIndex = middleIndex;
    startAndEnd[1] = rightIndex;

    // The midpoint must be a valid column and the profile non-empty, or these reads fail.
    double leftIntensity = inputProfile[leftIndex],rightIntensity = inputProfile[rightIndex];
    // The maximum starts from the left neighbour and the midpoint, so the apex sets the threshold.
    double maxIntensity = Math.max(leftIntensity, rightIntensity);
    double intensityThreshold = maxIntensity*intensityCutoff;
    boolean walkLeft = true, walkRight = true;

    while(walkLeft||walkRight)
    {
      if(leftIndex>0)
      {
        if(walkLeft)
        {
          leftIndex--;
        }
      }
      else
      {
        // At an edge a side stops even if it has counted fewer holes than the limit.
        walkLeft = false;
      }
      if(rightIndex<inputProfile.length-1)
      {
        if(walkRight)
        {
          rightIndex++;
        }
      }
      else
      {
        walkRight = false;
      }
      // A stopped side keeps its index and is still read here, so its value can still raise the
      // maximum, but it adds no more holes.
      leftIntensity = inputProfile[leftIndex];
      rightIntensity = inputProfile[rightIndex];
      //update max value of intensity and compute cutoff with shoulder threshold
      if(maxIntensity<leftIntensity)
      {
        maxIntensity = leftIntensity;
      }
      if(maxIntensity<rightIntensity)
      {
        maxIntensity = rightIntensity;
      }
      intensityThreshold = maxIntensity*intensityCutoff;
      if(leftIntensity<intensityThreshold&&walkLeft)
      {
        leftHoleNumber++;
      }
      if(rightIntensity<intensityThreshold&&walkRight)
      {
        rightHoleNumber++;
      }
      // If the hole limit is 0 this is already true after the first pass, so each side moves
      // exactly one column.
      if(leftHoleNumber==maxHoleNumber)
      {
        walkLeft = false;
      }
      if(rightHoleNumber==maxHoleNumber)
      {
        walkRight = false;
      }
    }

   /*narrow both sides to their semi-minimal positions*/
    double[] tmpLeftProfile = ToolArrayOp.extractArray(inputProfile, leftIndex, index_midpoint);
    // Offsets from the two searches are relative to each sub-profile's start, so the left one is
    // added to the walked left bound and the right one to the midpoint; an offset of 0 keeps the
    // walked bound.
    double[] tmpRightProfile = ToolArrayOp.extractArray(inputProfile, index_midpoint, rightIndex);
    int tmpLeftIndex = ToolArrayOp.findSemiMinimalPositionLeft(tmpLeftProfile);
    int tmpRightIndex = ToolArrayOp.findSemiMinimalPositionRight(tmpRightProfile);
    if(tmpLeftIndex!=0)
    {
      leftIndex = leftIndex + tmpLeftIndex;
    }
    if(tmpRightIndex!=0)
    {
      rightIndex = index_midpoint + tmpRightIndex;
    }

    startAndEnd[0] = leftIndex;
    startAndEnd[1] = rightIndex;

    return startAndEnd;
  }

  /**
   * Chooses one candidate per isotope for one scan by a greedy search. It starts with every
   * isotope's first candidate, then, isotope by isotope, tries each candidate with the others held
   * fixed and keeps the one with the largest distCosin against the calculated intensities.
   * distClose carries over between isotopes, so a later isotope changes only if it beats the best
   * score reached so far. The chosen intensity and m/z go into column index_scan_ms1.
   */
  private void updateISOTOPIC_OBSV_INT(StructMS1 STRUCT_MS1,int index_scan_ms1,StructSeed STRUCT_SEED)
  {
    int number_isotopic_peak =STRUCT_SEED.ISOTOPIC_CALC_INT.length;
    double[] ISOTOPIC_OBSV_INT = new double[number_isotopic_peak];
    int[] indexPeak = new int[number_isotopic_peak];
    boolean[] isEmpty = new boolean[number_isotopic_peak];
    double distClose = 0;

    for(int i=0; i<number_isotopic_peak;i++)
    {
      double[] int_peak_around = STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_INT[index_scan_ms1][i];
      if(int_peak_around.length==0)
      {
        ISOTOPIC_OBSV_INT[i] = 0;
        isEmpty[i] = true;
      }
      else
      {
        ISOTOPIC_OBSV_INT[i] = int_peak_around[0];
        indexPeak[i] = 0;
        isEmpty[i] = false;
      }
    }

    /*initiate rough distance*/
    distClose = ToolBioMath.distCosin(ISOTOPIC_OBSV_INT,STRUCT_SEED.ISOTOPIC_CALC_INT);
    for(int i=0; i<number_isotopic_peak;i++)
    {
      double[] int_peak_around = STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_INT[index_scan_ms1][i];
      for(int j=0; j<int_peak_around.length;j++)
      {
        // This is a trial value; after the candidate loop the slot is reset to the best candidate
        // found.
        ISOTOPIC_OBSV_INT[i] = int_peak_around[j];
        /*distance*/
        double tmpDist = ToolBioMath.distCosin(ISOTOPIC_OBSV_INT,STRUCT_SEED.ISOTOPIC_CALC_INT);
        // Only a strictly larger distCosin value updates indexPeak[i], so on ties the earlier
        // candidate is kept.
        if(tmpDist>distClose)
        {
          distClose = tmpDist;
          indexPeak[i] = j;
        }
      }
      // The best candidate of this peak stays in the vector while later peaks are tried.
      ISOTOPIC_OBSV_INT[i] = int_peak_around[indexPeak[i]];
    }

    for(int i=0;i<number_isotopic_peak;i++)
    {
      if(isEmpty[i])
      {
        // An empty candidate list records intensity 0 at the calculated m/z.
        STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT[i][index_scan_ms1] = 0;
        STRUCT_MS1.ISOTOPIC_CMTG_OBSV_MOZ[i][index_scan_ms1] = STRUCT_SEED.ISOTOPIC_CALC_MOZ[i];
      }
      else
      {
        // The index chosen on intensities also applies to the m/z list, because the two lists are
        // built in parallel with equal length.
        STRUCT_MS1.ISOTOPIC_CMTG_OBSV_INT[i][index_scan_ms1] = STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_INT[index_scan_ms1][i][indexPeak[i]];
        STRUCT_MS1.ISOTOPIC_CMTG_OBSV_MOZ[i][index_scan_ms1] = STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_MOZ[index_scan_ms1][i][indexPeak[i]];
      }
    }
  }

  //for one ms1 scan
  private void updateISOTOPIC_OBSV_PEAKS_MOZ(StructMS1 STRUCT_MS1,int index_scan_ms1, double[][] array_peak_in_zoom,double[] calculatedPeaksMZ,ConfigCustom cfgCtm)
  {
    // Each calculated m/z gets a window whose center is shifted by D2_PPM_FOR_CALIBRATION ppm and
    // whose half-width is D3_PPM_HALF_WIN_ACCURACY_PEAK ppm, both scaled by that m/z. For m/z 500,
    // 2 ppm calibration and a 10 ppm half-width, the center is 500.001 and the half-width 0.005,
    // so peaks strictly between 499.996 and 500.006 are kept.
    int number_all_peak = array_peak_in_zoom[0].length;
    int number_isotopic_peak = calculatedPeaksMZ.length;
    STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_INT[index_scan_ms1] = new double[number_isotopic_peak][];
    STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_MOZ[index_scan_ms1] = new double[number_isotopic_peak][];
    //for next isotopic peak
    for(int i = 0; i <number_isotopic_peak; i++)
    {
      double center = calculatedPeaksMZ[i]+cfgCtm.D2_PPM_FOR_CALIBRATION*(calculatedPeaksMZ[i]/1000000);
      double window = (calculatedPeaksMZ[i]/1000000)*cfgCtm.D3_PPM_HALF_WIN_ACCURACY_PEAK;
      double mzSmall = center-window;
      double mzBig = center+window;
      //mz and intensity domain
      ArrayList<Double> listPeaksAroundINT = new ArrayList<Double>();
      ArrayList<Double> listPeaksAroundMOZ = new ArrayList<Double>();
      // for next peak in all peaks wanted(array_peak_in_zoom)
      double tmpMZ=0;
      for(int j= 0;j<number_all_peak;j++)
      {
        tmpMZ = array_peak_in_zoom[1][j];
        // Breaking early relies on the zoomed peaks being in ascending m/z order as read from the
        // file.
        if(tmpMZ>mzBig)
        {
          break;
        }
        if(tmpMZ<mzBig&&tmpMZ>mzSmall)
        {
          listPeaksAroundINT.add(array_peak_in_zoom[0][j]);
          listPeaksAroundMOZ.add(array_peak_in_zoom[1][j]);
        }
      }

      //only one empty peak
      if(listPeaksAroundINT.size()==0)
      {
        // A missing isotope becomes a single zero-intensity candidate at its calculated m/z, so
        // every list holds at least one entry and candidate 0 always exists.
        listPeaksAroundINT.add(0.0d);
        listPeaksAroundMOZ.add(calculatedPeaksMZ[i]);
      }
      STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_INT[index_scan_ms1][i] = ToolArrayOp.ObjectArrayToDoubleArray(listPeaksAroundINT.toArray());
      STRUCT_MS1.CMTG_ISOTOPIC_OBSV_PEAKS_MOZ[index_scan_ms1][i] = ToolArrayOp.ObjectArrayToDoubleArray(listPeaksAroundMOZ.toArray());
    }
  }

  /*
  return[0] is intensity domain of spectrum that required between two MZs,return[1] is the corresponding MZ domain;
  reads the text of an "ms1" file.
  */
  private double[][] soldierGetPeaksFromFileMS1(char[] charFileMS1,double mzSmall,double mzBig)
  {
    //intensity and mz domain of spectrum
    ArrayList<Double> intensityList = new ArrayList<Double>();
    // Skips the first five lines of the slice. On each later line the first space-separated word
    // is the m/z and the second the intensity, so the line "500.002 1200" inside the window adds
    // 1200 to [0] and 500.002 to [1]. Reading stops at the first m/z above mzBig, which treats
    // lines as ascending. Any read or parse exception is logged, and the peaks collected so far
    // are returned.
    ArrayList<Double> mzList = new ArrayList<Double>();

    String stringLine="";
    double tmpMZ=0;
    double tmpIntensity=0;
    try{
      CharArrayReader input = new CharArrayReader(charFileMS1);
      BufferedReader buffer = new BufferedReader(input);

      //the first 5 header lines are skipped
      for (int i=0; i<5 ; i++)
      {
        stringLine = buffer.readLine();
      }

      while((stringLine = buffer.readLine())!=null)
      {
        tmpMZ = Double.parseDouble(ToolStringOp.getWord(stringLine,0," "));
        if(tmpMZ>mzBig)
        {
          break;
        }
        // Both bounds are strict, so a peak exactly at mzSmall or mzBig is dropped.
        if(tmpMZ>mzSmall&&tmpMZ<mzBig)
        {
          // addto the result list
          tmpIntensity = Double.parseDouble(ToolStringOp.getWord(stringLine,1," "));
          intensityList.add(tmpIntensity);
          mzList.add(tmpMZ);
        }
      }

      input.close();
      buffer.close();
    }catch(Exception e)
    {
      new ExceptionLogger(e);
    }

    double[][] peaks = new double[2][];
    peaks[1] = ToolArrayOp.ObjectArrayToDoubleArray(mzList.toArray());
    peaks[0] = ToolArrayOp.ObjectArrayToDoubleArray(intensityList.toArray());

    return peaks;
  }

  /*
  get peaks from the bytes of one scan of a pf1 file
  return[0] is intensity domain of spectrum that required between two MZs,return[1] is the corresponding MZ domain;
  */

  private double[][] soldierGetPeaksFromFilePF1(byte[] byteFileMS1,double mzSmall,double mzBig)
  {
    // intensity and mz domain of spectrum
    ArrayList<Double> intensityList = new ArrayList<Double>();
    // Each record holds two doubles, m/z then intensity, and record i starts at 2*nb_int +
    // i*2*nb_dou; with the 4- and 8-byte sizes the comments give, record 2 starts at byte 40.
    // Intensity is decoded only for peaks inside the window. An exception is logged, and the peaks
    // decoded so far are returned.
    ArrayList<Double> mzList = new ArrayList<Double>();
    int start =0;
    int nb_int = GlobalConstant.NUMBER_BYTE_INTEGER;
    int nb_dou = GlobalConstant.NUMBER_BYTE_DOUBLEE;
    double tmpMZ=0;
    int nb_tmp;
    int nb_row;
    int n_Peak;
    double tmpIntensity=0;

    try
    {
      n_Peak = ToolArrayOp.ByteArrayToInt(ToolArrayOp.extractArray(byteFileMS1,nb_int,nb_int+nb_int-1));//bytes 4 to 7 hold the number of peaks in this scan(MS1)
      nb_tmp = nb_int + nb_int;// peak records start after the first 8 bytes
      nb_row = nb_dou + nb_dou; // 8 bytes for double represent mz, 8 bytes for double intensity

      for(int i = 0; i<n_Peak; i++)
      {
        //get next two double based on MZ
        start = nb_tmp +i*nb_row;
        tmpMZ = ToolArrayOp.ByteArrayToDouble(ToolArrayOp.extractArray(byteFileMS1,start,start+nb_dou-1));
        if(tmpMZ>mzBig)
        {
          break;
        }
        if(tmpMZ>mzSmall&&tmpMZ<mzBig)
        {
          //addto the result list
          tmpIntensity = ToolArrayOp.ByteArrayToDouble(ToolArrayOp.extractArray(byteFileMS1,start+nb_dou,start+nb_dou+nb_dou-1));
          intensityList.add(tmpIntensity);
          mzList.add(tmpMZ);
        }
      }
    }
    catch(Exception e)
    {
      new ExceptionLogger(e);
    }

    double[][] peaks = new double[2][];
    peaks[1] = ToolArrayOp.ObjectArrayToDoubleArray(mzList.toArray());
    peaks[0] = ToolArrayOp.ObjectArrayToDoubleArray(intensityList.toArray());

    return peaks;
  }


  /**
   * A linear search comparing NAME_RAW to each file's NAME with case-sensitive equals. When
   * nothing matches, an error is logged and the empty path is returned.
   */
  private String soldierPathMS1ByNameRaw(String NAME_RAW, StructFile[] LIST_FILE_MS1)
  {
    boolean flagFind = false;
    int numberFile = LIST_FILE_MS1.length;
    String path = "";
    for(int i=0;i<numberFile;i++)
    {
      String name = LIST_FILE_MS1[i].NAME;
      // The first file whose name matches wins. If none matches, an error is logged and the
      // run ends.
      if(NAME_RAW.equals(name))
      {
        flagFind = true;
        path = OperatorStructFile.PATH(LIST_FILE_MS1[i]);
        break;
      }
    }
    if(!flagFind)
    {
      String info = NAME_RAW + " is all right?";
      new ExceptionLogger
          (new Exception(),info,info);
    }
    return path;
  }

  /**
   * Pulls the midpoint back from the last list position, because that scan only marks the end of
   * the previous slice and has no column. This keeps the midpoint a valid column for
   * soldierGetProfileStartAndEnd.
   */
  private int captainGetINDEX_LIST_SCAN_MS1_CENTER(int SEED, int[] LIST_SCAN_MS1)
  {
    int midpoint = ToolArrayOp.findNeighborLeft(SEED,LIST_SCAN_MS1);
    if(midpoint==LIST_SCAN_MS1.length-1)
    {
      midpoint = midpoint-1;
    }
    return midpoint;
  }


  private double[] captainGetLIST_RT_MS1(double[] RT_MS1, int[] LIST_SCAN_MS1)
  {
    // Gives the retention time of each listed scan, with the same length as the scan list,
    // including the final boundary scan.
    double[] LIST_RT_MS1 = new double[LIST_SCAN_MS1.length];
    for(int i=0;i<LIST_SCAN_MS1.length;i++)
    {
      LIST_RT_MS1[i] = RT_MS1[LIST_SCAN_MS1[i]];
    }
    return LIST_RT_MS1;
  }

  /**
   * Lists scans from SEED-NUMBER_SCANS_HALF_CMTG (not below 0) to SEED+NUMBER_SCANS_HALF_CMTG,
   * stops before the last INDEX_MS1 entry, and skips any scan whose offset is 0. For SEED 10 and
   * half-width 3 the candidates are 7 to 13; if the offsets at 8 and 11 are 0, the result is 7, 9,
   * 10, 12, 13. The list is ascending, so neighbouring entries bound each scan's slice in
   * seed2ms1.
   */
  private int[] captainGetLIST_SCAN_MS1(long[] INDEX_MS1, int SEED, int NUMBER_SCANS_HALF_CMTG)
  {
    //initiation for list
    ArrayList<Integer> listMS1Scan = new ArrayList<Integer>();

    //add the indexed MS1 scans within NUMBER_SCANS_HALF_CMTG on each side of the seed scan
    int i_INDEX_MS1=0;
    for(i_INDEX_MS1 = Math.max(SEED-NUMBER_SCANS_HALF_CMTG,0);
        (i_INDEX_MS1<=SEED+NUMBER_SCANS_HALF_CMTG)&&(i_INDEX_MS1<INDEX_MS1.length-1);
        i_INDEX_MS1++)
    {
      if(0!=INDEX_MS1[i_INDEX_MS1])
      {
        listMS1Scan.add(i_INDEX_MS1);
      }
    }

    //turn into int[]
    int[] arrayMS1Scan = ToolArrayOp.ObjectArrayToIntegerArray(listMS1Scan.toArray());

    return(arrayMS1Scan);
  }
}
