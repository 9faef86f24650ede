/*
 * Shows the automaton published in GlobalState and tests strings against it. onCreate reads the
 * type from GlobalState.type_state and renders either the DFA's formal definition or the NFA's
 * simulator text. Each test run fetches the stored machine and colors the result green on
 * acceptance, or pink on rejection or on any exception. Afterwards it resets the machine's run
 * state so the next string starts fresh. The menu saves the machine through Dfio or Nfio, drops
 * the GlobalState reference to delete it, or leaves the screen.
 */
package project.scolary.mlearning;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import project.scolary.mlearning.NFA.Nfio;
import project.scolary.mlearning.NFA.SimEnkaInputReader;
import project.scolary.mlearning.NFA.Simulator;

public class ProcessTesting extends ActionBarActivity {

	private String type="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stringtest_layout);
		type = GlobalState.type_state;
		final ScrollView scr = (ScrollView)findViewById(R.id.scolText);
		// The scroll view's original background is kept so each new test can undo the previous
		// result's color.
		final Drawable backgr = scr.getBackground();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if(type.equals("dfa")){
			visualiseDfa();
		}else{
			visualiseNfa();
		}
		
		Button testButton = (Button) findViewById(R.id.testbutton);
		testButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Dfa df = null;
				SimEnkaInputReader nfa = null;
				if(type.equals("dfa")){
				df = GlobalState.dfa;
				}else{
				nfa = GlobalState.simReader;
				}
				
