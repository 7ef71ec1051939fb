/*
 * Square tab: onViewCreated reuses or adds a SquareFindFragment child in square_content, and
 * onStart asks that child, once, to create its floating view.
 */
package com.evvovo.square;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.R;
import com.evvovo.base.BaseFragment;

/**
 * 广场
 */
public class SquareFragment extends BaseFragment {
    private SquareFindFragment findFragment;
    private boolean floatAdded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores the old child, so reusing it avoids adding a
        // second one.
        findFragment = (SquareFindFragment) getChildFragmentManager().findFragmentById(R.id.square_content);
        if (findFragment == null) {
            findFragment = new SquareFindFragment();
            getChildFragmentManager().beginTransaction().add(R.id.square_content, findFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 发现页的视图此时已建好，摇一摇浮标停在底部导航栏之上
        if (!floatAdded && findFragment.getView() != null) {
            // Set only when the child's view exists; if it was still null, floatAdded stays false
            // and the next onStart tries again.
            floatAdded = true;
            findFragment.createFloatView(getResources().getDimensionPixelSize(R.dimen.square_float_bottom), 0);
        }
    }
}
