/*
 * Gathers what Simulator reads from an ε-NFA: the words, the states, the symbols, the final and
 * start states, and the transition map. The fields have package access, so Simulator reads them
 * directly. print() turns the machine into the summary text shown on the testing screen.
 */
package project.scolary.mlearning.NFA;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

import project.scolary.mlearning.GlobalState;

/**
 * What the simulator needs of an ε-NFA: its words, states, symbols, final and start states and
 * its transitions, keyed "state,symbol".
 */
public class SimulatorDefinitions {
    /**
     * The Greek small epsilon, used both as a transition key and as the last form symbol.
     */
    public static final String EPSILON = "\u03B5";
    ArrayList<ArrayList<String>> inputSequences;
    ArrayList<String> states;
    char[] symbols;
    ArrayList<String> acceptableStates;
    String startState;
    Map<String, TreeSet<String>> transitions;

    public SimulatorDefinitions(ArrayList<ArrayList<String>> inputSequences, ArrayList<String> states, char[] symbols,
                                ArrayList<String> acceptableStates, String startState, Map<String, TreeSet<String>> transitions) {
        this.inputSequences = inputSequences;
        this.states = states;
        this.symbols = symbols;
        this.acceptableStates = acceptableStates;
        this.startState = startState;
        this.transitions = transitions;
    }

    /**
     * Prints the machine as the DFA summary does (start state, F, Σ, Q, then a line a transition)
     * and keeps the text in GlobalState.nfaSimulator.
     */
    public void print() {
        // The "q0 =" before the start state is a fixed label, not a state name. For the NFA tests'
        // machine this line gives "q0 ={q0}\nF ={q3}\nΣ  ={a,b,ε}\nQ ={q0,q1,q2,q3}\n" and then
        // the δ header.
        String table = "q0 ={" + startState + "}\nF ={" + TextUtils.join(",", acceptableStates) + "}\n" + '\u03a3'
                + "  ={" + TextUtils.join(",", new String(symbols).split("")) + "}\nQ ={" + TextUtils.join(",", states)
                + "}\n---\u03B4---\n";
        for (String state : states) {
            for (char symbol : symbols) {
                TreeSet<String> targets = transitions.get(state + "," + symbol);
                // Empty target sets are skipped, so the ε-rows and the missing moves do not print;
                // the map must still hold a set for every pair.
                if (!targets.isEmpty()) {
                    table = table + state + ", " + symbol + " ->{" + TextUtils.join(",", targets) + "}\n";
                }
            }
        }
        System.out.print(table);
        // The same text is both printed and kept for the testing screen to show.
        GlobalState.nfaSimulator = table;
    }
}
