/*
 * Holds a deterministic automaton as a transition table indexed by state and by a symbol's
 * position in the alphabet, plus its accepting states and a current state. The constructor fills
 * the table from per-state lists of target numbers. buildDfa then moves the current state through
 * each character of a word and reports whether it ends in an accepting state. buildDfa never
 * resets the current state, so restState must run between words.
 */
package project.scolary.mlearning;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Dfa  implements Serializable {
	public   ArrayList<Character> alphabet;
	public Set<Integer> finalstates;
    public int[][] Transition;
    public int stateset,alphaset,state,init_state;
    public Date date_created;

    public Dfa(){

    }
    
	/**
	 * Row i comes from map.get(i) for each i below map.size(), and its j-th string is the target
	 * on symbol j. For example, symbols {a,b} with map {0:["1","0"]} give Transition[0][0]=1 and
	 * Transition[0][1]=0. A row whose key is absent stays all zero.
	 */
	public Dfa(Map<Integer,ArrayList<String>> map,String[] fstates,char[] symbols,int numStates,int istate){
		this.alphaset=symbols.length;
        this.stateset= numStates;
        this.state=istate;
        alphabet=new ArrayList<Character>();
        finalstates=new HashSet<Integer>();
        Transition=new int[stateset][alphaset];
        init_state=istate;
        date_created=new Date();
		for (int i=0;i<symbols.length;i++){
				alphabet.add(symbols[i]);
			}
		for (int i=0;i<fstates.length;i++){
			String fstate=fstates[i];
			int ix=Integer.parseInt(fstate);
			finalstates.add(ix);
		}
		for (int i=0;i<map.size();i++){
			ArrayList<String> arr= new ArrayList<String>();
			if(map.get(i)!=null){
				arr=map.get(i);
				Log.e("Array size ",""+arr.size() );
				Log.e("State: "," "+i);

				for (int j=0;j<arr.size();j++){
					Transition[i][j]=Integer.parseInt(arr.get(j));
					Log.e("index: "+j,""+Integer.parseInt(arr.get(j)));
				}
					Log.e("State","State"+i+" is done!!!");
				
			}
		}
	}


	public boolean buildDfa(String in) {
		boolean result;
		int index =0;
		char c;
		// The whole word is read, so '#' may be one of the symbols.
		Log.e("------value of ----",""+in);
			while (index < in.length()) {
				c = in.charAt(index);
				// A character outside the alphabet gives -1, and the table lookup on the next line
				// then throws.
				int m = alphabet.indexOf(c);
				Log.e("", "Current state: " + state);
			    Log.e("", "Read " + c);
				Log.e("", "Index in alphebet " + m);
				state = Transition[state][m];
				Log.e("", "Resulting state " + state);
				index++;
			}
			if (finalstates.contains(state)) {
				Log.e("result", "your input string is accepted by the DFA");
				result=true;
			} else {
				Log.e("result", "he input string is rejected by  the DFA");
			result=false;
			}
			return result;
		}
	
	public void restState(){
		
		state=init_state;
	}
	@Override
	public String toString(){
		return "Dfa "+date_created+"Alphabest "+alphabet;
	}

}
