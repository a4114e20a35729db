package data;

/**
 * A protein and the ratios of its PSMs.
 */
public class BeanProtein {
	public StructPro ACDE = new StructPro();
	public EnumRatios ENUM_RATIOS = new EnumRatios();
}
