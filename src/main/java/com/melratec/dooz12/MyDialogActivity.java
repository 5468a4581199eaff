package com.melratec.dooz12;

import android.os.Bundle;
import android.support.v7.a.e;

public class MyDialogActivity extends e {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_dialog);

        g().b();
        String str = getIntent().getStringExtra(String.valueOf(DialogFragmentType.FRAGMENT_NAME));
        showFragment(DialogFragmentType.valueOf(str));
    }

    @Override
    public void onBackPressed() {
        setResult(9);
        super.onBackPressed();
    }

    private void showFragment(DialogFragmentType fragmentType) {
        android.support.v4.a.z ft = f().a();

        switch (fragmentType) {

            case OPPONENT_OLD_VERSION_FRAGMENT:
                OldVersionFragment fragment = new OldVersionFragment();
                ft.a(R.id.containerDialog, fragment);
                ft.a();

                break;
            case GAME_ENDED_FRAGMENT:
                GameEndedFragment endedFragment = new GameEndedFragment();
                endedFragment.setMessage(getIntent().getStringExtra(String.valueOf(DialogFragmentType.TEXT_DIALOG)));
                ft.a(R.id.containerDialog, endedFragment);
                ft.a();
                break;
        }
    }

}
