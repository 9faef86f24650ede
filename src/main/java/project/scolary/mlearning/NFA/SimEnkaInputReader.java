/*
 * Holds an ε-NFA built from the transition table in a serializable form, so that a saved machine
 * can be read back and tested again. The constructor names states "q0".."qN-1" and turns each cell
 * into a sorted target set keyed "state,symbol". A word typed for testing is split by
 * extractInputSequences and kept with setInputSequences. generateSimulatorDefinitions then hands
 * the reader's own lists and map to a SimulatorDefinitions for Simulator, and restState drops the
 * words again before the next test.
 */
package project.scolary.mlearning.NFA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import project.scolary.mlearning.GlobalState;

/**
 * An ε-NFA as the transition table gave it, kept whole so that Nfio can store it. States are
 * named "q0", "q1", and so on; the last symbol is ε.
 */
public class SimEnkaInputReader implements Serializable {
    public ArrayList<String> states = new ArrayList<>();
    public String init_state;
    public ArrayList<String> acceptableStates = new ArrayList<>();
    /**
     * The symbols as the form sent them, with ε as the last one, so ε is also accepted by
     * extractInputSequences.
     */
    public char[] symbols;
    public Date date_created = new Date();
    public String[] fstates;
    /**
     * The printed machine definition, which the NFA tests expect to match
     * GlobalState.nfaSimulator.
     */
    public String stringSimulator;
    public ArrayList<ArrayList<String>> inputSequences = new ArrayList<>();
    // "q0,a" -> the states that q0 reaches on a
    private HashMap<String, TreeSet<String>> transitions = new HashMap<>();

    /**
     * The map flattens each row's cells, so the targets of each symbol are read from
     * GlobalState.process, which ProcessTable fills just before: a row a state, a one-entry map a
     * symbol, "#" for no transition.
     */
    public SimEnkaInputReader(Map<Integer, ArrayList<String>> map, String[] fstates, char[] symbols, int numStates, int istate) {
        this.fstates = fstates;
        this.symbols = symbols;
        init_state = "q" + istate;
        for (int i = 0; i < numStates; i++) {
            states.add("q" + i);
        }
        for (String f : fstates) {
            acceptableStates.add("q" + f);
        }
        // The row count comes from the map, but the targets come from GlobalState.process, so both
        // must describe the same states in the same order.
        for (int i = 0; i < map.size(); i++) {
            for (Map<String, ArrayList<String>> cell : GlobalState.process.get(i)) {
                for (Map.Entry<String, ArrayList<String>> symbolTargets : cell.entrySet()) {
                    TreeSet<String> targets = new TreeSet<>();
                    for (String target : symbolTargets.getValue()) {
                        // "#" marks no transition, so a cell of only "#" yields an empty set and
                        // not a missing key; print() relies on every state and symbol pair having
                        // a set.
                        if (!target.equals("#")) {
                            targets.add("q" + target);
                        }
                    }
                    // The key uses the same "qI,symbol" form that Simulator.targets builds. The
                    // TreeSet sorts names as strings, so "q10" comes before "q2".
                    transitions.put("q" + i + "," + symbolTargets.getKey(), targets);
                }
            }
        }
    }

    public void setStringSimulator(String stringSimulator) {
        this.stringSimulator = stringSimulator;
    }

    /**
     * Splits "a,b,|b," into the sequences [a, b] and [b].
     */
    public ArrayList<ArrayList<String>> extractInputSequences(String input) throws SimEnkaInputReaderException {
        // Trailing empty pieces are dropped by split, so "a,b,|b," gives [a, b] and [b]. An empty
        // input still yields one "" piece, which fails the length check and throws.
        ArrayList<ArrayList<String>> sequences = new ArrayList<>();
        for (String line : input.split("\\|")) {
            ArrayList<String> sequence = new ArrayList<>();
            for (String symbol : line.split(",")) {
                // Only one-character pieces that appear in the symbol array pass, so "ab" or "c"
                // stops the whole parse.
                if (symbol.length() != 1 || new String(symbols).indexOf(symbol) == -1) {
                    throw new SimEnkaInputReaderException(symbol + " is not a symbol of the machine");
                }
                sequence.add(symbol);
            }
            sequences.add(sequence);
        }
        return sequences;
    }

    public void setInputSequences(ArrayList<ArrayList<String>> inputSequences) {
        this.inputSequences = inputSequences;
    }

    /**
     * The lists and the transition map are passed on, not copied, so the definitions see the
     * reader's current objects.
     */
    public SimulatorDefinitions generateSimulatorDefinitions() {
        return new SimulatorDefinitions(inputSequences, states, symbols, acceptableStates, init_state, transitions);
    }

    /**
     * Forgets the words of the last test.
     */
    public void restState() {
        // A new list is assigned rather than the old one cleared, so definitions that were already
        // generated keep their words.
        inputSequences = new ArrayList<>();
    }
}
