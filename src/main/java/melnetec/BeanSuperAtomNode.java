package melnetec;

/**
 * One peak of an isotope distribution: its probability and its mean mass.
 */
public class BeanSuperAtomNode {

	public double pro;
	public double mass;

	/**
	 * build a superatom node, which show a superatom, such as 7H
	 * @param inputPro: the probability of this superatom
	 * @param inputMass: the centre mass of this superatom
	 */
	public BeanSuperAtomNode(double inputPro, double inputMass){
		pro = inputPro;
		mass = inputMass;
	}
}
