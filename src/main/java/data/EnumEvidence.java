package data;

/**
 * One label (or one sample) of a PSM: its seed, its MS1 reading and its quantity.
 */
public class EnumEvidence {
	public StructSeed STRUCT_SEED = new StructSeed();
	public StructMS1 STRUCT_MS1 = new StructMS1();
	public StructQuant STRUCT_QUANT = new StructQuant();
}
