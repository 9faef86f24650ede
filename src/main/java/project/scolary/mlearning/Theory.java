package project.scolary.mlearning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class Theory extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fa_theory);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TextView tv = (TextView)findViewById(R.id.textView10);
		String str = "\n Deterministic Finite Automata\n" +
				"\n" +
				"Definition: A deterministic finite automaton (DFA) consists of: \n" +
				"\n" +
				"1. a finite set of states (often denoted Q)\n" +
				"2. a finite set of symbols (alphabet) \n" +
				"3. a transition function that takes as argument a state and a symbol and returns a state (often denoted \u03B4)\n" +
				"4. a start state often denoted q0\n" +
				"5. a set of final or accepting states (often denoted F) We have q0 2 Q and F \u0012 Q\n" +
				"\n" +
				"So a DFA is mathematically represented as a 5-tuples (Q, \u03A3, \u03B4, q0, F)\n" +
				"The transition function \u000E is a function in\n" +
				"Q \u00D7 \u0006 ! Q\n" +
				"Q \u00D7 \u0006 is the set of 2-tuples (q, a) with q 2 Q and a 2 \n" +
				"\n" +
				"\u0006For this example\n"+
				"   Q = {q0, q1, q2}\n"+
				"   start state q0\n"+
				"   F = {q1}\n"+
				"   \u03A3 = {0, 1}\n"+
				"   \u03B4 is a function from Q \u00D7 \u0006 to Q\n" +
				"\u000E  \u03B4: Q \u00D7 \u0006 ! Q\n"+
				"\u000E  \u03B4(q0, 1) = q0\n"+
				"\u000E  \u03B4(q0, 0) = q2\n";
				
				
		tv.setText(str);
		tv.setTextColor(Color.BLACK);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.home) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_nav, menu);
		return true;
	}
}
