package melnetec;

import config.ConfigProducer;

import java.util.ArrayList;
import java.util.Iterator;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolBioMath;

public class HeadquartersMelnetec {

	private ConfigProducer configProducer = null;

	public HeadquartersMelnetec(ConfigProducer cfg){
		configProducer = cfg;
	}

	//Calculate the monoisotopic mass using the most abundant isotope for
	//each element in the given composition.
	//use this function to calculate the precursor mz.
	public double getCalculatedMonoMZ(String inputComposition, int charge){
		// Each element contributes count times the mass of its most abundant isotope. For neutral
		// mass M and charge 2 the result is (M + 2 × 1.00727645224) / 2.
		double mz = 0.0d;
		int[] composition = captainParseStringComposition(inputComposition);
		int numAtom = -1;

		for(int i=0;i<configProducer.ARRAY_ELEMENT_NAME.length;i++){
			numAtom = composition[i];
			if(0<numAtom){
				mz += numAtom * configProducer.ARRAY_ELEMENT_MASS[i][soldierGetMaxValue(configProducer.ARRAY_ELEMENT_ABDC[i])];
			}
		}

		mz = (mz+ToolBioMath.MASS_PROTON_MONO*charge)/charge;
		//returned value
		return mz;
	}

	/**
	 * Returns the index of the largest entry. Because of >=, a tie picks the last such index, and
	 * an empty array gives 0.
	 */
	private int soldierGetMaxValue(double[] inputArray){
		int maxIndex = 0;

		for(int i=0;i<inputArray.length;i++){
			if(inputArray[i]>=inputArray[maxIndex]) maxIndex = i;
		}

		return maxIndex;
	}

	/**
	 * Row 0 holds intensities scaled so the highest peak equals MELNETEC_INTENSITY_MAX. Row 1 holds
	 * m/z values and stays 0 when charge is not positive.
	 */
	public double[][] getCalculatedIsotopicPeaks(String inputComposition, int charge){
		ArrayList<BeanSuperAtomNode> sal = admiralGetSuperAtomList(inputComposition);

		int numberPeaks = sal.size();
		double result[][] = new double[2][numberPeaks];

		int i = 0;
		double maxPro = 0.0d;
		BeanSuperAtomNode tmpNode;

		for(Iterator<BeanSuperAtomNode> it = sal.iterator();it.hasNext();){
			tmpNode=it.next();
			result[0][i]=tmpNode.pro;
			if(tmpNode.pro>maxPro) maxPro = tmpNode.pro;

			if(charge>0){
				result[1][i]=(tmpNode.mass+charge*ToolBioMath.MASS_PROTON_MONO)/charge;
			}

			i++;
		}

		// maxPro starts at 0, so this factor is finite only if some peak has a positive
		// probability.
		double factor = configProducer.MELNETEC_INTENSITY_MAX/maxPro;
		result[0]=soldierMultiArrayAndNumber(result[0],factor);

		return result;
	}

	private double[] soldierMultiArrayAndNumber(double[] array, double num){
		// newArray is the same array, so the input row is scaled in place.
		double[] newArray = array;
		for(int i=0;i<array.length;i++){
			newArray[i] = array[i]*num;
		}
		return newArray;
	}

	private ArrayList<BeanSuperAtomNode> admiralGetSuperAtomList(String inputComposition){
		ArrayList<BeanSuperAtomNode> salForResult = new ArrayList<BeanSuperAtomNode>();
		ArrayList<BeanSuperAtomNode> salForDouble = null;
		// This is the neutral start for merging: probability 1 at mass 0.
		salForResult.add(new BeanSuperAtomNode(1.0d,0.0d));
		int[] composition = captainParseStringComposition(inputComposition);
		int numAtom = -1;

		for(int i=0;i<configProducer.ARRAY_ELEMENT_NAME.length;i++){
			numAtom = composition[i];

			if(0<numAtom){
				salForDouble = soldierGenerateVerginList(i);

				// binary exponentiation over the atom count
				while(0<numAtom){
					if(1==(numAtom%2)){
						salForResult = captainMergerSAL(salForResult,salForDouble);
						// The result is pruned after every merge so its length stays bounded. The
						// doubled list is not pruned.
						salForResult = soldierPrune(salForResult,configProducer.MELNETEC_CUTOFF_PRO);
					}

					salForDouble = captainMergerSAL(salForDouble,salForDouble);
					numAtom = numAtom/2;
				}
			}
		}
		return salForResult;
	}

	/**
	 * Keeps only nodes whose probability is strictly above the limit, in input order. The kept
	 * nodes are the same objects as in the input.
	 */
	private ArrayList<BeanSuperAtomNode> soldierPrune(ArrayList<BeanSuperAtomNode> inputList, double inputLimit){
		ArrayList<BeanSuperAtomNode> outputList = new ArrayList<BeanSuperAtomNode>();
		BeanSuperAtomNode tmpNode = null;

		for(Iterator<BeanSuperAtomNode> it = inputList.iterator();it.hasNext();){
			tmpNode = it.next();
			if(tmpNode.pro>inputLimit) outputList.add(tmpNode);
		}
		return outputList;
	}

