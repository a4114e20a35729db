/*
 * Appends one spectrum's ID, sequence, ratios, sigmas and infer flags to the five parallel lists
 * of an EnumRatios, so index i refers to the same spectrum in every list.
 */
package operator;

import data.EnumRatios;

public final class OperatorEnumRatios {

    /**
     * Behaves the same as METHOD_ADD_SINGLE_MSMS_INFO. The arrays are stored as references, so
     * changing them later changes the stored entry.
     */
    public static void METHOD_READD_SINGLE_MSMS_INFO(EnumRatios targetEnumRatios, String idMSMS, String sequence, double[] ratios, double[] sigmas, int[] infers) {
        targetEnumRatios.LIST_ID_MSMS.add(idMSMS);
        targetEnumRatios.LIST_SEQUENCE.add(sequence);
        targetEnumRatios.LIST_RATIOS.add(ratios);
        targetEnumRatios.LIST_SIGMAS.add(sigmas);
        targetEnumRatios.LIST_FLAG_INFER.add(infers);
    }

    public static void METHOD_ADD_SINGLE_MSMS_INFO(EnumRatios targetEnumRatios, String ID, String sequence, double[] RATIO, double[] SIGMA, int[] FLAG_INFER) {
        targetEnumRatios.LIST_ID_MSMS.add(ID);
        targetEnumRatios.LIST_SEQUENCE.add(sequence);
        targetEnumRatios.LIST_RATIOS.add(RATIO);
        targetEnumRatios.LIST_SIGMAS.add(SIGMA);
        targetEnumRatios.LIST_FLAG_INFER.add(FLAG_INFER);
    }
}
