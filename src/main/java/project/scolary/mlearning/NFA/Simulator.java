/*
 * Simulates an ε-NFA by tracking the set of current states. For each word it starts from the
 * ε-closure of the start state. Each symbol maps every current state to its targets and takes the
 * closure again. After a word ends, the reached set goes to GlobalState.finalS, and each step is
 * printed to standard output.
 */
package project.scolary.mlearning.NFA;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import project.scolary.mlearning.GlobalState;

/**
 * Runs each input sequence on the ε-NFA and leaves the states reached after the last symbol in
 * GlobalState.finalS.
 */
public class Simulator {
    private SimulatorDefinitions definitions;

    public Simulator(SimulatorDefinitions definitions) {
        this.definitions = definitions;
    }

    public void run() {
        // finalS is overwritten for each sequence, so after several words only the last word's set
        // remains.
        for (ArrayList<String> sequence : definitions.inputSequences) {
            Set<String> current = new TreeSet<>();
            current.add(definitions.startState);
            // The closure is taken before any symbol, so a word can start from states reached by
            // ε-moves alone.
            current = closure(current);
            System.out.println(current);
            for (String symbol : sequence) {
                Set<String> next = new TreeSet<>();
                for (String state : current) {
                    next.addAll(targets(state, symbol));
                }
                // With the NFA tests' machine, "aa" runs {q0}, then on a {q1} closed to
                // {q1,q2,q3}, then on a {}; an empty set stays empty for the rest of the word.
                current = closure(next);
                System.out.println(symbol + " " + current);
            }
            GlobalState.finalS = current;
        }
    }

    /**
     * The states, and every state that ε-moves reach from them.
     */
    private Set<String> closure(Set<String> states) {
        // A worklist: a state is queued only when closed.add reports it as new, so every state is
        // expanded at most once and ε-cycles still end.
        Set<String> closed = new TreeSet<>(states);
        ArrayList<String> toVisit = new ArrayList<>(states);
        while (!toVisit.isEmpty()) {
            for (String target : targets(toVisit.remove(0), SimulatorDefinitions.EPSILON)) {
                if (closed.add(target)) {
                    toVisit.add(target);
                }
            }
        }
        return closed;
    }

    private Set<String> targets(String state, String symbol) {
        // Keys must match the "qI,symbol" form that SimEnkaInputReader writes.
        return definitions.transitions.get(state + "," + symbol);
    }
}
