/*
 * Wires ReportFragment into the fragment lifecycle: it reads the firstLoad argument, inflates the
 * report layout, and once the view exists binds the web view and runs initViews, which loads the
 * report page. onCreate registers this fragment on its own view-change notifier, and onViewCreated
 * fires that notifier, so binding happens once per created view. onDestroyView drops the view and
 * web view references, so handleBack afterwards falls through to the home tab and
 * internalFindViewById returns null.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the report layout, binds the web view and reads the firstLoad argument
 * onto ReportFragment.
 */
public final class ReportFragmentInjected extends ReportFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed only while super.onCreate runs, then the
        // previous one is put back so listeners registered elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // firstLoad is only overwritten when the argument is present; otherwise the field keeps
        // its default false.
        if (args != null && args.containsKey("firstLoad")) {
            firstLoad = args.getBoolean("firstLoad");
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The report layout is inflated only when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ocha_manager_fragment_report, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        webView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = (WebView) hasViews.internalFindViewById(R.id.oc_report_webview);
        initViews();
    }

    public static FragmentBuilder_ createBuilder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, Fragment> {

        @Override
        public Fragment build() {
            ReportFragmentInjected fragment = new ReportFragmentInjected();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ firstLoad(boolean firstLoad) {
            args.putBoolean("firstLoad", firstLoad);
            return this;
        }
    }
}
