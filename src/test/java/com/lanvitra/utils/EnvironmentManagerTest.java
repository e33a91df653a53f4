/*
 * Drives the hidden environment switch under Robolectric: after login and the HK market it opens
 * tab 3 and finds MyInfoFragment, whose child fragment manager holds the dialogs under their class
 * names. Five logo taps show no password dialog and a sixth does, a wrong password opens no
 * flavour list, and with the isTester preference set one more tap opens the list, where picking
 * the first entry (the stub server's v2 host) stores it under flavor.
 */
package com.lanvitra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.lanvitra.JobTest;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MyInfoFragment;

import org.junit.Test;

import hk.lanvitra.androidapp.R;
import stubserver.StubServer;

/** The hidden environment switch behind the my-info logo. */
public class EnvironmentManagerTest extends JobTest {

    @Test
    public void theLogoAsksForThePasswordAfterFiveTapsAndATesterChoosesTheFlavour() throws Exception {
        MainActivity main = loginNewUser();
        chooseMarket(R.id.market_dialog_hk);
        MainFragment.navigationController.setSelect(3);
        // idle() lets the tab's fragment transactions finish before the lookups below.
        idle();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        MyInfoFragment info = (MyInfoFragment) tabs.getChildFragmentManager().findFragmentByTag(MyInfoFragment.class.getName());
        FragmentManager dialogs = info.getChildFragmentManager();

        for (int i = 0; i < 5; i++) {
            click(info, R.id.logo);
        }
        assertNull(dialogs.findFragmentByTag(AskPasswordDialog.class.getName()));
        click(info, R.id.logo);
        AlertDialog ask = (AlertDialog) ((AskPasswordDialog) dialogs.findFragmentByTag(AskPasswordDialog.class.getName())).getDialog();
        ((EditText) shadowOf(ask).getView()).setText("a guess");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dialogs.findFragmentByTag(SelectFlavorDialog.class.getName()));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        // commit() writes synchronously, so the very next tap already sees the tester flag.
        preferences.edit().putBoolean("isTester", true).commit();
        click(info, R.id.logo);
        ListView flavors = ((AlertDialog) ((SelectFlavorDialog) dialogs.findFragmentByTag(SelectFlavorDialog.class.getName()))
                .getDialog()).getListView();
        assertEquals(StubServer.shared().v2Host(), flavors.getItemAtPosition(0));
        shadowOf(flavors).performItemClick(0);
        assertEquals(StubServer.shared().v2Host(), preferences.getString("flavor", null));
    }
}
