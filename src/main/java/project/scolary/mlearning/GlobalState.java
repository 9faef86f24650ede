/*
 * Static fields through which activities hand each other the chosen automaton, the stored lists
 * and simulation data. checkAcceptance reports whether any entry of fs, prefixed with "q", is in
 * finalS, so fs {"2"} matches a finalS holding "q2". The answer is kept in a static field, so when
 * fs or finalS is null, or fs is empty, the previous answer is returned.
 */
package project.scolary.mlearning;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import project.scolary.mlearning.NFA.SimEnkaInputReader;

public class GlobalState {

    public static Dfa dfa;
    public static ArrayList<Dfa> dfas;
    public static ArrayList<ArrayList<Map<String,ArrayList<String>>>> process;
    public static String type_state;

    public static ArrayList<SimEnkaInputReader> nfas ;
    public static SimEnkaInputReader simReader;
    public static String fs[],nfaSimulator;
    public static Set<String> finalS;
    private static boolean accepted = false;
    public static boolean checkAcceptance(){
        if (fs!=null&&finalS!=null){
            for (int j=0;j<fs.length;j++) {
                Iterator itr = finalS.iterator();
                if (finalS.contains("q"+fs[j])) {
                    accepted=true;
                    Log.e("States true", itr.next().toString());
                    break;
                }
                accepted=false;
            }
        }
        return accepted;
    }
}
