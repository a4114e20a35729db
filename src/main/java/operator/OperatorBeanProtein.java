package operator;

//A decoy is recognized by its AC starting with the "decoy marker".

public final class OperatorBeanProtein {
	/**
	 * Prefix match and case-sensitive, so the marker has to lead the AC.
	 */
	public static boolean METHOD_IS_DECOY(String AC, String MARK_DECOY) {
		boolean result = false;
		if (AC.startsWith(MARK_DECOY)) {
			result = true;
		}
		return result;
	}
}
