/*
 * Builds a SimEnkaInputReader from the transition map, final states, symbols, state count and
 * start state, then turns it into simulator definitions, prints them and runs a Simulator on them.
 * getSim returns the reader.
 */
package project.scolary.mlearning.NFA;

import java.util.ArrayList;
import java.util.Map;

public class SimEnka {
    private static final boolean DEBUG = true;
    private SimEnkaInputReader inputReader;

    public SimEnka(Map<Integer, ArrayList<String>> map,  String[] fstates,char[] symbols, int numStates, int istate) {
        inputReader = new SimEnkaInputReader(map, fstates, symbols, numStates, istate);
        SimulatorDefinitions simulatorDefinitions = inputReader.generateSimulatorDefinitions();
        simulatorDefinitions.print();
        System.out.println();

		long start = System.currentTimeMillis();

        Simulator simulator = new Simulator(simulatorDefinitions);

        simulator.run();
        System.out.println();
		// Elapsed milliseconds divided by 1000.0 prints seconds, e.g. 1500 ms prints as 1.5.
		System.out.println((System.currentTimeMillis() - start) / 1000.0);

    }

    public SimEnkaInputReader getSim() {
        return inputReader;
    }
}
