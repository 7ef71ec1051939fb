/*
 * Hosts two child fragments, the hall and the personnel page, in one container and switches
 * between them from a RadioGroup. Each check hides whichever children already exist and then shows
 * the chosen one. If the chosen child does not exist yet, it is created under a tag made from its
 * button's view id, so each page is built once and keeps its state while hidden. On a fresh start,
 * checking the hall button triggers the first switch.
 */
package com.evvovo.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvovo.R;
import com.evvovo.base.BaseFragment;
import com.evvovo.goverment.FragmentGovermentHall;
import com.evvovo.goverment.FragmentPersonnel;

/**
 * 政务首页：在“大厅”和“领导”之间切换
 */
public class WelfareFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    RadioGroup tabs;
    RadioButton hall, personnel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containView = inflater.inflate(R.layout.fragment_welfare, container, false);
        tabs = (RadioGroup) containView.findViewById(R.id.welfareTabs);
        hall = (RadioButton) containView.findViewById(R.id.hall);
        personnel = (RadioButton) containView.findViewById(R.id.personnel);
        tabs.setOnCheckedChangeListener(this);
        // This is skipped on restore, since the child fragment manager recreates the children it
        // had added; checking here calls onCheckedChanged, which adds the hall.
        if (savedInstanceState == null) hall.setChecked(true);
        return containView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager manger = getChildFragmentManager();
        FragmentTransaction ft = manger.beginTransaction();
        // The tags are the button ids as strings, the same keys the add calls below use, so a
        // second visit finds the existing fragment.
        Fragment fragmentHall = manger.findFragmentByTag(String.valueOf(hall.getId()));
        Fragment fragmentPersonnel = manger.findFragmentByTag(String.valueOf(personnel.getId()));
        if (fragmentHall != null) ft.hide(fragmentHall);
        if (fragmentPersonnel != null) ft.hide(fragmentPersonnel);
        switch (checkedId) {
            case R.id.hall:
                if (fragmentHall == null) {
                    ft.add(R.id.welfareContent, new FragmentGovermentHall(), String.valueOf(hall.getId()));
                } else {
                    ft.show(fragmentHall);
                }
                break;
            case R.id.personnel:
                if (fragmentPersonnel == null) {
                    ft.add(R.id.welfareContent, new FragmentPersonnel(), String.valueOf(personnel.getId()));
                } else {
                    ft.show(fragmentPersonnel);
                }
                break;
        }
        ft.commit();
    }
}
