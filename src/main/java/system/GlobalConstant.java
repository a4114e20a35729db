/*
 * Holds the constants that the program's classes share: console message texts, sentinel values,
 * file names and extensions, section headers and delimiters for configuration files, and integer
 * codes that select modes. The class is final and has only static final fields and no methods, so
 * callers compare against or join these values. ExceptionLogger shows the pattern: it checks the
 * TYPE_EXCEPTION_* codes to decide whether to overwrite or append FULLNAME_FILE_EXCEPTIONLOG and
 * whether to exit. Codes within a group take consecutive values from 0, and several strings and
 * chars recur across groups, so an equal value alone does not identify its group.
 */
package system;

/**
 * Define the constants global to or shared by different classes.
 */
public final class GlobalConstant
{   
    //<editor-fold defaultstate="collapsed" desc="Format Output">   
    
    public static final String OUTPUT00 = "[pQuant] <Version>: 2.0, dev@pquant.example, Feb. 2015.";
    /**
     * Ends with ": " and no newline so the start time can be appended on the same line; OUTPUT05
     * follows the same pattern for the finish time.
     */
    public static final String OUTPUT01 = "\n[pQuant] <Start Time>: ";
    
    /**
     * The Staff, Flow1, Preprocess, Quantify and Infer messages start with "\n" only where a blank
     * line should separate them from earlier output; the others print straight after the previous
     * line.
     */
    public static final String OUTPUT02_01_Staff34 = "\n[pQuant] <Staff>: No pQuant_cfg.txt inputted, pQuant start to create a new pQuant_cfg.txt...";
    public static final String OUTPUT02_02_Staff45 = "\n[pQuant] <Staff>: Reading config file:  ";
    public static final String OUTPUT02_03_Staff60 = "\n[pQuant] <Staff>: Starts from 0...";
    public static final String OUTPUT02_04_Staff70 = "\n[pQuant] <Staff>: Starts from infering proteins...";
    
    public static final String OUTPUT02_05_Flow1_30 = "\n[pQuant] <Flow1>: Creating folder for the results...";
    public static final String OUTPUT02_06_Flow1_30 = "\n[pQuant] <Flow1>: Results are in the folder: ";
    public static final String OUTPUT02_07_Flow1_35 = "\n[pQuant] <Flow1>: Reading identification results...";
    public static final String OUTPUT02_08_Flow1_35 = "\n[pQuant] <Flow1>: The total number of PSMs: ";

    public static final String OUTPUT03_03_TaskSplit39 = "\n[pQuant] <Split>: ";
    
    public static final String OUTPUT02_09_FunctionMS1File170 = "[pQuant] <Preprocess>: Creating index for ";
    public static final String OUTPUT02_10_FunctionConfigFileProducer20 = "\n[pQuant] <Preprocess>: Reading element.ini...";
    public static final String OUTPUT02_11_FunctionConfigFileProducer25 = "[pQuant] <Preprocess>: Reading aa.ini...";
    public static final String OUTPUT02_12_FunctionConfigFileProducer30 = "[pQuant] <Preprocess>: Reading modification.ini...";
    

    public static final String OUTPUT03_00_TaskQuant45 = "\n[pQuant] <Quantify>: Starts...";
    /**
     * Ends with ": " so a PSM count can be appended directly after it.
     */
    public static final String OUTPUT03_01_TaskQuant65 = "[pQuant] <Quantify>: The total number of PSMs: ";
    public static final String OUTPUT03_02_TaskQuant95 = "[pQuant] <Quantify>: ";
    
    public static final String OUTPUT04_00_TaskInfer34 = "\n\n[pQuant] <Infer>: Starts...";
    /**
     * Despite its TaskQuant name, this text is printed under the <Infer> tag.
     */
    public static final String OUTPUT03_01_TaskQuant446 = "[pQuant] <Infer>: The number of read lines: ";
    public static final String OUTPUT04_02_TaskInfer472 = "\n[pQuant] <Infer>: The total number of proteins: ";
    public static final String OUTPUT04_03_TaskInfer72 = "[pQuant] <Infer>: ";
    
    /**
     * The two leading newlines leave an empty line between the last progress message and the
     * finish time, as OUTPUT04_00_TaskInfer34 does before inference.
     */
    public static final String OUTPUT05 = "\n\n[pQuant] <Finish Time>: ";
    
    /**
     * Same text as OUTPUT03_03_TaskSplit39 but without its leading newline.
     */
    public static final String OUTPUT06 = "[pQuant] <Split>: ";
       
