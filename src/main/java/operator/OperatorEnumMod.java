package operator;

import data.EnumMod;

public final class OperatorEnumMod {
    /**
     * Output is the count, then each "position,name", all closed by '|'. Two modifications give
     * "2|1,Phospho|6,Carbamidomethyl|".
     */
    public static String METHOD_TO_STRING(EnumMod ENUM_MOD) {
        String result = "";
        if (!ENUM_MOD.IS_MODIFIED) {
            result = "nomod";
            return result;
        } else {
            String delimiter0 = "|";
            String delimiter1 = ",";
            result = ENUM_MOD.NUMBER_MOD + delimiter0;
            for (int i = 0; i < ENUM_MOD.NUMBER_MOD; i++) {
                result += ENUM_MOD.ARRAY_POS[i] + delimiter1 + ENUM_MOD.ARRAY_NAME[i] + delimiter0;
            }
            return result;
        }
    }
    
    /**
     * Every entry ends with ';', which matches the format that soldierStringMod2ENUMMod counts and
     * splits. An unmodified peptide gives the empty field that the pFind 3 reader takes as such.
     */
    public static String METHOD_TO_STRING_PFIND3(EnumMod ENUM_MOD) {
        String result = "";
        if (!ENUM_MOD.IS_MODIFIED) {
            return result;
        } else {
            String delimiter0 = ";";
            String delimiter1 = ",";
            for (int i = 0; i < ENUM_MOD.NUMBER_MOD; i++) {
                result += ENUM_MOD.ARRAY_POS[i] + delimiter1 + ENUM_MOD.ARRAY_NAME[i] + delimiter0;
            }
            return result;
        }
    }
}
