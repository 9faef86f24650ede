/*
 * Builds a small automaton into a fixed 20-by-20 transition table and at once runs it on one
 * built-in word, printing the final state and whether that state is accepting. Only the first
 * stateset rows and alphaset columns are copied from trans, so more than 20 of either throws.
 */
package project.scolary.mlearning;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FaMachine {
    public  ArrayList<Character> alphabet;
	public int[][] Transition;
    public int stateset,alphaset;
	public Set<Integer> finalstates;
	public FaMachine(){
		Transition=new int[20][20];
	}
	
	public void builtdfa(int alphaset, int stateset, String characters,
			int[][] trans, int fStates[]) throws Exception {
		this.alphaset = alphaset;
		this.stateset = stateset;
		alphabet = new ArrayList<Character>();
		for (int i = 0; i < characters.length(); i++) {
			alphabet.add(characters.charAt(i));
		}
		for (int i = 0; i < stateset; i++) {
			for (int j = 0; j < alphaset; j++) {
				Transition[i][j] = trans[i][j];
			}
		}
		finalstates=new HashSet<Integer>();
		for (int i=0;i<fStates.length;i++)
			finalstates.add(fStates[i]);
		System.out.println(finalstates);
		DfaTest();
	}

	public void DfaTest() throws Exception {
		char c;
		int state, m;
		int index = 0;
		String input;
		state = 0;

        input="011#";
		// Reading stops at the '#' marker, so only the characters before it are run. The walk
		// always starts from state 0, and a character missing from the alphabet gives index -1,
		// which makes the lookup throw.
		while (input.charAt(index) != '#') {
			c = input.charAt(index);
			m = alphabet.indexOf(c);
			state = Transition[state][m];
			index++;
		}
		System.out.println("\nfinal state after giving the input is " + state);
		if (finalstates.contains(state)) {
			System.out.print("your input string is accepted by the DFA");
		} else {
			System.out.println("the input string is rejected by  the DFA");
		}
	}

}