    public static final String OUTPUT_NEW_LINE = "\n";
    //</editor-fold>
   
    //<editor-fold defaultstate="collapsed" desc="System Variable">    
   

    public static final int TYPE_OS_WIN = 0;
    public static final int TYPE_OS_LIN = 1;
    
    /**
     * Ordered so TYPE_OS_WIN (0) indexes the backslash and TYPE_OS_LIN (1) indexes the forward
     * slash.
     */
    public static final char[] ARRAY_DELIMITER_DIR_OS = {'\\', '/'};
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Computer Parameters">
    ///Byte sizes of primitive types.
    public static final int NUMBER_BYTE_INTEGER = 4;
    /**
     * The values 4 and 8 match the sizes of Java int and double.
     */
    public static final int NUMBER_BYTE_DOUBLEE = 8;
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Basic global information">
    ///Information to set variable with illegal value.
    public static final double ILLEGAL_DOUBLE = -0.0716D;//special number
    /**
     * This is the four-character text "null", not a Java null reference, so it must be compared
     * with equals.
     */
    public static final String ILLEGAL_STRING = "null";//special null
    public static final int ILLEGAL_INTEGER = -1201;//special number.
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="File Operation">
    public static final String FULLNAME_FILE_CONFIGCUSTOM = "pQuant_cfg.txt";
    
    /**
     * ExceptionLogger opens this name relative to the working directory: a fatal type replaces the
     * file, while warning and tolerated types append.
     */
    public static final String FULLNAME_FILE_EXCEPTIONLOG = "pQuant_Error.log";
    
    /**
     * Fatal makes ExceptionLogger print a message and call System.exit(1); warning prints a
     * warning and continues; tolerated skips all console output and only writes to the log file.
     */
    public static final int TYPE_EXCEPTION_FATEL = 0;
    public static final int TYPE_EXCEPTION_WARNING = 1;
    public static final int TYPE_EXCEPTION_TOLERATED = 2;

    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Parameter Configuration">
    //<editor-fold defaultstate="collapsed" desc="Separators in *.ini file.">
    ///Marks that identify the information in ini file.   
    public static final String MARK_ANNOTATION0 = "#";    //annotation
    public static final String MARK_ANNOTATION1 = "=";    //connection
    public static final String MARK_ANNOTATION2 = ";";    //connection
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Category Names">
    ///Categories in the ini file.  
    public static final String CATEGORY_NAME_INI = "[INI]";
    /**
     * Each category header is written in square brackets, as an ini section line would be.
     */
    public static final String CATEGORY_NAME_PERFORMANCE = "[Performance]";
    
    public static final String CATEGORY_NAME_MS1 = "[MS1]";
    public static final String CATEGORY_NAME_IDENTIFICATION = "[Identification]";
    
    public static final String CATEGORY_NAME_QUANTITATION = "[Quantitation]";
    public static final String CATEGORY_NAME_EVIDENCE = "[Evidence]";
    public static final String CATEGORY_NAME_INFERENCE = "[Inference]";
    public static final String CATEGORY_NAME_EXPORT = "[Export]";
    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="[INI]">
    ///Constants related to [INI] parameters.
    public static final int TYPE_STRAT_ALL = 0;
    public static final int TYPE_STRAT_INFERONLY = 1;
   
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="[MS1]">
    ///Constants related to [MS1] parameters.
        
    public static final char DELIMITER_PATH_MS1_MULTI = '|';//delimiter for multi-file
    /**
     * These two extensions are the MS1 input formats the names distinguish, and they are given
     * without a leading dot.
     */
    public static final String EXTENSION_TEXT_MS1_MS1 = "ms1";
    public static final String EXTENSION_TEXT_MS1_PF1 = "pf1";
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="[Identification]">
    ///Constants related to [Identification] parameters.
    public static final char DELIMITER_IDENTIFICATION_FILE_MULTI = '|';//delimiter for multi-file
    
    /**
     * The codes 0, 1 and 2 follow the order of the EXTENSION_IDENTIFICATION_FILE_* values below.
     */
    public static final int TYPE_IDENTIFICATION_FILE_PBUILD = 0;
    public static final int TYPE_IDENTIFICATION_FILE_DTASELECT = 1;
    public static final int TYPE_IDENTIFICATION_FILE_PFIND = 2;
    
