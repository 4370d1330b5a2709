/*
 * Ties each tab's lifecycle to analytics and to the host's observer: attach and detach add and
 * remove this fragment's PageObserver from the host's children, resume registers an observer and
 * starts an analytics page, and pause ends that page. Subclasses override initView and, if needed,
 * getPageName.
 */
package com.syrovan.utility;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the main page's tabs. Its observer joins the hosting HMFragmentActivity's observer, so
 * the fragment's handlers receive HomeManager's codes while the host is shown.
 */
public class BaseFragment extends Fragment {
    /**
     * Created along with the fragment, so it already exists when onAttach adds it to the host.
     */
    public PageObserver observer = new PageObserver();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only HMFragmentActivity hosts collect children; under any other host this observer
        // stands alone, and registerObserver registers it directly.
        if (activity instanceof HMFragmentActivity) {
            ((HMFragmentActivity) activity).observer.children.add(observer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so at this point there is no fragment view yet.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration runs on every resume, not only the first one.
        registerObserver();
        // Start and end both use getPageName, so each analytics pair carries the same name.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onDetach() {
        // Mirrors onAttach, so a detached fragment's observer is no longer among the host's
        // children.
        if (getActivity() instanceof HMFragmentActivity) {
            ((HMFragmentActivity) getActivity()).observer.children.remove(observer);
        }
        super.onDetach();
    }

    /** Sets the fragment's handlers on observer; runs in onCreate. */
    public void initView() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Makes HomeManager report to the hosting page (and so to this fragment). */
    public void registerObserver() {
        // The host's observer is registered rather than this one, since the fragment's observer is
        // reached as one of its children.
        if (getActivity() instanceof HMFragmentActivity) {
            ((HMFragmentActivity) getActivity()).observer.register();
        } else {
            observer.register();
        }
    }
}