				TextView tx = (TextView)findViewById(R.id.result);
				scr.setBackgroundDrawable(backgr);
				EditText inputText = (EditText)findViewById(R.id.inputText);// Extract the input
				String input = inputText.getText().toString();
				Boolean accepted=false;
				tx.setTextColor(Color.BLACK);
				// A DFA runs even on empty input, while an NFA needs a non-empty string; in both
				// cases the empty-input block below then replaces the message.
				if (df!=null || (nfa!=null &&!input.isEmpty())) {
					
					try{
						if(type.equals("dfa")){
							accepted = df.buildDfa(input);
						}else{
							
							// Characters are comma-separated by inputPre before the reader
							// extracts its input sequences; acceptance is read back from
							// GlobalState after the simulator runs.
							nfa.setInputSequences(nfa.extractInputSequences(inputPre(input)));
							Log.e("Hardcoded input value", ""+nfa.inputSequences.size());
							
							Simulator simulator = new Simulator(nfa.generateSimulatorDefinitions());
							nfa.generateSimulatorDefinitions().print();
							simulator.run();
							accepted = GlobalState.checkAcceptance();
						}
						Log.e(" Bool value", ""+accepted);
						if(!accepted){
							tx.setBackgroundColor(Color.parseColor("#ffb2b2"));//LightPink
							scr.setBackgroundColor(Color.parseColor("#ffb2b2"));
							tx.setGravity(Gravity.CENTER_VERTICAL);
							tx.setText("The input has been rejected\n");
						}else{
							tx.setBackgroundColor(Color.parseColor("#ccffcc"));//LightGreen
							scr.setBackgroundColor(Color.parseColor("#ccffcc"));
							tx.setGravity(Gravity.CENTER);
							tx.setText("The input has been accepted\n");
							
						}
					}catch(Exception e){
						// Any exception during the run is reported as a rejection caused by a
						// character outside the language.
						tx.setBackgroundColor(Color.parseColor("#ffb2b2"));//LightPink
						scr.setBackgroundColor(Color.parseColor("#ffb2b2"));
						tx.setText("The input has been Rejected\n\n");
						tx.append("It contains a character which is not part of the language!!!");
					}
					// Run state is reset after every attempt, failed or not, so nothing carries
					// into the next test; the NFA path also clears GlobalState.finalS.
					if(type.equals("nfa")){
						nfa.restState();
						GlobalState.finalS=null;
					}else{
						df.restState();
					}
				}
				if(input.isEmpty()){
					tx.setTextColor(Color.RED);
					tx.setBackgroundDrawable(getResources().getDrawable(R.drawable.paperback));
					tx.setText("The input string is empty, Please enter a string to test");
				}
			}
		});
    }
  
    /**
     * Builds the DFA's tuple text: for final states {1,2}, alphabet {0,1} and 3 states it gives F
     * ={q1,q2}, Σ ={0,1}, Q ={q0,q1,q2}, then one line per state and symbol, such as "q0, 0 ->q2",
     * read from Transition.
     */
    public void visualiseDfa(){
    	Dfa dfx= GlobalState.dfa;
		type = GlobalState.type_state;
		Object[] fs = dfx.finalstates.toArray();
		String fStr="";
		for(int i=0; i<fs.length;i++){
			// The last element is written without a trailing comma; the two loops below follow the
			// same pattern.
			if(i==fs.length-1){
				fStr=fStr+"q"+fs[i];
			}else{
				fStr=fStr+"q"+fs[i]+",";
			}
		}String chars="";
		for(int i=0;i<dfx.alphabet.size();i++){
			if(i==dfx.alphabet.size()-1){
				chars = chars+ String.valueOf(dfx.alphabet.get(i));
			}else{
				chars = chars+ String.valueOf(dfx.alphabet.get(i))+",";
			}
		}String states ="";
		for(int i = 0; i<dfx.stateset;i++){
			if(i==dfx.stateset-1){
				states=states+"q"+i;
			}else{
				states=states+"q"+i+",";
			}
		}
				
		
		
		TextView tx = (TextView)findViewById(R.id.result);
		String table="q0 ={"+dfx.init_state+"}\nF ={"+fStr+"}\n"+'\u03a3'+"  ={"+chars+"}\nQ ={"+states+"}\n"+"---\u03B4---\n";
		for(int i = 0; i<dfx.stateset;i++){
			for(int j = 0; j<dfx.alphaset;j++){
				table=table+ "q"+i+", "+String.valueOf(dfx.alphabet.get(j))+" ->q"+dfx.Transition[i][j]+"\n";
			}
		}
		tx.setTextColor(Color.BLACK);
		tx.setTextColor(Color.parseColor("#00004c"));
		tx.setGravity(Gravity.CENTER_HORIZONTAL);
		tx.setTextSize(25);
		tx.setText(table);
    }
    
    public void visualiseNfa(){
    	TextView tx = (TextView)findViewById(R.id.result);
    	tx.setTextColor(Color.BLACK);
		tx.setTextColor(Color.parseColor("#00004c"));
		tx.setGravity(Gravity.CENTER_HORIZONTAL);
		tx.setTextSize(25);
		// The text is left unchanged when the simulator string is empty.
		if(!GlobalState.nfaSimulator.isEmpty()){
			tx.setText(GlobalState.nfaSimulator);
		}
    }
   

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_process_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Saving uses the helper for the current type and always shows the success toast.
		if (id == R.id.save) {
			
			if(type.equals("dfa")){
				Dfio io = new Dfio();
				io.init(this);
				io.saveDfa(GlobalState.dfa, 1);
			}else if(type.equals("nfa")){
				Nfio nio = new Nfio();
				nio.init(this);
				nio.saveNfa(GlobalState.simReader, 1);
			}
			
			
			
			Toast.makeText(this, "The automata has been successfully saved", Toast.LENGTH_LONG).show();
			return true;
		}
		if (id == R.id.home) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		
		//For Deleting
		if(id == R.id.delete) {
			
			// Deletion only clears the shared reference for the current type, then returns to
			// MainActivity.
			if(type.equals("dfa")){
				GlobalState.dfa =null;
			}else{
				GlobalState.simReader =null;
			}
			
			Toast.makeText(this, "The automata has been successfully deleted", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			
		}
		
		//The cancel closes this screen
		if(id==R.id.cancel){
			finish();
		}

		if (id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Puts a comma after each character, e.g. "ab" becomes "a,b,"; empty input gives an empty
	 * string.
	 */
	public String inputPre(String input){
		String out="";
		if(!input.isEmpty()){
			for(int i=0; i<input.length();i++){
				out = out+input.charAt(i)+",";
			}
		}
		return out;
	}
}
