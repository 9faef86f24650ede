/*
 * The home screen: it loads its layout and gives each of five buttons an Intent that is built once
 * in onCreate and started on every click. The two "new" buttons both open Fill_form and differ
 * only in the "fa_type" extra, "dfa" or "nfa". The other three buttons open the DFA list, the NFA
 * list and the theory screen.
 */
package project.scolary.mlearning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import project.scolary.mlearning.NFA.NfaList;

/**
 * The home screen: each button opens one of the app's screens.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before open() runs, since findViewById looks the buttons up in
        // it.
        setContentView(R.layout.activity_main);
        open(R.id.new_dfa, new Intent(this, Fill_form.class).putExtra("fa_type", "dfa"));
        open(R.id.new_nfa, new Intent(this, Fill_form.class).putExtra("fa_type", "nfa"));
        open(R.id.dfa_list, new Intent(this, DfaList.class));
        open(R.id.nfa_list, new Intent(this, NfaList.class));
        open(R.id.theory, new Intent(this, Theory.class));
    }

    /**
     * The Intent is final so that the anonymous listener can capture it, and each click starts
     * that same Intent object.
     */
    private void open(int button, final Intent intent) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
