/*
 * Collects an automaton's definition from four text fields (state count, symbols, accepting
 * states, start state) and checks it. When it is valid, the parsed values go to ProcessTable as
 * intent extras. The fa_type extra read on creation is forwarded, and for an NFA an epsilon symbol
 * is added to the alphabet. Each failing field is painted red and its problem appended to the
 * notice text. Parsing leaves sentinels that validation recognizes: -999 for a missing start state
 * and the one-element array {"-999"} for missing or non-numeric accepting states.
 */
package project.scolary.mlearning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

public class Fill_form extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle pass= getIntent().getExtras();
        final String type=pass.getString("fa_type");
        View post = findViewById(R.id.post);
        // The theme's field background is the fields' normal one. Each submit restores it before
        // validation marks failing fields red again.
        TypedValue background = new TypedValue();
        getTheme().resolveAttribute(R.attr.editTextBackground, background, true);
        final int fieldBackground=background.resourceId;
        final EditText stateset_txt = (EditText) findViewById(R.id.stateset);
        final EditText chars_txt = (EditText)findViewById(R.id.symbols);
        final EditText fStates_txt = (EditText)findViewById(R.id.fstates);
        final EditText initial_txt = (EditText)findViewById(R.id.istate);
        stateset_txt.setHint(Html.fromHtml("<small> eg: 3, the limit is 15</small>"));
        stateset_txt.setHintTextColor(Color.parseColor("#b1afac"));
        chars_txt.setHint(Html.fromHtml("<small>e.g: abc2, no space between symbols</small>"));
        chars_txt.setHintTextColor(Color.parseColor("#b1afac"));
        fStates_txt.setHint(Html.fromHtml("<small> eg: 1,3<small>"));
        fStates_txt.setHintTextColor(Color.parseColor("#b1afac"));
        initial_txt.setHint(Html.fromHtml("<small> eg: 0, states are numbered from 0<small>"));
        initial_txt.setHintTextColor(Color.parseColor("#b1afac"));

        post.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((TextView) findViewById(R.id.notice)).setText("");
                String statetxt = stateset_txt.getText().toString();
                int sset=0;
                stateset_txt.setBackgroundResource(fieldBackground);
                // A non-numeric count leaves sset at 0, which validation rejects as fewer than 1.
                // Counts above 15 are refused, so a longer digit run than an int takes counts as 16.
                if (statetxt.matches("[0-9]+")){
                    sset=new BigInteger(statetxt).min(BigInteger.valueOf(16)).intValue();
                }

                String chars_str = chars_txt.getText().toString().trim();
                chars_txt.setBackgroundResource(fieldBackground);
                // an NFA also gets the empty-word symbol epsilon
                if(type.equals("nfa")){
                    chars_str+='\u03B5';
                }
                // For an NFA this array, and the chars_str given to the duplicate check, already
                // hold epsilon, so an epsilon typed by the user counts as a duplicate.
                char [] chars=chars_str.toCharArray();

                fStates_txt.setBackgroundResource(fieldBackground);
                // The sentinel is replaced only when every comma-separated part is all digits.
                // "1,3" gives {"1","3"}, while "1, 3" fails on " 3" and keeps the sentinel. An
                // empty field splits to {""}, which also fails.
                String [] final_states={"-999"};
                String[] fstates_st = fStates_txt.getText().toString().split(",");
                boolean allNumbers=true;
                for(int i=0;i<fstates_st.length;i++){
                    if(!fstates_st[i].matches("[0-9]+")){
                        allNumbers=false;
                        break;
                    }
                }
                if(allNumbers)
                    final_states=fstates_st;
                String itxt = initial_txt.getText().toString();
                initial_txt.setBackgroundResource(fieldBackground);
                int initial=-999;
                // The initial state is parsed only when the state count is numeric too. Otherwise
                // it stays at -999. Like the count, it is capped at 16, past every valid count.
                if (statetxt.matches("[0-9]+") && itxt.matches("[0-9]+")){
                    initial=new BigInteger(itxt).min(BigInteger.valueOf(16)).intValue();
                }

                Intent myIntent = new Intent(getApplicationContext(),ProcessTable.class);
                myIntent.putExtra("numStates",sset);
                myIntent.putExtra("symbols",chars);
                myIntent.putExtra("fStates",final_states);
                myIntent.putExtra("istate",initial);
                myIntent.putExtra("fa_type",type);
                // The intent is built either way but is started only when every check passes.
                if (validation(sset,final_states,initial,chars_str))
                startActivity(myIntent);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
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
    /**
     * Runs every check without stopping at the first failure, so all problems are shown together.
     * It returns false if any check fails.
     */
    public boolean validation(int sset,String[] f_num,int init,String chars_str){
        TextView notice= (TextView)findViewById(R.id.notice);
        EditText chars_txt = (EditText) findViewById(R.id.symbols);
        final String char_set=chars_txt.getText().toString();
        boolean vreturn = true;
        if (sset>15||sset<1){
            findViewById(R.id.stateset).setBackgroundColor(Color.parseColor("#fec8c0"));
            notice.append("The number of states should be > 1 and < 16\n");
            vreturn=false;
        }
        // A start state capped to 16 always fails here, since a valid count is at most 15. The
        // -999 sentinel passes this test and is caught by the last check.
        if (init >= sset){
            findViewById(R.id.istate).setBackgroundColor(Color.parseColor("#fec8c0"));
            notice.append("The initial state should not be greater than the number of states\n");
            vreturn=false;
        }
        // f_num[0] is compared by reference. The sentinel from onCreate is the same interned
        // literal, while parts from split are separate objects that, being all digits, can never
        // read "-999".
        if (f_num[0]!= "-999") {
        for (int j=0;j<f_num.length;j++) {
            // BigInteger keeps long digit runs from overflowing. With sset 3, "3" fails because
            // the states run from 0 to 2.
            final BigInteger vl = new BigInteger(f_num[j]);
            if (vl.compareTo(BigInteger.valueOf(sset))>=0) {
                findViewById(R.id.fstates).setBackgroundColor(Color.parseColor("#fec8c0"));
                notice.append("The final state should not be greater than the number of states\n");
                vreturn=false;
                break;
            }}
        } if (f_num[0]=="-999") {
            findViewById(R.id.fstates).setBackgroundColor(Color.parseColor("#fec8c0"));
            notice.append("At least one final state is required\n");
            vreturn = false;
        }
        Log.e("symbols error",""+char_set);
        // The raw field text is tested rather than chars_str, so the epsilon appended for an NFA
        // cannot hide an empty field.
        if(char_set.isEmpty()){
            notice.append("The machine should have at least one character\n");
            findViewById(R.id.symbols).setBackgroundColor(Color.parseColor("#fec8c0"));
            vreturn=false;
        }
        boolean duplicate= new Details().countDupChars(chars_str);
        if(duplicate){
            notice.append("The language should not contain duplicated  characters\n");
            findViewById(R.id.symbols).setBackgroundColor(Color.parseColor("#fec8c0"));
            vreturn=false;
        }if (init==-999){
            notice.append("The initial state is required\n");
            findViewById(R.id.istate).setBackgroundColor(Color.parseColor("#fec8c0"));
            vreturn=false;
        }
        return vreturn;
    }

}