	/**
	 * Convolves two lists by index: entry k sums every pair g[i], f[k-i]. Its mass is the
	 * probability-weighted mean of the summed masses, so isotope order by index matters. An empty
	 * input gives an empty list.
	 */
	private ArrayList<BeanSuperAtomNode> captainMergerSAL(
			ArrayList<BeanSuperAtomNode> f,
			ArrayList<BeanSuperAtomNode> g
			){
		ArrayList<BeanSuperAtomNode> h = new ArrayList<BeanSuperAtomNode>();

		int length_f = f.size();
		int length_g = g.size();

		if(0==length_f || 0==length_g) return h;
		// This runs one step past the last pair. For the final k the range is empty, so that node
		// has probability 0 and MELNETEC_DUMMY_MASS.
		for(int k=0;k<length_f+length_g;k++){
			double sumweight = 0;
			double summass = 0;
			int start = k<length_f-1?0:k-length_f+1;
			int end = k<length_g-1?k:length_g-1;
			for(int i=start;i<=end;i++){
				double weight = g.get(i).pro*f.get(k-i).pro;
				double mass =  g.get(i).mass + f.get(k-i).mass;
				sumweight +=  weight;
				summass +=  weight*mass;
			}
			double newPro = 0.0d;
			double newMass = 0.0d;

			if(0==sumweight){
				newMass = configProducer.MELNETEC_DUMMY_MASS;
			}else{
				newMass = summass/sumweight;
			}

			newPro = sumweight;

			BeanSuperAtomNode newNode = new BeanSuperAtomNode(newPro,newMass);
			h.add(newNode);
		}

		return h;
	}

	/**
	 * build the superatom list of one atom of the element inputElementID,
	 * one node per isotope
	 * @param inputElementID
	 * @return ArrayList<BeanSuperAtomNode>
	 */
	private ArrayList<BeanSuperAtomNode> soldierGenerateVerginList(int inputElementID){
		// The list keeps the table order of isotopes, which the merge treats as mass steps.
		ArrayList<BeanSuperAtomNode> SuperAtomList = new ArrayList<BeanSuperAtomNode>();

		int numberAtomType = configProducer.ARRAY_ELEMENT_MASS[inputElementID].length;
		double tmpMass,tmpPro=0.0d;
		BeanSuperAtomNode tmpNode = null;

		for(int i=0;i<numberAtomType;i++){
			tmpMass = configProducer.ARRAY_ELEMENT_MASS[inputElementID][i];
			tmpPro = configProducer.ARRAY_ELEMENT_ABDC[inputElementID][i];

			tmpNode = new BeanSuperAtomNode(tmpPro,tmpMass);
			SuperAtomList.add(tmpNode);
		}

		return SuperAtomList;
	}

	/**
	 * Parse string of elemental composition for
	 * a particular molecular formula.
	 * @param inputComposition
	 * @return
	 */
	private int[] captainParseStringComposition(String inputComposition){
		// Parses repeated Name(count) groups, e.g. "C(6)H(12)O(6)". Counts for a repeated name add
		// up, and an empty string gives all zeros.
		int[] outputComposition = new int[configProducer.ARRAY_ELEMENT_NAME.length];

		int LastIndexLeftBracket = -1;
		int LastIndexRightBracket = -1;
		int eleID = 0;
		int eleAtomNum = 0;
		int lengthInputString = inputComposition.length();

		for(int i=0;i<lengthInputString;i++){
			if(GlobalConstant.DELIMITER_ELEMENT_NUMBER_LEFTT.charAt(0)==inputComposition.charAt(i)){
				// The name is the text between the previous ')' and this '('.
				eleID = soldierGetElementID(inputComposition.substring(LastIndexRightBracket+1,i));
				LastIndexLeftBracket = i;
			}
			if(GlobalConstant.DELIMITER_ELEMENT_NUMBER_RIGHT.charAt(0)==inputComposition.charAt(i)){
				// A count that is not an int throws NumberFormatException.
				eleAtomNum = Integer.parseInt(inputComposition.substring(LastIndexLeftBracket+1,i));
				outputComposition[eleID] += eleAtomNum;
				LastIndexRightBracket = i;
			}
		}

		return outputComposition;
	}

	/**
	 * get element id in the element list according inputElementName
	 * @param inputElement
	 * @return
	 * if the function cant find the element in list, it logs and the run ends.
	 * else it will return the element id.
	 */
	private int soldierGetElementID(String inputElement){
		int id = GlobalConstant.ILLEGAL_INTEGER;

		int lengthArrayNameElement = configProducer.ARRAY_ELEMENT_NAME.length;
		boolean hasThisElement = false;

		for(int i=0;i<lengthArrayNameElement;i++){
			// Matching ignores case, and the first match wins.
			if(inputElement.equalsIgnoreCase(configProducer.ARRAY_ELEMENT_NAME[i])){
				id = i;
				hasThisElement=true;
				break;
			}
		}

		if(!hasThisElement){
			String info = "The element "+inputElement+" is illegal!";
			new ExceptionLogger(
					new Exception(),
					info,
					info,
					GlobalConstant.TYPE_EXCEPTION_FATEL
			);
		}

		return id;
	}

}
