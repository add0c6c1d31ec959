/*
 * Shows one of three pages in the AntGo tab according to a radio group, adding each page to the
 * container the first time it is chosen and afterwards only hiding and showing it. onCreateView
 * drops the pages of any earlier view and makes fresh ones. onTabChanged, called by the hosting
 * tabs, requests the authorization countries and picks the tasks page, and onCheckedChanged does
 * the switch. The radio listener must be set before onTabChanged calls check, or no page appears.
 */
package com.calvezo.b5d.controllers.antgo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.service.APIBuyerRequest;

/**
 * The AntGo tab: switches between the waiting tasks, the markets and the trip authorization. Each
 * is added the first time it is chosen in a view of the tab; the member's authorization is checked
 * when the tab is shown anew and again after a new login.
 */
public class AntGoMainFragment extends YCBaseFragment implements TabHost.OnTabChangeListener,
        RadioGroup.OnCheckedChangeListener {

    public static boolean isAuthentication = false;

    /**
     * Index i of this array and index i of fragments name the same page, so both must keep the
     * same order: tasks, markets, trip.
     */
    private final int[] radioIds = new int[] { R.id.radioTasksForAntGoMain, R.id.radioMarketsForAntGoMain,
            R.id.radioTripForAntGoMain };
    Fragment[] fragments;
    private RadioGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_antgo_main, container, false);
        // The pages live in this view's container: those of the last view go, and this view gets
        // new ones.
        if (fragments != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) transaction.remove(fragment);
            }
            transaction.commit();
        }
        fragments = new Fragment[] { new AntGoListMainFragment(), new GoodsListFragment(), new ExecuteFragment() };
        group = (RadioGroup) myFragmentView.findViewById(R.id.groupForAntGoMain);
        // A new view starts with no page chosen: onTabChanged chooses the tasks.
        for (int id : radioIds) myFragmentView.findViewById(id).setSaveEnabled(false);
        group.setOnCheckedChangeListener(this);
        return myFragmentView;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Ignores other tabs and calls made before the fragment is attached, when getString and
        // mContext are not yet usable.
        if (!isAdded() || !tabId.equals(getString(R.string.antgo))) return;
        // A checked id of -1 marks a fresh view; clearing the flag first keeps later tab switches
        // from asking again.
        if (Constants.App.isAgainAuthorization || group.getCheckedRadioButtonId() == -1) {
            Constants.App.isAgainAuthorization = false;
            APIBuyerRequest.authCountryList(mContext, new AntGoMainAuthCallback(this));
        }
        if (group.getCheckedRadioButtonId() == -1) group.check(R.id.radioTasksForAntGoMain);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (radioIds[i] != checkedId) {
                if (fragments[i].isAdded()) transaction.hide(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.show(fragments[i]);
            } else {
                transaction.add(R.id.antGoContainer, fragments[i]);
            }
        }
        transaction.commit();
        // Runs the transaction at once, so isAdded is already true on the next switch. For
        // example, choosing markets first hides tasks, adds markets and skips trip, which was
        // never added.
        manager.executePendingTransactions();
    }
}
