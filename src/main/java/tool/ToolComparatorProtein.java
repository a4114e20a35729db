/*
 * Orders proteins by how many entries their ENUM_RATIOS.LIST_SEQUENCE_REDUCED holds, largest
 * first, because the second protein's count is compared to the first's.
 */
package tool;

import data.BeanProtein;

import java.util.Comparator;

public class ToolComparatorProtein implements Comparator<BeanProtein> {
	public int compare(BeanProtein protein1, BeanProtein protein2) {
		Integer n_Seq1 = protein1.ENUM_RATIOS.LIST_SEQUENCE_REDUCED.size();
		Integer n_Seq2 = protein2.ENUM_RATIOS.LIST_SEQUENCE_REDUCED.size();
		return n_Seq2.compareTo(n_Seq1);
	}
}