    public static final String EXTENSION_IDENTIFICATION_FILE_PBUILD = "txt";
    /**
     * PBUILD and DTASELECT both use "txt", so the extension alone cannot tell these two
     * identification formats apart.
     */
    public static final String EXTENSION_IDENTIFICATION_FILE_DTASELECT = "txt";
    public static final String EXTENSION_IDENTIFICATION_FILE_PFIND = "spectra";
    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="[Evidence]">
   
    
    //<editor-fold defaultstate="collapsed" desc="Legal Information">
    public static final char[] ARRAY_CHAR_ILLEGAL = {'|', ':', '?', '*', '<', '>', '/', '\\', '"'};
    /**
     * The nine characters in ARRAY_CHAR_ILLEGAL include both entries of ARRAY_DELIMITER_DIR_OS and
     * the '|' used as a multi-file delimiter.
     */
    public static final char CHAR_LEGAL = '_';
    //</editor-fold> 
    
    //<editor-fold defaultstate="collapsed" desc="Labeling Information">
    public static final int TYPE_LABEL_LABELINGG = 0;
    public static final int TYPE_LABEL_LABELFREE = 1;
    
    /**
     * The label delimiters nest: '|' is the outer separator, braces enclose a group and ','
     * separates the labels inside it.
     */
    public static final char DELIMITER_INFO_LABEL_0 = '|';//Delimiter for label information.
    public static final char DELIMITER_INFO_LABEL_1_L = '{';//Delimiter for label information.
    public static final char DELIMITER_INFO_LABEL_1_R = '}';//Delimiter for label information.
    public static final char DELIMITER_INFO_LABEL_1_M = ',';//Delimiter for labels.
    
    public static final char DELIMITER_LIST_SAMPLE_0 = '|';//Sample  information.
    public static final char DELIMITER_LIST_SAMPLE_1 = ',';//Sample  information.
    
    public static final String MARK_INFO_LABEL_ISO = "none";
    public static final String MARK_INFO_LABEL_PREFIX_MOD = "M:";
    public static final String MARK_INFO_LABEL_PREFIX_RESIDUE = "R:";
    public static final String MARK_INFO_LABEL_PREFIX_CL = "CL:";
    
    public static final String MARK_INFO_LABEL_RESIDUE_ALL = "*";
    public static final String MARK_INFO_LABEL_MOD_HAS_MINUS = "-";
    
    /**
     * Equals MARK_INFO_LABEL_PREFIX_RESIDUE followed by MARK_INFO_LABEL_RESIDUE_ALL: "R:" plus "*"
     * gives "R:*".
     */
    public static final String MARK_INFO_LABEL_15N = "R:*";
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="Evidence Matching">
    public static final int TYPE_SAME_START_END_BETWEEN_EVIDENCE_LL1to1  = 0;
    public static final int TYPE_SAME_START_END_BETWEEN_EVIDENCE_LLnto1  = 1;
    public static final int TYPE_SAME_START_END_BETWEEN_EVIDENCE_LF1to1  = 2;
    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Quantitation">
    public static final double VALUE_RATIO_MAX = 1024D;
    /**
     * Evaluates to 2^-10, about 0.000977, the reciprocal of VALUE_RATIO_MAX, so the allowed ratio
     * range is symmetric on a log2 scale from -10 to +10.
     */
    public static final double VALUE_RATIO_MIN = 1D / 1024D;
    /**
     * 1 is the geometric midpoint of the bounds: sqrt(1024 × 1/1024) = 1.
     */
    public static final double VALUE_RATIO_EXPECT = 1D;
    
    public static final double VALUE_SIGMA_MAX = 1D;
    public static final double VALUE_SIGMA_EXPECT = 0.01D;
    /**
     * Fifteen values in ascending order; the first equals VALUE_SIGMA_EXPECT (0.01) and the last
     * equals VALUE_SIGMA_MAX (1).
     */
    public static final double[] VALUE_SIGMA_CANDIDATE = {0.01D, 0.04D, 0.07D, 0.1D, 0.15D, 0.2D, 0.25D, 0.3D, 0.4D, 0.5D, 0.6D, 0.7D, 0.8D, 0.9D, 1D};
    
    public static final double VALUE_PEAK_IN_PROFILE_MIN = 10000D;    
    /**
     * Declared as a double, so comparing it with an int count promotes the count; for example, a
     * count of 3 passes a >= test.
     */
    public static final double NUMBER_MIN_POINT_FOR_RATIO_CLC = 3D;

    
    /**
     * Enable is 2, disable is 1 and 0 means no calibration setting, so these codes are not ordered
     * like a boolean.
     */
    public static final int FLAG_ENRICHMENT_CALIBRIATION_15N_ENABLE = 2;
    public static final int FLAG_ENRICHMENT_CALIBRIATION_15N_DISABLE = 1;
    public static final int FLAG_ENRICHMENT_CALIBRIATION_15N_NO = 0;
    //</editor-fold>    
    

    
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="[Inference]">
    
