/*
 * Shows one dialog-style fragment, chosen by the FRAGMENT_NAME extra, which must hold the name of
 * a DialogFragmentType constant: either the old-version notice or the game-ended fragment with the
 * TEXT_DIALOG text.
 */
package com.melratec.dooz12;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MyDialogActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_dialog);

        getSupportActionBar().hide();
        String fragmentName = getIntent().getStringExtra(String.valueOf(DialogFragmentType.FRAGMENT_NAME));
        showFragment(DialogFragmentType.valueOf(fragmentName));
    }

    @Override
    public void onBackPressed() {
        // Result 9 is neither RESULT_OK nor RESULT_CANCELED, so MainActivity neither restarts nor
        // closes when it gets it.
        setResult(9);
        super.onBackPressed();
    }

    private void showFragment(DialogFragmentType fragmentType) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Other constants have no case, so the container stays empty for them.
        switch (fragmentType) {

            case OPPONENT_OLD_VERSION_FRAGMENT:
                OldVersionFragment fragment = new OldVersionFragment();
                ft.add(R.id.containerDialog, fragment);
                ft.commit();

                break;
            case GAME_ENDED_FRAGMENT:
                GameEndedFragment endedFragment = new GameEndedFragment();
                endedFragment.setMessage(getIntent().getStringExtra(String.valueOf(DialogFragmentType.TEXT_DIALOG)));
                ft.add(R.id.containerDialog, endedFragment);
                ft.commit();
                break;
        }
    }

}
