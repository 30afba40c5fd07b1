// Stand-in for Fragmentation (me.yokeyword.fragmentation) because no registry serves it.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SupportFragment extends Fragment {

    private boolean lazyInitDone;
    private Bundle savedState;

    /** Called once, the first time this fragment is really visible to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) dispatchShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) checkLazyInit();
    }

    private void dispatchShown() {
        checkLazyInit();
        if (!isAdded()) return;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SupportFragment) ((SupportFragment) f).dispatchShown();
        }
    }

    private void checkLazyInit() {
        if (lazyInitDone || !isResumed() || !getUserVisibleHint()) return;
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) return;
        }
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> cls) {
        return find(getChildFragmentManager(), cls);
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getClass() == cls) return cls.cast(f);
        }
        return null;
    }
}