    public static final String DELIMITER_PROTEINS = "$";//Delimiter for proteins.
    /**
     * If this delimiter is used with String.split, it must be quoted because "$" is a
     * regular-expression end anchor.
     */
    public static final int TYPE_PROTEIN_RATIO_CALCULATION_MEDIAN = 0;    
    public static final int TYPE_PROTEIN_RATIO_CALCULATION_KERNEL = 1;    
    public static final int TYPE_PROTEIN_RATIO_CALCULATION_ALL = 2;

    
    public static final int FLAG_INFER_YES = 0;
    public static final int FLAG_INFER_NONEED = 1;
    public static final int FLAG_INFER_SHARED = 2;
    
    public static final int TYPE_UNIQUE_PEPTIDE_ONLY_NO = 0;
    public static final int TYPE_UNIQUE_PEPTIDE_ONLY_YES = 1;

    
    /**
     * The three group labels are stored as plain words, so matching depends on exact case.
     */
    public static final String GROUP_TYPE_DELEGATE = "Leading";
    public static final String GROUP_TYPE_SAMESET = "SameSet";
    public static final String GROUP_TYPE_SUBSET = "SubSet";
    
    //</editor-fold>    
    
    //<editor-fold defaultstate="collapsed" desc="[Export]">
    
    public static final int TYPE_DIR_EXPORT_pFind30 = 0;
    public static final int TYPE_DIR_EXPORT_pQuant = 1;
    
    /**
     * The PSM and protein outputs share the base name "pQuant" and differ only in their
     * extensions.
     */
    public static final String NAME_FILE_QUANT_PSM = "pQuant";//Quantitative
    /**
     * "spectra" is also the extension of pFind identification files,
     * EXTENSION_IDENTIFICATION_FILE_PFIND.
     */
    public static final String EXTENSION_FILE_QUANT_PSM = "spectra";//Quantitative
    
    public static final String NAME_FILE_QUANT_PROTEIN = "pQuant";//Quantitative
    public static final String EXTENSION_FILE_QUANT_PROTEIN = "proteins";
    
    
    public static final String EXTENSION_FILE_LIST = "list";
    
    /**
     * The temporary identification and config names end in '_', so a suffix is expected before the
     * "txt" extension.
     */
    public static final String NAME_FILE_NEW_IDT = "tmpQ_idt_";
    public static final String EXTENSION_FILE_NEW_IDT = "txt";

    public static final String NAME_FILE_NEW_CFG = "tmpQ_cfg_";
    public static final String EXTENSION_FILE_NEW_CFG = "txt";

    
    /**
     * The temporary result folder uses the same "tmpQ_" stem as the temporary identification and
     * config files but has no extension.
     */
    public static final String NAME_DIR_NEW_RLT = "tmpQ_rlt_";
    
    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Parameter Configuration Producer">
    //<editor-fold defaultstate="collapsed" desc="category name.">
    public static final String CATEGORY_NUMBER_ELEMENT_BASIC = "NUMBER_ELEMENT";
    public static final String CATEGORY_NUMBER_RESIDUE = "NUMBER_RESIDUE";
    public static final String CATEGORY_NUMBER_MODIFICATION = "NUMBER_MODIFICATION";    
    //</editor-fold> 
    
    //<editor-fold defaultstate="collapsed" desc="type name.">
    public static final String PREFIX_CATEGORY = "@";    
    /**
     * PREFIX_CATEGORY marks a category line, and the element, residue and modification prefixes
     * then tag entries under each CATEGORY_NUMBER_* header.
     */
    public static final String PREFIX_ELEMENT_BASIC = "E";    
    public static final String PREFIX_RESIDUE = "R";    
    public static final String PREFIX_MODIFICATION = "name";   
    
    /**
     * The parentheses wrap the count that follows an element symbol.
     */
    public static final String DELIMITER_ELEMENT_NUMBER_LEFTT = "(";
    public static final String DELIMITER_ELEMENT_NUMBER_RIGHT = ")";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="value of the items.">
    public static final String DELIMITER_IN_CONFIG_PRODUCER0 = "|"; //to separate contents in a line.
    public static final String DELIMITER_IN_CONFIG_PRODUCER1 = ","; //to separate contents in a line.    
    //</editor-fold> 

    
    //</editor-fold>



//</editor-fold>
}
