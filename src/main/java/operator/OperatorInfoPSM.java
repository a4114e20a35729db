/*
 * Compares and fills InfoPSM records. METHOD_IS_EQUAL treats two PSMs as equal when their
 * sequences match and they have the same modification count. Positions and names are not compared,
 * so a phospho at 3 equals one at 5.
 */
package operator;

import data.EnumMod;
import data.InfoPSM;
import data.StructPro;

import java.util.ArrayList;

import tool.ToolArrayOp;

public final class OperatorInfoPSM {
	public static boolean METHOD_IS_EQUAL(InfoPSM first, InfoPSM second) {
		boolean result = false;
		
		EnumMod firstMod = first.ENUM_MOD;
		EnumMod secondMod = second.ENUM_MOD;
		
		if (!(first.SEQUENCE.equals(second.SEQUENCE) && (firstMod.NUMBER_MOD == secondMod.NUMBER_MOD))) {return result;}
		result = true;

		return result;
	}
	
	public static void METHOD_FILL0(InfoPSM targetInfoPSM, String SEQUENCE, EnumMod ENUM_MOD, double SCORE0, double SCORE1, double MZ_CALC_READ, ArrayList<StructPro> LIST_PROTEIN) {
		targetInfoPSM.SEQUENCE = SEQUENCE;
		targetInfoPSM.ENUM_MOD = ENUM_MOD;
		targetInfoPSM.SCORE0 = SCORE0;
		targetInfoPSM.SCORE1 = SCORE1;
		targetInfoPSM.MZ_CALC_READ = MZ_CALC_READ;
		// The stored list comes from ToolArrayOp.copyArrayList, not the caller's reference.
		targetInfoPSM.LIST_PROTEIN = ToolArrayOp.copyArrayList(LIST_PROTEIN);
	}
}
