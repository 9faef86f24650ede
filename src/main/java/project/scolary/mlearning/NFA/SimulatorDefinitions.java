package project.scolary.mlearning.NFA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import project.scolary.mlearning.GlobalState;

/**
 * What the simulator needs of an ε-NFA: its words, states, symbols, final and start states and
 * its transitions, keyed "state,symbol".
 */
public class SimulatorDefinitions {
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
        String table = "q0 ={" + startState + "}\nF ={" + join(acceptableStates) + "}\n" + '\u03a3' + "  ={"
                + join(Arrays.asList(new String(symbols).split(""))) + "}\nQ ={" + join(states) + "}\n---\u03B4---\n";
        for (String state : states) {
            for (char symbol : symbols) {
                TreeSet<String> targets = transitions.get(state + "," + symbol);
                if (!targets.isEmpty()) {
                    table = table + state + ", " + symbol + " ->{" + join(targets) + "}\n";
                }
            }
        }
        System.out.print(table);
        GlobalState.nfaSimulator = table;
    }

    private static String join(Iterable<String> items) {
        String out = "";
        for (String item : items) {
            out = out.isEmpty() ? item : out + "," + item;
        }
        return out;
    }
}
